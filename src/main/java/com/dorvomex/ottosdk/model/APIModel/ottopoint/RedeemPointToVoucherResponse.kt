/*
 * Holds the decoded reply to a point-to-voucher redemption: a status code and message, counts of
 * successful, failed and pending items, and issued vouchers read from the CodeVoucher key.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RedeemPointToVoucherResponse(
    @JsonProperty("CodeVoucher")
    val voucherCode: List<Voucher>? = null,
    @JsonProperty("code")
    val code: String? = "",
    @JsonProperty("msg")
    val msg: String? = "",
    @JsonProperty("success")
    val success: Int? = 0,
    @JsonProperty("failed")
    val failed: Int? = 0,
    @JsonProperty("pending")
    val pending: Int? = 0
){
    /**
     * Unlike the outer fields, these three are non-null with no defaults.
     */
    data class Voucher(
        @JsonProperty("code")
        val code: String,
        @JsonProperty("id")
        val id: String,
        @JsonProperty("voucher")
        val voucher: String
    )
}
