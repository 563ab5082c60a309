/*
 * Describes one loan as read from JSON: its amounts, interest, currencies, dates, status and
 * identifier, plus a nested invoice. Every field is nullable and defaults to null, so a key that
 * the reply leaves out stays null.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Unknown keys are ignored. Dates are kept as raw strings and are not parsed here. Only
 * loanIntOutAmt is a Double, while the other amounts and loanIntRate are Int.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LoanInfo(
        @JsonProperty("invoiceInfo")
		var invoiceInfo: InvoiceInfo? = null,

        @JsonProperty("loanEffectiveDate")
		var loanEffectiveDate: String? = null,

        @JsonProperty("loanIntCcy")
		var loanIntCcy: String? = null,

        @JsonProperty("loanIntOutAmt")
		var loanIntOutAmt: Double? = null,

        @JsonProperty("loanTxnDate")
		var loanTxnDate: String? = null,

        @JsonProperty("loanAmt")
		var loanAmt: Int? = null,

        @JsonProperty("loanOutAmt")
        var loanOutAmt: Int? = null,

        @JsonProperty("lastPayDate")
		var lastPayDate: String? = null,

        @JsonProperty("loanIntRate")
		var loanIntRate: Int? = null,

        @JsonProperty("loanIntPaidAmt")
		var loanIntPaidAmt: Int? = null,

        @JsonProperty("loanMaturityDate")
		var loanMaturityDate: String? = null,

        @JsonProperty("loanStatus")
		var loanStatus: String? = null,

        @JsonProperty("loanCcy")
		var loanCcy: String? = null,

        @JsonProperty("loanPaidAmt")
		var loanPaidAmt: Int? = null,

        @JsonProperty("loanId")
		var loanId: String? = null,

        @JsonProperty("loanDisburseAmt")
		var loanDisburseAmt: Int? = null

): BaseResponseModel()
