/*
 * Declares the callback contract for catalog reads: banners, brands, popular and listed vouchers,
 * voucher history and reward categories. Every method returns nothing and delivers its payload
 * through an OttoPointCallback. Several methods share a result type, so the type alone does not
 * tell which call produced a result.
 */
package com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces

import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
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

interface IProductDataSource {
    fun getBannerList(callback: OttoPointCallback<BannerListResponse>)
    /**
     * Takes a BannerListRequest and reports a BannerListResponse, the same signature as
     * getRaihList, while getBannerList reaches the same result type with no request at all.
     */
    fun getListBanner(request: BannerListRequest, callback: OttoPointCallback<BannerListResponse>)
    fun getDetailBanner(request: String, callback: OttoPointCallback<DetailBannerResponse>)
    fun getBrandList(callback: OttoPointCallback<BrandListResponse>)
    /**
     * The two popular-voucher methods differ in result type. The home variant reports
     * PopularVoucherListHomeResponse, and the other reports VoucherPromoAndDealsResponse, the same
     * type that getListVoucherPromoAndDeals and getTukarList report.
     */
    fun getPopularVoucherHome(callback: OttoPointCallback<PopularVoucherListHomeResponse>)
    fun getPopularVoucher(callback: OttoPointCallback<VoucherPromoAndDealsResponse>)
    fun getHistoryVoucher(request: HistoryVoucherRequest, callback: OttoPointCallback<HistoryVoucherResponse>)
    /**
     * getListVoucherPromoAndDeals and getTukarList share this result type but take different
     * request types, so a built request fits only one of them.
     */
    fun getListVoucherPromoAndDeals(request: VoucherPromoAndDealsRequest, callback: OttoPointCallback<VoucherPromoAndDealsResponse>)
    fun getMyVoucher(request: MyVoucherRequest, callback: OttoPointCallback<MyVoucherResponse>)
    fun getRaihList(request: BannerListRequest, callback: OttoPointCallback<BannerListResponse>)
    fun getTukarList(request: TukarListRequest, callback: OttoPointCallback<VoucherPromoAndDealsResponse>)
    fun getVoucherDetail(request: String, callback: OttoPointCallback<VoucherDetailResponse>)
    fun getRewardCatalogHome(request: String, callback: OttoPointCallback<RewardCategoryResponse>)
}
