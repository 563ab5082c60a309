/*
 * Carries a voucher-view reply that Jackson reads from JSON; every field is nullable, so a missing
 * key leaves that field null.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys are skipped instead of making the read fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ViewVoucherVidioResponse(
    @JsonProperty("voucherName") val voucherName: String?,
    @JsonProperty("expiredDate") val expiredDate: String?,
    @JsonProperty("voucherCode") val voucherCode: String?,
    @JsonProperty("message") val message: String?,
    @JsonProperty("code") val code: Int?,
    @JsonProperty("imageUrl") val imageUrl: String?,
)
