/*
 * Holds a login reply mapped from JSON: a non-null account status and token, plus nullable type
 * and message fields that default to empty strings.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class LoginResponse(
    @JsonProperty("accountStatus") val accountStatus: String,
    @JsonProperty("token") val token: String,
    @JsonProperty("institutionAccType") val institutionAccType: String?="",
    @JsonProperty("msg") val msg: String?=""
) {
}
