/*
 * Reads a coupon's id and code as required strings and ignores any extra JSON fields.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint.shared

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CouponResponse(
    @JsonProperty("id")
    val id: String,
    @JsonProperty("code")
    val code: String
)
