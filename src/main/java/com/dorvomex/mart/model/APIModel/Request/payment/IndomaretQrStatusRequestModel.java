/*
 * Holds one reference number string; bean-style accessors expose it under the property name
 * reference_number, taken from getReference_number.
 */
package com.dorvomex.mart.model.APIModel.Request.payment;

public class IndomaretQrStatusRequestModel {
    private String reference_number;

    public String getReference_number() {
        return reference_number;
    }

    public void setReference_number(String reference_number) {
        this.reference_number = reference_number;
    }
}
