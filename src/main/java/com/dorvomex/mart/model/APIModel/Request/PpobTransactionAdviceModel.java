/*
 * Pairs a reference number with an rrn string. Both fields are package-private and stay null until
 * their setters run.
 */
package com.dorvomex.mart.model.APIModel.Request;

public class PpobTransactionAdviceModel {
    String reference_number;
    String rrn;

    public String getReference_number() {
        return reference_number;
    }

    public void setReference_number(String reference_number) {
        this.reference_number = reference_number;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }
}
