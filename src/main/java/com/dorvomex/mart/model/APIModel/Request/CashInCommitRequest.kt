/*
 * Holds a cash-in commit's amount, reference number and PIN as nullable fields mapped by Jackson
 * to JSON keys.
 */
package com.dorvomex.mart.model.APIModel.Request

import com.fasterxml.jackson.annotation.JsonProperty

data class CashInCommitRequest(
    @JsonProperty("amount")
    val amount: Long? = null,

    @JsonProperty("reference_number")
    val reference_number: String? = null,

    @JsonProperty("pin")
    val pin: String? = null,
)
