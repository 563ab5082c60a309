/*
 * Request body with four nullable fields whose @JsonProperty names match the property names. When
 * Jackson reads this class, it skips unknown JSON keys instead of failing.
 */
package com.dorvomex.mart.model.APIModel.Request.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class LoadInvoiceRequestModel {
    @JsonProperty("loanTenor")
    var loanTenor: String? = null

    @JsonProperty("invoiceAmount")
    var invoiceAmount: Int? = null

    @JsonProperty("clientLoanID")
    var clientLoanID: String? = null

    @JsonProperty("pin")
    var pin: String? = null

}
