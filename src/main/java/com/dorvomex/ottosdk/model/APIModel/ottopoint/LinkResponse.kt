/*
 * Jackson model of a link reply carrying institution and user-link ids, an isLink flag and a
 * status string, skipping unknown keys.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class LinkResponse(
	@JsonProperty("institutionId") val institutionId: String,
	@JsonProperty("userLinkId") val userLinkId: String,
	@JsonProperty("isLink") val isLink: Boolean,
	@JsonProperty("status") val status: String
)
