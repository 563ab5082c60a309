/*
 * Holds a JSON reply whose hyphenated keys, such as message-id and remaining-balance, map to
 * camel-case String properties.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped, but a missing or null value for a listed key fails construction, since
 * no property is nullable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OTPViaSMSResponse(
    @JsonProperty("message-id") val messageId: String,
    @JsonProperty("message-price") val messagePrice: String,
    @JsonProperty("network") val network: String,
    @JsonProperty("remaining-balance") val remainingBalance: String,
    @JsonProperty("status") val status: String,
    @JsonProperty("to") val to: String
)
{
}
