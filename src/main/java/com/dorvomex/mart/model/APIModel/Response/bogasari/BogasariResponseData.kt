/*
 * Holds a merchant's id, name and product list, which Jackson fills from snake_case JSON keys.
 */
package com.dorvomex.mart.model.APIModel.Response.bogasari

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped, and absent keys leave their fields null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BogasariResponseData(

		@JsonProperty("merchant_id")
		var merchantId: String? = null,

		@JsonProperty("merchant_name")
		var merchantName: String? = null,

		@JsonProperty("product_list")
		var productList: BogasariProductResponse? = null
)
