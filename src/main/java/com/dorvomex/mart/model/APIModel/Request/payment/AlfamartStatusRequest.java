/*
 * Mutable bean holding a single reference number string, which is read and written through its
 * getter and setter.
 */
package com.dorvomex.mart.model.APIModel.Request.payment;

public class AlfamartStatusRequest {
    private String reference_number;

    public String getReference_number() {
        return reference_number;
    }

    public void setReference_number(String reference_number) {
        this.reference_number = reference_number;
    }
}
