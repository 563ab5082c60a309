/*
 * Holds one of the member's active vouchers. It has no setters or constructor arguments, so the
 * fields are filled reflectively. Getters return them unchanged: missing text reads null and
 * missing counts read 0.
 */
package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * One active voucher of the member, with its images and how many are left.
 */
public class MyActivePointModel {
    private String id;
    private String title;
    private String company_name;
    private String productCode;
    private String typeVoucher;
    /**
     * jumlah and jumlahChild are separate int counts; nothing here relates one to the other.
     */
    private int jumlah;
    private int jumlahChild;
    /**
     * Kept as text and not parsed here.
     */
    private String expiredate;
    private String url_img_banner;
    private String url_img_banner_detail;
    private String url_img_company_logo;
    /**
     * Unlike the url_img_* text fields above, these two are ints; both read 0 when unset.
     */
    private int url_img_banner_sample;
    private int url_img_company_logo_sample;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getTypeVoucher() {
        return typeVoucher;
    }

    public int getJumlah() {
        return jumlah;
    }

    public int getJumlahChild() {
        return jumlahChild;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public String getUrl_img_banner() {
        return url_img_banner;
    }

    public String getUrl_img_banner_detail() {
        return url_img_banner_detail;
    }

    public String getUrl_img_company_logo() {
        return url_img_company_logo;
    }

    public int getUrl_img_banner_sample() {
        return url_img_banner_sample;
    }

    public int getUrl_img_company_logo_sample() {
        return url_img_company_logo_sample;
    }
}
