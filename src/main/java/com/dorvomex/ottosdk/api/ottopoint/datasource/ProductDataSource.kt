/*
 * Fetches voucher, banner, reward-category, brand and popular-voucher data from ProductService and
 * delivers each result through an OttoPointCallback via safeApiCall. Every method that takes a
 * request object or an id first reads the current time, builds a signature over that argument, the
 * timestamp, apiKey and the inherited header, and then passes the timestamp and signature into
 * header.getMap so both travel with the call. The brand and popular-list methods take no argument
 * and send the header map without a timestamp or signature.
 */
package com.dorvomex.ottosdk.api.ottopoint.datasource

import com.dorvomex.ottosdk.api.ottopoint.getMap
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.IProductDataSource
import com.dorvomex.ottosdk.api.ottopoint.safeApiCall
import com.dorvomex.ottosdk.api.ottopoint.services.ProductService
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
import com.dorvomex.ottosdk.support.util.SignatureGenerator
import com.dorvomex.ottosdk.support.util.getTimestamp
import java.util.Date

/**
 * In this class apiKey is passed only to SignatureGenerator and never directly into the header
 * maps built here.
 */
internal class ProductDataSource constructor(
    private val service: ProductService,
    private val apiKey: String
) : BaseDataSource(), IProductDataSource {

    override fun getListVoucherPromoAndDeals(
        request: VoucherPromoAndDealsRequest,
        callback: OttoPointCallback<VoucherPromoAndDealsResponse>
    ) {
        // The timestamp is read once and reused for both the signature and the header map, so the
        // header carries exactly the timestamp that was signed.
        val timestamp = Date().getTimestamp()
        // A new SignatureGenerator is created for each call. The same request instance is both
        // signed here and sent inside the safeApiCall block.
        val signature = SignatureGenerator().generate(request, timestamp, apiKey, header)
        // The timestamp and signature are computed outside the safeApiCall block, so any exception
        // they raise propagates from this method rather than from within that block.
        safeApiCall(callback) {
            service.getListVoucherPromoAndDeals(header.getMap(timestamp, signature), request)
        }
    }

    /**
     * The result has the same VoucherPromoAndDealsResponse type as getListVoucherPromoAndDeals,
     * but this method takes a TukarListRequest, signs it the same way and calls
     * service.getTukarList.
     */
    override fun getTukarList(
        request: TukarListRequest,
        callback: OttoPointCallback<VoucherPromoAndDealsResponse>
    ) {
        val timestamp = Date().getTimestamp()
        val signature = SignatureGenerator().generate(request, timestamp, apiKey, header)
        safeApiCall(callback) {
            service.getTukarList(header.getMap(timestamp, signature), request)
        }
    }

    override fun getListBanner(request: BannerListRequest, callback: OttoPointCallback<BannerListResponse>) {
        val timestamp = Date().getTimestamp()
        val signature = SignatureGenerator().generate(request, timestamp, apiKey, header)
        safeApiCall(callback) {
            service.getBanner(header.getMap(timestamp, signature), request)
        }
    }

    /**
     * This method takes the same BannerListRequest type as getListBanner but is routed to
     * service.getRaih.
     */
    override fun getRaihList(request: BannerListRequest, callback: OttoPointCallback<BannerListResponse>) {
        val timestamp = Date().getTimestamp()
        val signature = SignatureGenerator().generate(request, timestamp, apiKey, header)
        safeApiCall(callback) {
            service.getRaih(header.getMap(timestamp, signature), request)
        }
    }

    /**
     * The voucher identifier arrives as a plain String and is signed directly in place of a
     * request object. getDetailBanner and getRewardCatalogHome follow the same pattern with their
     * String arguments.
     */
    override fun getVoucherDetail(request: String, callback: OttoPointCallback<VoucherDetailResponse>) {
        val timestamp = Date().getTimestamp()
        val signature = SignatureGenerator().generate(request, timestamp, apiKey, header)
        safeApiCall(callback) {
            service.getVoucherDetail(header.getMap(timestamp, signature), request)
        }
    }

    override fun getDetailBanner(id: String, callback: OttoPointCallback<DetailBannerResponse>) {
        val timestamp = Date().getTimestamp()
        val signature = SignatureGenerator().generate(id, timestamp, apiKey, header)
        safeApiCall(callback) {
            service.getBannerHomeDetail(header.getMap(timestamp, signature), id)
        }
    }

    override fun getRewardCatalogHome(request: String, callback: OttoPointCallback<RewardCategoryResponse>) {
        val timestamp = Date().getTimestamp()
        val signature = SignatureGenerator().generate(request, timestamp, apiKey, header)
        safeApiCall(callback) {
            service.getRewardCategoryHome(header.getMap(timestamp, signature), request)
        }
    }

    override fun getMyVoucher(request: MyVoucherRequest, callback: OttoPointCallback<MyVoucherResponse>) {
        val timestamp = Date().getTimestamp()
        val signature = SignatureGenerator().generate(request, timestamp, apiKey, header)
        safeApiCall(callback) {
            service.getMyVoucher(header.getMap(timestamp, signature), request)
        }
    }

    override fun getHistoryVoucher(request: HistoryVoucherRequest, callback: OttoPointCallback<HistoryVoucherResponse>) {
        val timestamp = Date().getTimestamp()
        val signature = SignatureGenerator().generate(request, timestamp, apiKey, header)
        safeApiCall(callback) {
            service.getHistoryVoucher(header.getMap(timestamp, signature), request)
        }
    }

    /**
     * With no request to sign, this method calls getMap() without a timestamp or signature, the
     * same way the OTP data source builds its headers.
     */
    override fun getBrandList(callback: OttoPointCallback<BrandListResponse>) {
        safeApiCall(callback) {
            service.getBrandList(header.getMap())
        }
    }

    override fun getPopularVoucherHome(callback: OttoPointCallback<PopularVoucherListHomeResponse>) {
        safeApiCall(callback) {
            service.getPopularListHome(header.getMap())
        }
    }

    /**
     * This method returns the same response type as getListVoucherPromoAndDeals but sends no
     * request body and no signature.
     */
    override fun getPopularVoucher(callback: OttoPointCallback<VoucherPromoAndDealsResponse>) {
        safeApiCall(callback) {
            service.getPopularList(header.getMap())
        }
    }

    override fun getBannerList(callback: OttoPointCallback<BannerListResponse>) {
    }

}
