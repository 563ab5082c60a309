/*
 * Holds a shipping address with getters only, so code that receives it can read it but not change
 * it; its values can come only from a reader that fills private fields, such as Jackson.
 */
package com.dorvomex.mart.model.APIModel.Misc.olshop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A shipping address as passed to the address edit screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShippingAddressData {
    private int id;
    private String name;
    private String detail;
    /**
     * id and zip_code read 0 when their key is missing; the three regions read null.
     */
    private int zip_code;
    private IdNameModel province;
    private IdNameModel city;
    private IdNameModel district;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getZip_code() {
        return zip_code;
    }

    public IdNameModel getProvince() {
        return province;
    }

    public IdNameModel getCity() {
        return city;
    }

    public IdNameModel getDistrict() {
        return district;
    }
}
