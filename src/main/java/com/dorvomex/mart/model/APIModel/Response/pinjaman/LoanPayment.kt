/*
 * Wraps a payment reply's source_funds object, which stays null when absent. Other keys are
 * ignored.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class LoanPayment(
    @JsonProperty("source_funds")
    var source_funds: SourceFunds? = null
)
