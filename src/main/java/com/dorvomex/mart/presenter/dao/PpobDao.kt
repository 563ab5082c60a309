/*
 * Every method returns as soon as the call is queued, and results come back only through the
 * callback. Inquiry, payment and pending-check each take a prepared request model. List calls take
 * loose strings instead, so the method itself can swap nulls for "". The usual order on a screen
 * is product list, then inquiry, then payment, though nothing here enforces it.
 */
package com.dorvomex.mart.presenter.dao

import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.FavoriteAddRequestModel
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobInquiryRequest
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobPaymentRequest
import retrofit2.Callback

/**
 * The PPOB (bill payment) calls: product lists, inquiry, payment and favourites, forwarded to
 * OttofinAPI; null filters go as empty ones.
 */
class PpobDao(ac: Any) : BaseDao(ac) {

    /**
     * customerReference is non-null, so the caller must supply it. Only productType and
     * productCode may be null.
     */
    fun billerProductList(productType: String?, customerReference: String, productCode: String?, callback: Callback<*>) {
        OttofinAPI.ppobProductList(productType ?: "", customerReference, productCode ?: "", callback)
    }

    fun billerProductListCashback(productType: String?, customerReference: String, brand: String, providerCode: String?,
                                  category: String, callback: Callback<*>) {
        // brand and category are non-null and go through as given. productType and providerCode
        // fall back to "".
        OttofinAPI.ppobProductListCashback(productType ?: "", customerReference, brand, providerCode ?: "", category, callback)
    }

    fun ppobInquiry(request: PpobInquiryRequest, callback: Callback<*>) {
        OttofinAPI.ppobInquiry(request, callback)
    }

    fun ppobPayment(request: PpobPaymentRequest, callback: Callback<*>) {
        OttofinAPI.ppobPayment(request, callback)
    }

    fun ppobCheckPending(request: com.dorvomex.mart.model.APIModel.Request.PpobTransactionAdviceModel, callback: Callback<*>) {
        OttofinAPI.ppobCheckPending(request, callback)
    }

    /**
     * A null productType asks for favourites with an empty type filter.
     */
    fun favoriteList(productType: String?, callback: Callback<*>) {
        OttofinAPI.ppobFavoriteList(productType ?: "", callback)
    }

    fun addFavorite(request: FavoriteAddRequestModel, callback: Callback<*>) {
        OttofinAPI.ppobAddFavorite(request, callback)
    }

    /**
     * Uses the same request model as ppobInquiry but a separate OttofinAPI endpoint.
     */
    fun ppobInquiryMultiPayment(request: PpobInquiryRequest, callback: Callback<*>) {
        OttofinAPI.ppobInquiryMultiPayment(request, callback)
    }

    /** The mobile operators and their number prefixes. */
    fun PhonePrefix(callback: Callback<*>) {
        OttofinAPI.phonePrefix(callback)
    }
}
