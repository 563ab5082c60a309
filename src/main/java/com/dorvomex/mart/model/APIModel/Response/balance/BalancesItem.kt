package com.dorvomex.mart.model.APIModel.Response.balance

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * balance is a raw Long kept next to the formatted_balance string; isLoaded defaults to false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BalancesItem(
		@JsonProperty("code")
		var code: String? = null,

		@JsonProperty("balance")
		var balance: Long? = null,

		@JsonProperty("name")
		var name: String? = null,

		@JsonProperty("id")
		var id: String? = null,

		@JsonProperty("logo")
		var logo: String? = null,

		@JsonProperty("formatted_balance")
		var formattedBalance: String? = null,

		@JsonProperty("isLoaded")
		var loaded: Boolean = false
)
