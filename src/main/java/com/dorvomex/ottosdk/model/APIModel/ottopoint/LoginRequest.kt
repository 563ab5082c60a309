/*
 * Login request body; the getter annotation makes Jackson write the expiryTime property under the
 * JSON key expireTime.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class LoginRequest(
    @get:JsonProperty("phone") val phone: String,
    @get:JsonProperty("expireTime") val expiryTime: String
) {
}
