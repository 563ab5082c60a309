/*
 * Carries the transaction id for a reversal request, written to JSON under the key trx_id.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ReversalRequest(
    @get:JsonProperty("trx_id") val transactionId: String,
)
