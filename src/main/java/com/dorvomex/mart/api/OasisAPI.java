package com.dorvomex.mart.api;

import com.dorvomex.mart.model.APIModel.Request.grosir.CountOrderRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.OasisApprovedOrderRequestV2;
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
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCostShipmentRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingBayarPesananRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.ListTagihanRequestModel;
import com.dorvomex.mart.model.APIModel.Request.grosir.HistoryOasisOrderRequestModel;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequestv2;
import com.dorvomex.mart.model.APIModel.Request.grosir.AddressCreateUpdateDeleteRequest;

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

    public static void shippingAddressList(Callback cb) {
        initApiDomain().shippingAddressList(OttofinAPI.initHeader()).enqueue(cb);
    }

    /**
     * Adds ("create"), changes ("update") or removes ("delete") one of the merchant's addresses.
     */
    public static void shippingAddress(String action, AddressCreateUpdateDeleteRequest request, Callback cb) {
        initApiDomain().shippingAddress(OttofinAPI.initHeader(), action, request).enqueue(cb);
    }

    /**
     * The courier services and their costs for the order's weight to the address.
     */
    public static void opGrosirShipmentDetailMitra(Context context, GrosirCostShipmentRequest request, Callback cb) {
        initApiDomain().shippingCost(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    /**
     * The prices the supplier asks now for the order's products and quantities.
     */
    public static void checkingPrice(Context context, GrosirPostingRequest request, Callback cb) {
        initApiDomain().checkingPrice(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void opGrosirPosting(Context context, GrosirPostingRequest request, Callback cb) {
        initApiDomain().posting(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void opDirectdebit(Context context, GrosirPostingRequestv2 request, Callback cb) {
        initApiDomain().directDebit(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    /**
     * The merchant's wholesale orders of a status ("0" open, "1" paid), filtered by order number.
     */
    public static void listTagihan(ListTagihanRequestModel request, Callback cb) {
        initApiDomain().listTagihan(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void detailTagihan(ListTagihanRequestModel request, Callback cb) {
        initApiDomain().detailTagihan(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    public static void payOrder(GrosirPostingBayarPesananRequest request, Callback cb) {
        initApiDomain().payOrder(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    /**
     * The steps an order went through, from the supplier of the type given ("mitra" or "distributor").
     */
    public static void trackOrder(ListTagihanRequestModel request, String type, Callback cb) {
        initApiDomain().trackOrder(OttofinAPI.initHeader(), type, request).enqueue(cb);
    }

    /**
     * The merchant's wholesale orders of the status given, or the cancelled ones without one.
     */
    public static void orderHistory(HistoryOasisOrderRequestModel request, Callback cb) {
        initApiDomain().orderHistory(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    /**
     * Confirms that a wholesale order was received.
     */
    public static void approveOrder(OasisApprovedOrderRequestV2 request, Callback cb) {
        initApiDomain().approveOrder(OttofinAPI.initHeader(), request).enqueue(cb);
    }

    /**
     * The number of the merchant's wholesale orders in progress.
     */
    public static void countOrderProgress(CountOrderRequest request, Callback cb) {
        initApiDomain().countOrderProgress(OttofinAPI.initHeader(), request).enqueue(cb);
    }
}
