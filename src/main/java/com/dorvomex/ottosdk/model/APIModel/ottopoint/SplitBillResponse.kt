/*
 * Reads the split bill reply as a response code and its description, both held as non-null
 * strings.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SplitBillResponse(
    @JsonProperty("responseCode") val responseCode: String,
    @JsonProperty("responseDesc") val responseDescription: String
)
