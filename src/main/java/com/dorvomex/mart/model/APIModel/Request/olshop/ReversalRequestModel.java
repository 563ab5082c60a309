/*
 * Wraps one reference string that is set only through the constructor and kept in a
 * package-private field.
 */
package com.dorvomex.mart.model.APIModel.Request.olshop;

public class ReversalRequestModel {

    String customer_reference_number;

    public ReversalRequestModel(String reference) {
        customer_reference_number = reference;
    }
}
