/*
 * Paged query body for Jackson. page and limit default to 0, invoiceNo and clientLoanID to empty
 * strings, and show stays null unless a list is given.
 */
package com.dorvomex.mart.model.APIModel.Request.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanHIstoryRequestModel {
    @JsonProperty("invoiceNo")
    var invoiceNo: String? = ""

    @JsonProperty("show")
    var show: MutableList<String>? = null

    @JsonProperty("clientLoanID")
    var clientLoanID: String? = ""

    @JsonProperty("page")
    var page: Int? = 0

    @JsonProperty("limit")
    var limit: Int? = 0
}
