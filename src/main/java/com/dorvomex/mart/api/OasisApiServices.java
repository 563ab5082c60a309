/*
 * Declares the Retrofit calls of the wholesale ordering service: distributor and mitra lookup and
 * registration, products, categories, favourites and discounts, shipping addresses and costs, and
 * orders from price check through posting or direct debit, payment, tracking, history, approval
 * and counting. Each method returns an unexecuted Call that the caller must enqueue or execute
 * exactly once. Every method takes a header map that Retrofit copies into the request headers, so
 * authentication comes wholly from the caller's map. Paths are relative and resolve against the
 * base URL of the Retrofit instance that creates this interface.
 */
package com.dorvomex.mart.api;

import com.dorvomex.mart.model.APIModel.Request.grosir.CountOrderRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.OasisApprovedOrderRequestV2;
import com.dorvomex.mart.model.APIModel.Response.grosir.CountOrderResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.OasisApprovedOrderResponseV2;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCheckSupplierRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRegisterSupplierRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestSupplier;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirCheckSupplierRespond;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirListSupplierResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirRegisterSupplierResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirResponseListMitraGrosir;

import com.dorvomex.mart.model.APIModel.Request.grosir.DiscountProductRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestAddFavorite;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestListProductMitra;
import com.dorvomex.mart.model.APIModel.Request.grosir.OasisListCategoryRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.SupplierDetailRequest;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.dorvomex.mart.model.APIModel.Response.grosir.DiscountProductResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirResponseListProduct;
import com.dorvomex.mart.model.APIModel.Response.grosir.OasisListCategoryResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.SupplierDetailResponse;

import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCostShipmentRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequestv2;
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariPaymentResponseModel;
import com.dorvomex.mart.model.APIModel.Response.grosir.CheckingPriceResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.DirectDebitResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirAddressListResponse;
import com.dorvomex.mart.model.APIModel.Request.grosir.AddressCreateUpdateDeleteRequest;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirCostShipmentResponse;

import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingBayarPesananRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.ListTagihanRequestModel;
import com.dorvomex.mart.model.APIModel.Request.grosir.HistoryOasisOrderRequestModel;
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderResponseModel;
import com.dorvomex.mart.model.APIModel.Response.grosir.DetailTagihanResponseModel;
import com.dorvomex.mart.model.APIModel.Response.grosir.LacakPesananResponse;
import com.dorvomex.mart.model.APIModel.Response.grosir.ListTagihanResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The wholesale ordering (OASIS) endpoints: distributors and mitra suppliers.
 */
public interface OasisApiServices {
    /**
     * Distributor and mitra listings both take GrosirRequestSupplier but parse into different
     * types (GrosirListSupplierResponse here, GrosirResponseListMitraGrosir for mitra/list), so
     * one request object can feed either list.
     */
    @POST("distributor/list")
    Call<GrosirListSupplierResponse> supplierList(@HeaderMap Map<String, String> headers, @Body GrosirRequestSupplier model);

    /**
     * The distributor check and register calls share their request and response types with
     * mitra/check and mitra/register; only the path decides which kind of supplier the server acts
     * on.
     */
    @POST("distributor/check")
    Call<GrosirCheckSupplierRespond> checkSupplier(@HeaderMap Map<String, String> headers, @Body GrosirCheckSupplierRequest model);

    @POST("distributor/register")
    Call<GrosirRegisterSupplierResponse> registerSupplier(@HeaderMap Map<String, String> headers, @Body GrosirRegisterSupplierRequest model);

    @POST("mitra/list")
    Call<GrosirResponseListMitraGrosir> supplierListMitra(@HeaderMap Map<String, String> headers, @Body GrosirRequestSupplier model);

    @POST("mitra/check")
    Call<GrosirCheckSupplierRespond> checkSupplierMitra(@HeaderMap Map<String, String> headers, @Body GrosirCheckSupplierRequest model);

    @POST("mitra/register")
    Call<GrosirRegisterSupplierResponse> registerSupplierMitra(@HeaderMap Map<String, String> headers, @Body GrosirRegisterSupplierRequest model);

    @POST("product/list")
    Call<GrosirResponseListProduct> productList(@HeaderMap Map<String, String> headers, @Body GrosirRequestListProductMitra model);

    @POST("product/category")
    Call<OasisListCategoryResponse> productCategories(@HeaderMap Map<String, String> headers, @Body OasisListCategoryRequest model);

    /**
     * Adding a favourite replies with the bare BaseResponseModel rather than a wholesale type, so
     * only the base reply fields are available to the caller.
     */
    @POST("mitra/favorite")
    Call<BaseResponseModel> addFavorite(@HeaderMap Map<String, String> headers, @Body GrosirRequestAddFavorite model);

    /**
     * Mitra and distributor details share SupplierDetailRequest and SupplierDetailResponse, so the
     * same code can read either reply; only the path differs.
     */
    @POST("mitra/detail")
    Call<SupplierDetailResponse> supplierMitraDetail(@HeaderMap Map<String, String> headers, @Body SupplierDetailRequest model);

    @POST("distributor/detail")
    Call<SupplierDetailResponse> supplierDistributorDetail(@HeaderMap Map<String, String> headers, @Body SupplierDetailRequest model);

    @POST("product/discount")
    Call<DiscountProductResponse> discountProduct(@HeaderMap Map<String, String> headers, @Body DiscountProductRequest model);

    /**
     * The only GET in this interface: it has no body, so whose addresses are returned can be
     * decided only from the headers.
     */
    @GET("address/list")
    Call<GrosirAddressListResponse> shippingAddressList(@HeaderMap Map<String, String> headers);

    /**
     * The action string fills the {action} segment, so one method covers creating, updating and
     * deleting an address; e.g. action "delete" posts to address/delete. Retrofit URL-encodes the
     * value, so a slash becomes %2F rather than a new segment, and a null action throws before any
     * request is sent.
     */
    @POST("address/{action}")
    Call<BaseResponseModel> shippingAddress(@HeaderMap Map<String, String> headers, @Path("action") String action, @Body AddressCreateUpdateDeleteRequest model);

    @POST("mitra/shipment")
    Call<GrosirCostShipmentResponse> shippingCost(@HeaderMap Map<String, String> headers, @Body GrosirCostShipmentRequest model);

    /**
     * Price check and posting take the same GrosirPostingRequest, so a request that was priced can
     * be posted unchanged; direct debit takes GrosirPostingRequestv2 instead.
     */
    @POST("order/check-price")
    Call<CheckingPriceResponse> checkingPrice(@HeaderMap Map<String, String> headers, @Body GrosirPostingRequest model);

    /**
     * Posting and order payment both reply with BogasariPaymentResponseModel, so their replies can
     * be handled by the same code.
     */
    @POST("order/posting")
    Call<BogasariPaymentResponseModel> posting(@HeaderMap Map<String, String> headers, @Body GrosirPostingRequest model);

    @POST("order/direct-debit")
    Call<DirectDebitResponse> directDebit(@HeaderMap Map<String, String> headers, @Body GrosirPostingRequestv2 model);

    /**
     * Order list, order detail and tracking all send ListTagihanRequestModel; which of its fields
     * each endpoint reads is up to the server, not the type.
     */
    @POST("order/list")
    Call<ListTagihanResponseModel> listTagihan(@HeaderMap Map<String, String> headers, @Body ListTagihanRequestModel model);

    @POST("order/detail")
    Call<DetailTagihanResponseModel> detailTagihan(@HeaderMap Map<String, String> headers, @Body ListTagihanRequestModel model);

    @POST("order/pay")
    Call<BogasariPaymentResponseModel> payOrder(@HeaderMap Map<String, String> headers, @Body GrosirPostingBayarPesananRequest model);

    /**
     * The type string becomes the first path segment, e.g. type "mitra" posts to
     * mitra/order/track, so the caller's type picks the tracking endpoint; it is URL-encoded and
     * must not be null.
     */
    @POST("{type}/order/track")
    Call<LacakPesananResponse> trackOrder(@HeaderMap Map<String, String> headers, @Path("type") String type, @Body ListTagihanRequestModel model);

    @POST("order/history")
    Call<HistoryOasisOrderResponseModel> orderHistory(@HeaderMap Map<String, String> headers, @Body HistoryOasisOrderRequestModel model);

    @POST("order/approve")
    Call<OasisApprovedOrderResponseV2> approveOrder(@HeaderMap Map<String, String> headers, @Body OasisApprovedOrderRequestV2 model);

    @POST("order/count")
    Call<CountOrderResponse> countOrderProgress(@HeaderMap Map<String, String> headers, @Body CountOrderRequest model);
}
