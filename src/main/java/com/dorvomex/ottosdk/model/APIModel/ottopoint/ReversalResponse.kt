/*
 * Reads a reversal reply into four strings, including the point count, which is kept as text
 * rather than a number.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ReversalResponse(
    @JsonProperty("nama") val name: String,
    @JsonProperty("accountNumber") val accountNumber: String,
    @JsonProperty("points") val point: String,
    @JsonProperty("text") val text: String
)
