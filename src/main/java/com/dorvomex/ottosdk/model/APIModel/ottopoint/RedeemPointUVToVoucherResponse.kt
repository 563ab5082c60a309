/*
 * Holds a redemption reply with every field nullable and defaulted. When constructor defaults
 * apply, code starts as "90", while success and failed start at -1 rather than 0.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RedeemPointUVToVoucherResponse (
    @JsonProperty("total")
    val total: Int? = 0,
    @JsonProperty("voucher")
    val voucher: String? = "",
    @JsonProperty("code")
    val code: String? = "90",
    @JsonProperty("msg")
    val msg: String? = "",
    @JsonProperty("success")
    val success: Int? = -1,
    @JsonProperty("failed")
    val failed: Int? = -1,
    @JsonProperty("pending")
    val pending: Int? = 0
)
