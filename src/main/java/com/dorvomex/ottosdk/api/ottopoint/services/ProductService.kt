/*
 * Maps catalog reads onto Retrofit endpoints that return unexecuted Calls of BaseResponse. Voucher
 * history, my-voucher and voucher detail use the path prefix, while banners, brands, popular
 * lists, voucher lists and categories use pathV2. Several methods share one endpoint and differ
 * only in the body they send or the type the response is decoded into. Choosing a method therefore
 * chooses the decoding, not the URL.
 */
package com.dorvomex.ottosdk.api.ottopoint.services

import com.dorvomex.ottosdk.model.APIModel.ottopoint.BannerListRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.BannerListResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.BrandListResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.DetailBannerResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.HistoryVoucherRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.HistoryVoucherResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.MyVoucherRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.MyVoucherResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.PopularVoucherListHomeResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RewardCategoryResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.TukarListRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VoucherDetailResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VoucherPromoAndDealsRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VoucherPromoAndDealsResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.base.BaseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

private const val path = "product/v2/"
private const val pathV2 = "product/v2.1/"

interface ProductService {
    /**
     * bannerId is sent under the query name id.
     */
    @GET("${pathV2}banner/detail-banner")
    fun getBannerHomeDetail(
        @HeaderMap
        header: Map<String, String>,
        @Query("id")
        bannerId: String
    ): Call<BaseResponse<DetailBannerResponse>>


    /**
     * getBanner and getRaih send the same POST to banner/list with the same body type and decode
     * the same result type, so they are interchangeable at the HTTP level.
     */
    @POST("${pathV2}banner/list")
    fun getBanner(
        @HeaderMap header: Map<String, String>,
        @Body body: BannerListRequest
    ): Call<BaseResponse<BannerListResponse>>

    @GET("${pathV2}voucher/brand/list")
    fun getBrandList(
        @HeaderMap header: Map<String, String>
    ): Call<BaseResponse<BrandListResponse>>

    @POST("${pathV2}banner/list")
    fun getRaih(
        @HeaderMap header: Map<String, String>,
        @Body body: BannerListRequest
    ): Call<BaseResponse<BannerListResponse>>


    @POST("${path}voucher/historyvoucher")
    fun getHistoryVoucher(
        @HeaderMap
        header: Map<String, String>,
        @Body
        body: HistoryVoucherRequest
    ): Call<BaseResponse<HistoryVoucherResponse>>

    @POST("${path}voucher/myvoucher")
    fun getMyVoucher(
        @HeaderMap
        header: Map<String, String>,
        @Body
        body: MyVoucherRequest
    ): Call<BaseResponse<MyVoucherResponse>>


    /**
     * getPopularListHome and getPopularList GET the same URL but decode the body as different
     * types, so the JSON must fit whichever type the caller picked.
     */
    @GET("${pathV2}voucher/populer/list")
    fun getPopularListHome(
        @HeaderMap
        header: Map<String, String>
    ): Call<BaseResponse<PopularVoucherListHomeResponse>>

    @GET("${pathV2}voucher/populer/list")
    fun getPopularList(
        @HeaderMap
        header: Map<String, String>
    ): Call<BaseResponse<VoucherPromoAndDealsResponse>>


    /**
     * getTukarList and getListVoucherPromoAndDeals POST to the same voucher/list endpoint. Only
     * the body type differs, and both decode into VoucherPromoAndDealsResponse.
     */
    @POST("${pathV2}voucher/list")
    fun getTukarList(
        @HeaderMap
        header: Map<String, String>,
        @Body
        body: TukarListRequest
    ): Call<BaseResponse<VoucherPromoAndDealsResponse>>

    /**
     * voucherId is sent under the query name voucherId on the path prefix, unlike the banner
     * detail, which uses pathV2 and the name id.
     */
    @GET("${path}voucher/detail")
    fun getVoucherDetail(
        @HeaderMap
        header: Map<String, String>,
        @Query("voucherId")
        voucherId: String
    ): Call<BaseResponse<VoucherDetailResponse>>

    @POST("${pathV2}voucher/list")
    fun getListVoucherPromoAndDeals(
        @HeaderMap
        header: Map<String, String>,
        @Body
        body: VoucherPromoAndDealsRequest
    ): Call<BaseResponse<VoucherPromoAndDealsResponse>>


    /**
     * limit is typed as String, so a count of 5 must be passed as "5", which Retrofit appends as
     * the limit query parameter.
     */
    @GET("${pathV2}voucher/category/list?")
    fun getRewardCategoryHome(
        @HeaderMap
        header: Map<String, String>,
        @Query("limit")
        limit: String
    ): Call<BaseResponse<RewardCategoryResponse>>

}
