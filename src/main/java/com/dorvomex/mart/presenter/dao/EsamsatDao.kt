/*
 * Sends e-Samsat product-list, inquiry and payment requests to OttofinAPI. Each method passes its
 * context and callback on unchanged, and results come back only through that callback.
 */
package com.dorvomex.mart.presenter.dao

import android.content.Context
import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.ppob.esamsat.PpobEsamsatInquiryRequest
import com.dorvomex.mart.model.APIModel.Request.ppob.esamsat.PpobEsamsatPaymentRequest
import retrofit2.Callback

/**
 * The constructor argument goes straight to BaseDao.
 */
class EsamsatDao(ac: Any) : BaseDao(ac) {

    fun reqProductlist(context: Context?, callback: Callback<*>?) {
        OttofinAPI.esamsatProductList(context, callback)
    }

    /**
     * The inquiry request is sent exactly as the caller built it.
     */
    fun reqInquiry(context: Context?, request: PpobEsamsatInquiryRequest, callback: Callback<*>?) {
        OttofinAPI.esamsatProductInquiry(context, request, callback)
    }

    fun reqPayment(context: Context?, request: PpobEsamsatPaymentRequest, callback: Callback<*>?) {
        OttofinAPI.esamsatProductPayment(context, request, callback)
    }

}
