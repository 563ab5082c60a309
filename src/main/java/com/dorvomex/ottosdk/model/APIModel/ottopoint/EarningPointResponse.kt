/*
 * Jackson maps a JSON object's point, product and institution fields onto an immutable data class
 * and skips any other keys.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class EarningPointResponse(
        @JsonProperty("point") val point: Long,
        @JsonProperty("product") val product: String,
        @JsonProperty("institution") val institution: String
)
