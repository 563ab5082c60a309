/*
 * Wraps one reference number string, which is null until set; the empty constructor is the only
 * one.
 */
package com.dorvomex.mart.model.APIModel.Request;

public class PpobReceiptRequestModel {
    private String reference_number;

    public PpobReceiptRequestModel() {

    }

    public String getReference_number() {
        return reference_number;
    }

    public void setReference_number(String reference_number) {
        this.reference_number = reference_number;
    }
}
