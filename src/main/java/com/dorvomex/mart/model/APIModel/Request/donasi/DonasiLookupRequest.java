/*
 * Carries one lookup group string, which is null until set; the empty constructor is the only one.
 */
package com.dorvomex.mart.model.APIModel.Request.donasi;

public class DonasiLookupRequest {
    private String lookup_group;

    public DonasiLookupRequest() {

    }

    public String getLookup_group() {
        return lookup_group;
    }

    public void setLookup_group(String lookup_group) {
        this.lookup_group = lookup_group;
    }
}
