/*
 * Describes one invoice as Jackson reads it: purchase order number, currency, amount, maturity
 * date, invoice date, number and status. Every field is nullable and stays null when its key is
 * absent.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Unknown keys are ignored, dates are kept as unparsed strings, and the amount is a whole-number
 * Int; equality covers the seven constructor properties only.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InvoiceInfo(

    @JsonProperty("poNo")
    var poNo: String? = null,

    @JsonProperty("invoiceCcy")
    var invoiceCcy: String? = null,

    @JsonProperty("invoiceAmount")
    var invoiceAmount: Int? = null,

    @JsonProperty("invoiceMaturityDate")
    var invoiceMaturityDate: String? = null,

    @JsonProperty("invoiceDate")
    var invoiceDate: String? = null,

    @JsonProperty("invoiceNo")
    var invoiceNo: String? = null,

    @JsonProperty("invoiceStatus")
    var invoiceStatus: String? = null

) : BaseResponseModel()
