package com.dorvomex.mart.api;

import android.content.Context;

import app.zenroro.com.codebase.base.BaseApi;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.dorvomex.mart.GLOBAL;
import com.dorvomex.mart.OttoMartApp;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCheckSupplierRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRegisterSupplierRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestSupplier;
import com.dorvomex.mart.model.APIModel.Request.grosir.DiscountProductRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestAddFavorite;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestListProductMitra;
import com.dorvomex.mart.model.APIModel.Request.grosir.OasisListCategoryRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.SupplierDetailRequest;

import retrofit2.Callback;

/**
 * Static entry points for the wholesale ordering (OASIS) API, built like OttofinAPI, whose headers
 * of the device and the session go with every call.
 */
public class OasisAPI extends BaseApi implements GLOBAL {
    private static OasisApiServices initApiDomain() {
        getInstance().setApiDomain("https://api.merchant.example/oasis/v1/");
        return (OasisApiServices) getInstance().setupApi(OttoMartApp.getAppComponent(), OasisApiServices.class,
                false, 180, false, null, new ChuckerInterceptor(OttoMartApp.getContext()));
    }

    public static void supplierList(GrosirRequestSupplier request, Callback cb) {
        initApiDomain().supplierList(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void opGrosirCheckSupplier(Context context, GrosirCheckSupplierRequest request, Callback cb) {
        initApiDomain().checkSupplier(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void opGrosirRegisterSupplier(Context context, GrosirRegisterSupplierRequest request, Callback cb) {
        initApiDomain().registerSupplier(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void supplierListMitra(GrosirRequestSupplier request, Callback cb) {
        initApiDomain().supplierListMitra(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void opGrosirCheckSupplierMitra(Context context, GrosirCheckSupplierRequest request, Callback cb) {
        initApiDomain().checkSupplierMitra(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void opGrosirRegisterSupplierMitra(Context context, GrosirRegisterSupplierRequest request, Callback cb) {
        initApiDomain().registerSupplierMitra(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    /**
     * A page of a supplier's products, or the one with the barcode given.
     */
    public static void productList(GrosirRequestListProductMitra request, Callback cb) {
        initApiDomain().productList(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void productCategories(OasisListCategoryRequest request, Callback cb) {
        initApiDomain().productCategories(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    /**
     * Marks the supplier a favourite of the merchant, or no longer one when it was.
     */
    public static void addFavorite(GrosirRequestAddFavorite request, Callback cb) {
        initApiDomain().addFavorite(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void supplierMitraDetail(Context context, SupplierDetailRequest request, Callback cb) {
        initApiDomain().supplierMitraDetail(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void supplierDistributorDetail(Context context, SupplierDetailRequest request, Callback cb) {
        initApiDomain().supplierDistributorDetail(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    /**
     * The price tiers of a product: the price from each quantity on.
     */
    public static void discountMitraProduct(Context context, DiscountProductRequest request, Callback cb) {
        initApiDomain().discountProduct(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void discountDistributorProduct(Context context, DiscountProductRequest request, Callback cb) {
        initApiDomain().discountProduct(OttofinAPI.initHeader(), request).enqueue(cb);
    }
}
