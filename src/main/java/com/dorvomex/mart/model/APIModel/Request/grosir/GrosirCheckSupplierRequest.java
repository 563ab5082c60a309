/*
 * Pairs a merchant phone string with an int supplier id for a supplier check. The phone starts
 * null and the id starts at 0 until they are set.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir;

public class GrosirCheckSupplierRequest {
    private String merchant_phone;
    private int supplier_id;

    public GrosirCheckSupplierRequest() {
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public void setMerchant_phone(String merchant_phone) {
        this.merchant_phone = merchant_phone;
    }

    public int getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(int supplier_id) {
        this.supplier_id = supplier_id;
    }
}
