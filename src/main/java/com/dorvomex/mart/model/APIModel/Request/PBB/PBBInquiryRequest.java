/*
 * Carries the inputs for a PBB inquiry as four strings: product code, period, customer reference
 * and type. Each starts null and stays null until its setter is called, and the class checks no
 * format or value.
 */
package com.dorvomex.mart.model.APIModel.Request.PBB;

public class PBBInquiryRequest {
    private String product_code;
    private String period;
    private String customer_reference;
    private String type;

    /**
     * This constructor takes no arguments and is the only one, so callers fill every field through
     * the setters afterwards.
     */
    public PBBInquiryRequest() {
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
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

    public void setType(String s) {
        this.type = s;
    }

    public String getType() {
        return type;
    }
}
