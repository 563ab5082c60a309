package com.dorvomex.mart.model.APIModel.Misc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A saved PPOB favourite: the customer number and e-mail it was paid for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteItemModel {
    private String customer_reference;
    private String email;

    public String getCustomer_reference() {
        return customer_reference;
    }

    public void setCustomer_reference(String customer_reference) {
        this.customer_reference = customer_reference;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
