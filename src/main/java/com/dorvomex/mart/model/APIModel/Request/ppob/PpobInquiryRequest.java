/*
 * Holds the fields of a PPOB bill inquiry: the customer id, product code, type, period and
 * customer reference. All are strings, read and written through plain getters and setters with no
 * checks.
 */
package com.dorvomex.mart.model.APIModel.Request.ppob;

/**
 * A PPOB bill inquiry: product, customer number and, for some products, the period.
 */
public class PpobInquiryRequest {
    private String cust_id;
    private String product_code;
    private String type;
    private String period;
    /**
     * Kept apart from cust_id; nothing in this class copies one into the other, so a caller must
     * set each one it needs.
     */
    private String customer_reference;

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getCustomer_reference() {
        return customer_reference;
    }

    public void setCustomer_reference(String customer_reference) {
        this.customer_reference = customer_reference;
    }
}
