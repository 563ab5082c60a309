/*
 * Payload nested under data in LoadInvoiceResponseModel, with each field null until set from JSON.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class LoadInvoiceResponseDataModel {
    @JsonProperty("invoiceDate") var invoiceDate: String? = null
    @JsonProperty("invoiceNo") var invoiceNo: String? = null
    @JsonProperty("clientLoanID") var clientLoanID: String? = null
    /**
     * Kept as a string, so any arithmetic on the tenor needs parsing first.
     */
    @JsonProperty("loanTenor") var loanTenor: String? = null
    /**
     * Whole-number Int, unlike the other string fields.
     */
    @JsonProperty("invoiceAmount") var invoiceAmount: Int? = null
}
