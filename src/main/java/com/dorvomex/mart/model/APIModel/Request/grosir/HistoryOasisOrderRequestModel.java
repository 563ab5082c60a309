/*
 * Holds the filters and paging of an oasis order history request: the merchant phone, an optional
 * order number and order status, and the page and its count. Each value sits behind a plain getter
 * and setter.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir;

/**
 * Asks a page of the merchant's oasis order history.
 */
public class HistoryOasisOrderRequestModel {
    private String merchant_phone;
    private String order_no;
    private String status_order;
    /**
     * page and count are primitive ints, so they default to 0 when never set.
     */
    private int page;
    private int count;

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public void setMerchant_phone(String merchant_phone) {
        this.merchant_phone = merchant_phone;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStatus_order() {
        return status_order;
    }

    public void setStatus_order(String status_order) {
        this.status_order = status_order;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
