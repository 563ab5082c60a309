/*
 * Holds one record read from JSON by Jackson and inherits from BaseResponseModel; each property is
 * bound to its key through @JsonProperty, so a property and its key can differ, as with the key
 * "updateAt" filling updatedAt.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Keys not declared here are ignored; a missing key keeps the default, so adminFee, dailyFee and
 * rate read 0, adminFeeType and wording read an empty string, eligiblePayment reads false and the
 * rest stay null, with adminFee held as Float while dailyFee and rate are Int.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DataItem(
    @JsonProperty("createdAt")
    var createdAt: String? = null,

    @JsonProperty("amount")
    var amount: Int? = null,

    @JsonProperty("dueDate")
    var dueDate: String? = null,

    @JsonProperty("loanInfo")
    var loanInfo: LoanInfo? = null,

    @JsonProperty("loanPayment")
    var loanPayment: LoanPayment? = null,

    @JsonProperty("loanStatus")
    var loanStatus: String? = null,

    @JsonProperty("invoiceNo")
    var invoiceNo: String? = null,

    @JsonProperty("clientLoanID")
    var clientLoanID: String? = null,

    @JsonProperty("updateAt")
    var updatedAt: String? = null,

    @JsonProperty("mid")
    var mid: String? = null,

    @JsonProperty("trxLoanId")
    var trxLoanId: String? = null,

    @JsonProperty("adminFee")
    var adminFee: Float? = 0F,

    @JsonProperty("adminFeeType")
    var adminFeeType: String = "",

    @JsonProperty("dailyFee")
    var dailyFee: Int? = 0,

    @JsonProperty("rate")
    var rate: Int? = 0,

    @JsonProperty("eligiblePayment")
    var eligiblePayment: Boolean = false,

    @JsonProperty("wording")
    var wording: String = ""
) : BaseResponseModel()
