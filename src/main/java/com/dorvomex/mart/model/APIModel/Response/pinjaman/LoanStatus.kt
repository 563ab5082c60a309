/*
 * Holds a loan status payload from JSON: a nested transaction-limit object and four read-only
 * scalars.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanStatus() {

    @JsonProperty("transactionLimitData")
    var transactionLimitData: TransactionLimitData? = null

    /**
     * Absent keys leave these fields at their initializers, an empty string or 0, rather than
     * null.
     */
    @JsonProperty("clientLoanID")
    val clientLoanID : String? = ""

    @JsonProperty("keterangan")
    val keterangan: String? = ""

    @JsonProperty("pinjamanTerpakai")
    val pinjamanTerpakai: Int? = 0

    @JsonProperty("status")
    val status: String? = ""
}
