/*
 * Carries one voucher to the detail screens. It is built empty by the no-argument constructor and
 * then filled field by field through setters. Any field whose setter is never called keeps its
 * default: null for text, 0 for the counts. Being Serializable, the whole object can be passed as
 * a serialized extra.
 */
package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

import java.io.Serializable;

/**
 * A voucher passed to the voucher detail screens.
 */
public class VoucherPointItemModel implements Serializable {
    private String id;
    /**
     * Kept apart from id; each has its own setter, and neither is derived from the other.
     */
    private String couponId;
    private String code;
    private String urlBanner;
    private String urlBannerDetail;
    private String urlCompanyPic;
    private String companyName;
    private String title;
    private String expireDate;
    /**
     * int counts; 0 until setJumlah or setJumlahChild runs.
     */
    private int jumlah;
    private int jumlahChild;
    private String typeVoucher;
    private String productCode;

    /**
     * Needed because the object is filled only through setters.
     */
    public VoucherPointItemModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrlBanner(String urlBanner) {
        this.urlBanner = urlBanner;
    }

    public void setUrlBannerDetail(String urlBannerDetail) {
        this.urlBannerDetail = urlBannerDetail;
    }

    public void setUrlCompanyPic(String urlCompanyPic) {
        this.urlCompanyPic = urlCompanyPic;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setJumlah(int jumlah) {
        this.jumlah = jumlah;
    }

    public void setJumlahChild(int jumlahChild) {
        this.jumlahChild = jumlahChild;
    }

    public void setTypeVoucher(String typeVoucher) {
        this.typeVoucher = typeVoucher;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
