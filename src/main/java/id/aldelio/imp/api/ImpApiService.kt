/*
 * Declares the Retrofit endpoints for merchant orders, payments, supplier and product lookup, and
 * merchant addresses. Each method returns an unstarted Call, so nothing reaches the network until
 * the caller executes or enqueues it. Every method takes a header map that Retrofit copies onto
 * the request as headers. Paths are relative, so they resolve against the base URL of whichever
 * Retrofit instance creates this interface, and bodies are serialized by that instance's
 * converter.
 */
package id.aldelio.imp.api

import com.dorvomex.mart.model.APIModel.Request.grosir.CheckEligibleRequestV2
import com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2
import com.dorvomex.mart.model.APIModel.Response.grosir.CheckEligibleResponseV2
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductListResponse
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductSortResponse
import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpResponse

import id.aldelio.imp.api.request.cartValidate.ValidateCartRequest
import id.aldelio.imp.api.request.history.OrderPendingCountRequest
import id.aldelio.imp.api.request.payment.PaymentExecuteRequest
import id.aldelio.imp.api.request.payment.PaymentInquiryRequest
import id.aldelio.imp.api.response.MerchantAddressResponse
import id.aldelio.imp.api.response.cartValidate.ValidateCartResponse
import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderConfirmResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailUnpaidResponse
import id.aldelio.imp.api.response.history.OrderHistoryListResponse
import id.aldelio.imp.api.response.history.OrderPendingCountResponse
import id.aldelio.imp.api.response.history.OrderPendingResponse
import id.aldelio.imp.api.response.history.OrderTrackingResponse
import id.aldelio.imp.api.response.merchantAddressList.MaData
import id.aldelio.imp.api.response.merchantAddressMod.MerchantAddressModResponse
import id.aldelio.imp.api.response.payment.MerchantSofResponse
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.api.response.payment.PaymentInquiryResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit drops any null query argument from the URL. So in orderHistory a null orderNo,
 * statusOrder, status or supplierGroup sends no filter, while page and limit are non-null and
 * always sent.
 */
interface ImpApiService {

    //merchant order / history
    @GET("v2/order")
    fun orderHistory(@HeaderMap key: Map<String, String>, @Query("orderNo") keyWord: String?,
                     @Query("page") page: Int, @Query("limit") limit: Int,
                     @Query("statusOrder") statusOrder: String?,
                     @Query("status") status: String?,
                     @Query("supplierGroup") supplierGroup: String?): Call<OrderHistoryListResponse>

    /**
     * Fetches one order by id, which is URL-encoded into the path segment.
     */
    @GET("v1/order/detail/{id}")
    fun orderHistoryDetail(@HeaderMap key: Map<String, String>, @Path("id") id: String ): Call<OrderHistoryDetailResponse>

    /**
     * Same shape as orderHistoryDetail but under the pending path, returning the unpaid detail
     * model.
     */
    @GET("v1/order/pending/detail/{id}")
    fun orderHistoryDetailUnpaid(@HeaderMap key: Map<String, String>, @Path("id") id: String ): Call<OrderHistoryDetailUnpaidResponse>

    /**
     * With its defaults, a freshly built request carries a null customer and an empty order list.
     */
    @POST("v1/order/validate")
    fun validateOrder(@HeaderMap key: Map<String, String>, @Body req: ValidateCartRequest): Call<ValidateCartResponse>

    /**
     * Confirms the order named by id; the response model is shared with orderQtyUpdate.
     */
    @POST("v1/order/confirm/{id}")
    fun orderConfirm(@HeaderMap key: Map<String, String>, @Path("id") id: String ): Call<OrderConfirmResponse>

    /**
     * Unlike orderHistory, paging here takes only page and limit, both always present.
     */
    @GET("v1/order/pending")
    fun orderPending(@HeaderMap key: Map<String, String>, @Query("page") page: Int,@Query("limit") limit: Int): Call<OrderPendingResponse>

    //payment
    @GET("v2/merchant/sof")
    fun merchantSof(@HeaderMap key: Map<String, String>): Call<MerchantSofResponse>

    @GET("v1/order/status/{id}")
    fun orderCheckStatus(@HeaderMap key: Map<String, String>, @Path("id") id: String): Call<OrderCheckStatusResponse>

    @GET("v1/order/track/{id}")
    fun orderTracking(@HeaderMap key: Map<String, String>,  @Path("id") id: String ): Call<OrderTrackingResponse>

    /**
     * Both action and id are path segments, so the action string picks the endpoint variant; it is
     * URL-encoded but not checked against a fixed set here.
     */
    @POST("v1/order/qty/{action}/{id}")
    fun orderQtyUpdate(@HeaderMap key: Map<String, String>,  @Path("action") action: String,@Path("id") id: String ): Call<OrderConfirmResponse>

    /**
     * Sent as a POST with a body rather than query parameters, although it returns only a count.
     */
    @POST("v1/order/count/pending")
    fun orderPendingCount(@HeaderMap key: Map<String, String>, @Body request: OrderPendingCountRequest): Call<OrderPendingCountResponse>

    @POST("v1/payment/inquiry")
    fun paymentInquiry(@HeaderMap key: Map<String, String>, @Body request: PaymentInquiryRequest): Call<PaymentInquiryResponse>

    /**
     * paymentExecute, paymentAdvice and binaPayStatus all decode into PaymentExecuteResponse, so
     * one handler can read results from any of them.
     */
    @POST("v1/payment/execute")
    fun paymentExecute(@HeaderMap key: Map<String, String>, @Body request: PaymentExecuteRequest): Call<PaymentExecuteResponse>

    @GET("v1/payment/advice/{id}")
    fun paymentAdvice(@HeaderMap key: Map<String, String>, @Path("id") id: String ): Call<PaymentExecuteResponse>

    @POST("v1/pay/status")
    fun binaPayStatus(@HeaderMap key: Map<String, String>, @Body req: PaystatusRequest): Call<PaymentExecuteResponse>

    //some common lookup
    @GET("v1/lookup/sort_product")
    fun lookupSortProduct(@HeaderMap key: Map<String, String>): Call<ProductSortResponse>

    //Imp suppliers and products
    @GET("v1/supplier/distributor/limited")
    fun supplierDistributorImp(@HeaderMap key: Map<String, String>, @Query("merchantTaggingCode") merchantTaggingCode: String?, @Query("merchantVillageId") merchantVillageId: Long?): Call<SupplierImpResponse>

    /**
     * A null merchantVillageId is omitted from the query rather than sent as an empty value.
     */
    @GET("v1/supplier/mitra/limited")
    fun supplierMitraImp(@HeaderMap key: Map<String, String>, @Query("merchantVillageId") merchantVillageId: Long?): Call<SupplierImpResponse>

    @POST("v1/supplier/eligible")
    fun checkEligible(@HeaderMap key: Map<String, String>, @Body req: CheckEligibleRequestV2): Call<CheckEligibleResponseV2>

    /**
     * Each of the four location parameters is optional; any null one is left out of the query
     * string.
     */
    @GET("v1/supplier/indomarco/limited")
    fun supplierIndomarcoImp(@HeaderMap key: Map<String, String>, @Query("merchantCity") merchantCity: String?, @Query("merchantDistrict") merchantDistrict: String?,
                             @Query("merchantVillage") merchantVillage: String?, @Query("postalCode") postalCode: String?): Call<SupplierImpResponse>

    /**
     * Here page and limit are nullable, so callers may leave out paging entirely, which
     * orderHistory does not allow.
     */
    @GET("v1/supplier/product/list")
    fun productList(@HeaderMap key: Map<String, String>, @Query("supplierCode") supplierCode: String?,
                    @Query("sortBy") sortBy: String?, @Query("search") search: String?,
                    @Query("barcode") barcode: String?, @Query("page") page: Int?,
                    @Query("limit") limit: Int?): Call<ProductListResponse>

    // merchant address
    @GET("v1/merchant/address")
    fun impGetMerchantAddress(@HeaderMap token: Map<String, String>): Call<MerchantAddressResponse>

    /**
     * Overloads the call above on the same path. Retrofit handles each declared method separately,
     * so both coexist, and this one always sends page and limit.
     */
    @GET("v1/merchant/address")
    fun impGetMerchantAddress(@HeaderMap token: Map<String, String>, @Query("page") page: Int, @Query("limit") limit: Int): Call<MerchantAddressResponse>

    /**
     * Address ids are Int here and in the delete call, unlike the String order ids above.
     */
    @GET("v1/merchant/address/validate/{id}")
    fun impValidateMerchantAddress(@HeaderMap token: Map<String, String>, @Path("id") id: Int): Call<BaseResponseModelv2>

    @POST("v1/merchant/address/submit")
    fun impPostMerchantAddress(@HeaderMap token: Map<String, String>, @Body request: MaData): Call<MerchantAddressModResponse>

    @DELETE("v1/merchant/address/delete/{id}")
    fun impDeleteMerchantAddress(@HeaderMap token: Map<String, String>, @Path("id") id: Int): Call<MerchantAddressModResponse>
}
