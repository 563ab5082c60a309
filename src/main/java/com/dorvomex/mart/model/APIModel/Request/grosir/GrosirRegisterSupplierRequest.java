/*
 * Holds what the merchant sends to register with one supplier: the supplier's numeric id and the
 * merchant's address, mid, contact person and name. Each value is read and written through a plain
 * getter and setter pair, with no checks.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir;

/**
 * Registers the merchant with a wholesale supplier.
 */
public class GrosirRegisterSupplierRequest {
    /**
     * A primitive int, so a request built without setting it carries 0 rather than no value.
     */
    private int supplier_id;
    private String address;
    private String mid;
    private String contact_person;
    private String merchant_name;

    public int getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(int supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }
}
