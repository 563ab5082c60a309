/*
 * Forwards product and voucher catalogue queries to an IProductDataSource supplied by Koin, so
 * callers never hold the data source themselves. Each public method passes its arguments and
 * callback through unchanged and returns nothing. Results and errors reach the caller only through
 * the OttoPointCallback, and the data source decides when that happens. The class keeps no state
 * besides the injected reference, so its methods can be called in any order.
 */
package com.dorvomex.ottosdk.presenter.dao.ottopoint.product

import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.IProductDataSource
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

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProductPresenter : KoinComponent {

    /**
     * Koin resolves this lazily on first access, not at construction; if no IProductDataSource
     * definition is registered, the first forwarding call throws instead of invoking the callback.
     */
    private val productDataSource: IProductDataSource by inject()

    fun getListVoucherPromoAndDeals(
        request: VoucherPromoAndDealsRequest,
        callback: OttoPointCallback<VoucherPromoAndDealsResponse>
    ) {
        productDataSource.getListVoucherPromoAndDeals(request, callback)
    }

    /**
     * Shares the VoucherPromoAndDealsResponse type with getListVoucherPromoAndDeals, though it
     * takes a TukarListRequest, so one response handler can serve both lists.
     */
    fun getTukarList(
        request: TukarListRequest,
        callback: OttoPointCallback<VoucherPromoAndDealsResponse>
    ) {
        productDataSource.getTukarList(request, callback)
    }

    fun getVoucherDetail(
        request: String,
        callback: OttoPointCallback<VoucherDetailResponse>
    ) {
        productDataSource.getVoucherDetail(request, callback)
    }

    /**
     * Maps to the data source's getDetailBanner; the id string is forwarded as given, with no
     * empty check here.
     */
    fun getBannerDetail(
        id: String,
        callback: OttoPointCallback<DetailBannerResponse>
    ) {
        productDataSource.getDetailBanner(id, callback)
    }

    fun getRewardCatalog(
        request: String,
        callback: OttoPointCallback<RewardCategoryResponse>
    ) {
        productDataSource.getRewardCatalogHome(request, callback)
    }

    fun getBannerListHome(
        request: BannerListRequest,
        callback: OttoPointCallback<BannerListResponse>
    ) {
        productDataSource.getListBanner(request, callback)
    }

    /**
     * Takes the same BannerListRequest and yields the same BannerListResponse as
     * getBannerListHome, but is routed to getRaihList.
     */
    fun getRaih(
        request: BannerListRequest,
        callback: OttoPointCallback<BannerListResponse>
    ) {
        productDataSource.getRaihList(request, callback)
    }

    fun getMyVoucher(
        request: MyVoucherRequest,
        callback: OttoPointCallback<MyVoucherResponse>
    ) {
        productDataSource.getMyVoucher(request, callback)
    }

    fun getHistoryVoucher(
        request: HistoryVoucherRequest,
        callback: OttoPointCallback<HistoryVoucherResponse>
    ) {
        productDataSource.getHistoryVoucher(request, callback)
    }

    fun getBrandList(
        callback: OttoPointCallback<BrandListResponse>
    ) {
        productDataSource.getBrandList(callback)
    }

    /**
     * The home variant yields PopularVoucherListHomeResponse, while getListPopularVoucher below
     * yields VoucherPromoAndDealsResponse; neither takes a request.
     */
    fun getListPopularVoucherHome(callback: OttoPointCallback<PopularVoucherListHomeResponse>) {
        productDataSource.getPopularVoucherHome(callback)
    }

    fun getListPopularVoucher(callback: OttoPointCallback<VoucherPromoAndDealsResponse>) {
        productDataSource.getPopularVoucher(callback)
    }

}
