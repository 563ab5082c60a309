/*
 * Pairs a merchant phone string with a supplier id for adding a favourite. The id is a long here,
 * while GrosirCheckSupplierRequest holds it as an int.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir;

public class GrosirRequestAddFavorite {
    private String merchant_phone;
    private long supplier_id;

    public GrosirRequestAddFavorite() {
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public void setMerchant_phone(String merchant_phone) {
        this.merchant_phone = merchant_phone;
    }

    public long getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(long supplier_id) {
        this.supplier_id = supplier_id;
    }
}
