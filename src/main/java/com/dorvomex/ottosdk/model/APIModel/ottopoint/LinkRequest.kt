/*
 * Jackson request body for linking, writing linkStatus and otp under the keys linkstatus and otp
 * through getter annotations.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class LinkRequest (
	@get:JsonProperty("linkstatus") val linkStatus: String,
	@get:JsonProperty("otp") val otp: String,
)
