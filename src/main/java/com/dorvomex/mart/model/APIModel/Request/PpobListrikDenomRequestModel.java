/*
 * Holds one customer reference string, which stays null until setCustomer_reference is called.
 */
package com.dorvomex.mart.model.APIModel.Request;

public class PpobListrikDenomRequestModel {

    /**
     * Package-private, so classes in the same package can read it directly.
     */
    String customer_reference;

    public String getCustomer_reference() {
        return customer_reference;
    }

    public void setCustomer_reference(String customer_reference) {
        this.customer_reference = customer_reference;
    }
}
