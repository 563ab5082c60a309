package com.dorvomex.mart.presenter.dao

import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.history.HistoryDetailRequest
import retrofit2.Callback

/**
 * The merchant's deposit wallet: its balance, its history and the detail of one entry, forwarded
 * to OttofinAPI.
 */
class WalletDao(ac: Any) : BaseDao(ac) {

    fun emoneySummary(callback: Callback<*>) {
        OttofinAPI.walletSummary(callback)
    }

    fun getWalletHistory(
        dateFrom: String, dateTo: String, page: Int, limit: Int, transactionType: String,
        callback: Callback<*>
    ) {
        OttofinAPI.walletHistory(dateFrom, dateTo, page, limit, transactionType, callback)
    }

    fun historyDetail(request: HistoryDetailRequest, callback: Callback<*>) {
        OttofinAPI.historyDetail(request, callback)
    }
}
