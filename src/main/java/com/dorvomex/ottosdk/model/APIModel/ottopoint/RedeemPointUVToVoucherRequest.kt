/*
 * Carries a redemption request body; the names sit on the getters, so serialization writes
 * campaign as campaignId and keeps the other keys.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RedeemPointUVToVoucherRequest(
    @get:JsonProperty(value = "campaignId")
    val campaign : String,
    @get:JsonProperty(value = "custId")
    val custId : String,
    @get:JsonProperty(value = "custId2")
    val custId2 : String,
    @get:JsonProperty(value = "total")
    val total : Int
)
