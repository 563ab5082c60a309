package com.dorvomex.mart.presenter.dao.refund

import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.refund.MerchantRefundRequest
import retrofit2.Callback

/**
 * The refund calls of a transaction, forwarded to OttofinAPI.
 */
class RefundDao(ac: Any) : BaseDao(ac) {
    fun checkRefundStatus(request: MerchantRefundRequest, callback: Callback<*>) {
        OttofinAPI.checkRefundStatus(request, callback)
    }
}
