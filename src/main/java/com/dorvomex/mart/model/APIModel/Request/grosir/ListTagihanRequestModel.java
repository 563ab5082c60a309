/*
 * Holds the filters and paging for one page of wholesale bills, with plain getters and setters and
 * no checks on any value.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir;

/**
 * Asks a page of the wholesale bills (orders to pay) by order number and status.
 */
public class ListTagihanRequestModel {
    private String order_no;
    private String status;
    /**
     * Primitive ints, so page and count are 0 unless set; the strings stay null instead.
     */
    private int page;
    private int count;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
