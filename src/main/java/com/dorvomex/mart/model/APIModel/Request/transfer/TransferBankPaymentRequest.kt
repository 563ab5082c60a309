/*
 * Holds bank transfer payment inputs, including rrn, pin and coordinates; each field defaults to
 * zero or empty.
 */
package com.dorvomex.mart.model.APIModel.Request.transfer

data class TransferBankPaymentRequest(
        var amount: Long? = 0,
        var rrn: String? = "",
        var pin: String? = "" ,
        var latitude: Double? = 0.0 ,
        var longitude: Double? = 0.0 ,
        var ip: String? = ""
)
