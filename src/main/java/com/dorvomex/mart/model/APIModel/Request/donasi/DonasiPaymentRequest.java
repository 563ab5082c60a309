package com.dorvomex.mart.model.APIModel.Request.donasi;

/**
 * The payment of a donation after its inquiry.
 */
public class DonasiPaymentRequest {
    private String product_code;
    private String customer_reference;
    private int admin_fee;
    private long sub_amount;
    private long amount;
    private String inquiry_data;
    private String feature_product;
    private String company_name;

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getCustomer_reference() {
        return customer_reference;
    }

    public void setCustomer_reference(String customer_reference) {
        this.customer_reference = customer_reference;
    }

    public int getAdmin_fee() {
        return admin_fee;
    }

    public void setAdmin_fee(int admin_fee) {
        this.admin_fee = admin_fee;
    }

    public long getSub_amount() {
        return sub_amount;
    }

    public void setSub_amount(long sub_amount) {
        this.sub_amount = sub_amount;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getInquiry_data() {
        return inquiry_data;
    }

    public void setInquiry_data(String inquiry_data) {
        this.inquiry_data = inquiry_data;
    }

    public String getFeature_product() {
        return feature_product;
    }

    public void setFeature_product(String feature_product) {
        this.feature_product = feature_product;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
