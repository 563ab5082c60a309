package com.dorvomex.mart.model.APIModel.Request.refund

/**
 * Asks the refund status of a transaction by its (encrypted) reference number.
 */
class MerchantRefundRequest {
    var rrn: String? = null
}
