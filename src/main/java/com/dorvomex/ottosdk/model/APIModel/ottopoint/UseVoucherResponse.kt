/*
 * Reads the result of using a voucher (voucher, its code and a link), all as non-null strings;
 * extra JSON keys are ignored.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UseVoucherResponse(
    @JsonProperty("voucher") val voucher: String,
    @JsonProperty("voucherCode") val voucherCode: String,
    @JsonProperty("link") val link: String

    )
