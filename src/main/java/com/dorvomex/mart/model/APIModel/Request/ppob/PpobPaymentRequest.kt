package com.dorvomex.mart.model.APIModel.Request.ppob

/**
 * Pays a PPOB inquiry: its rrn, product, customer number and amount, with the merchant's PIN
 * (RSA-encrypted).
 */
class PpobPaymentRequest {
    var rrn: String = ""
    var product_code: String = ""
    var product_type: String = ""
    var customer_reference: String = ""
    var amount: Long = 0
    var admin_fee: Int = 0
    var pin: String = ""
}
