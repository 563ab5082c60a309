/*
 * Carries the coupon, campaign and two customer identifiers for a voucher-use call; @get: puts the
 * JSON names on the getters, so customerId serializes as custId.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UseVoucherRequest(
    @get:JsonProperty("couponId") val couponId: String,
    @get:JsonProperty("campaignId") val campaignId: String,
    @get:JsonProperty("custId") val customerId: String,
    @get:JsonProperty("custId2") val customerId2: String

    )
