package com.dorvomex.mart.presenter.dao

import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.api.OttofinAPI
import retrofit2.Callback

/**
 * The merchant's turnover (omzet) history and the operator's contact block of the receipts,
 * forwarded to OttofinAPI.
 */
class TransactionDao(ac: Any) : BaseDao(ac) {

    fun getOmsetHistory(
        dateFrom: String, dateTo: String, paymentMethod: String, transactionType: String,
        limit: Int, page: Int, callback: Callback<*>
    ) {
        OttofinAPI.omzetHistory(dateFrom, dateTo, paymentMethod, transactionType, limit, page, callback)
    }

    fun getContactOP(callback: Callback<*>) {
        OttofinAPI.contactOP(callback)
    }
}
