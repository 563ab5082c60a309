/*
 * Holds bank transfer inquiry inputs; each field is nullable but defaults to zero or empty.
 */
package com.dorvomex.mart.model.APIModel.Request.transfer

data class TransferBankInquiryRequest (
        var amount: Long? = 0,
        var bankCode: String? = "",
        var bankAccount: String? = "",
        var custRefNumber: String? = "",
        var phone: String? = "",
        var ip: String? = ""
)
