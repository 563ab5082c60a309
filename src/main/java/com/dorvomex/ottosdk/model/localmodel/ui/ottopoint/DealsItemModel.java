/*
 * Holds one catalogue voucher, built with either of two constructors and then completed by
 * setters. The longer constructor adds brand, usage count, usage instruction and short description
 * to the eight core values. Image addresses, brand, stock count, product code and voucher type can
 * all be set after construction, so a model can be built first and enriched later. Being
 * Serializable, the whole object can be passed as a serialized extra.
 */
package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

import java.io.Serializable;

/**
 * A voucher (deal) of the OttoPoint catalogue, with its images and price in points.
 */
public class DealsItemModel implements Serializable {
    private String id;
    private String url_img_banner;
    private String url_img_banner_detail;
    private String url_img_company_logo;
    private String title;
    private String name;
    /**
     * The shown price text and the numeric price are stored separately; nothing here derives one
     * from the other, so each must be given on its own.
     */
    private String price_text;
    private long price;
    private String brand_name;
    private long usageLeft;
    private String usageInstruction;
    private String shortDescription;
    /**
     * Neither constructor fills this; it stays 0 until setJumlahVoucherAvailable runs.
     */
    private long jumlahVoucherAvailable;
    /**
     * productCode and typeVoucher are filled only by their setters and stay null until then.
     */
    private String productCode;
    private String typeVoucher;

    /**
     * Leaves brand_name, usageInstruction and shortDescription null and usageLeft at 0.
     */
    public DealsItemModel(String id, String url_img_banner, String url_img_banner_detail, String url_img_company_logo, String title, String name, String price_text, long price) {
        this.id = id;
        this.url_img_banner = url_img_banner;
        this.url_img_banner_detail = url_img_banner_detail;
        this.url_img_company_logo = url_img_company_logo;
        this.title = title;
        this.name = name;
        this.price_text = price_text;
        this.price = price;
    }

    public DealsItemModel(String id, String url_img_banner, String url_img_banner_detail, String url_img_company_logo, String title, String name, String price_text, long price, String brand_name, long usageLeft, String usageInstruction, String shortDescription) {
        this.id = id;
        this.url_img_banner = url_img_banner;
        this.url_img_banner_detail = url_img_banner_detail;
        this.url_img_company_logo = url_img_company_logo;
        this.title = title;
        this.name = name;
        this.price_text = price_text;
        this.price = price;
        this.brand_name = brand_name;
        this.usageLeft = usageLeft;
        this.usageInstruction = usageInstruction;
        this.shortDescription = shortDescription;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getUrl_img_company_logo() {
        return url_img_company_logo;
    }

    public String getUrl_img_banner_detail() {
        return url_img_banner_detail;
    }

    /**
     * The image setters replace addresses given at construction; they do not check the new value,
     * so null is stored as is.
     */
    public void setUrl_img_company_logo(String url_img_company_logo) {
        this.url_img_company_logo = url_img_company_logo;
    }

    public void setUrl_img_banner(String url_img_banner) {
        this.url_img_banner = url_img_banner;
    }

    public void setUrl_img_banner_detail(String url_img_banner_detail) {
        this.url_img_banner_detail = url_img_banner_detail;
    }

    public void setJumlahVoucherAvailable(long jumlahVoucherAvailable) {
        this.jumlahVoucherAvailable = jumlahVoucherAvailable;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTypeVoucher(String typeVoucher) {
        this.typeVoucher = typeVoucher;
    }
}
