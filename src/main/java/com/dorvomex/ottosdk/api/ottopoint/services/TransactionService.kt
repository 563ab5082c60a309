/*
 * Maps point and voucher transactions onto Retrofit endpoints, each taking a header map and
 * returning an unexecuted Call of BaseResponse. Writes are POSTs with a typed body under path, and
 * the two coupon lookups are GETs under pathV21 that pass couponId as a query parameter. Method
 * names and endpoint names do not match one to one, so the annotation, not the name, shows which
 * URL is hit.
 */
package com.dorvomex.ottosdk.api.ottopoint.services

import com.dorvomex.ottosdk.model.APIModel.ottopoint.DeductPointRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.DeductPointResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.EarningPointRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.EarningPointResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RedeemPointToVoucherRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RedeemPointToVoucherResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RedeemPointUVToVoucherRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RedeemPointUVToVoucherResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ReversalRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ReversalResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.SplitBillRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.SplitBillResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.UseVoucherRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.UseVoucherResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ViewVoucherVidioResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.base.BaseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

private const val path = "transaction/v2/"
private const val pathV21 = "transaction/v2.1/"

interface TransactionService {

    @POST("${path}deduct")
    fun deductPoint(@HeaderMap header: Map<String, String>, @Body body: DeductPointRequest
    ): Call<BaseResponse<DeductPointResponse>>

    @POST("${path}earningpoint")
    fun earningPoint(@HeaderMap header: Map<String, String>, @Body body: EarningPointRequest
    ): Call<BaseResponse<EarningPointResponse>>

    /**
     * The UV request goes to redeempoint, while the plain redeem request below goes to redeem.
     * Swapping the bodies between these two methods would not compile, since each takes its own
     * request type.
     */
    @POST("${path}redeempoint")
    fun redeemPointUVToVoucher(@HeaderMap header: Map<String, String>, @Body body: RedeemPointUVToVoucherRequest
    ): Call<BaseResponse<RedeemPointUVToVoucherResponse>>

    @POST("${path}redeem")
    fun redeemPointToVoucher(@HeaderMap header: Map<String, String>, @Body body: RedeemPointToVoucherRequest
    ): Call<BaseResponse<RedeemPointToVoucherResponse>>

    @POST("${path}reversal")
    fun reversal(@HeaderMap header: Map<String, String>, @Body body: ReversalRequest
    ): Call<BaseResponse<ReversalResponse>>

    @POST("${path}splitbill")
    fun splitBill(@HeaderMap header: Map<String, String>, @Body body: SplitBillRequest
    ): Call<BaseResponse<SplitBillResponse>>

    @POST("${path}usevoucher")
    fun useVoucher(@HeaderMap header: Map<String, String>, @Body body: UseVoucherRequest
    ): Call<BaseResponse<UseVoucherResponse>>

    /**
     * getUseVoucher and getViewVoucher both GET with couponId and decode ViewVoucherVidioResponse,
     * differing only in the path: usevoucher versus voucher/view. The POST useVoucher above
     * targets usevoucher under path, while this GET targets usevoucher under pathV21.
     */
    @GET("${pathV21}usevoucher")
    fun getUseVoucher(@HeaderMap header: Map<String, String>, @Query("couponId") couponId: String
    ): Call<BaseResponse<ViewVoucherVidioResponse>>

    @GET("${pathV21}voucher/view")
    fun getViewVoucher(@HeaderMap header: Map<String, String>, @Query("couponId") couponId: String
    ): Call<BaseResponse<ViewVoucherVidioResponse>>
}
