/*
 * Request body that Jackson writes with the quantity under the key jumlah, via the getter
 * annotations, alongside campaign.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RedeemPointToVoucherRequest (
    @get:JsonProperty("campaign") val campaign:String,
    @get:JsonProperty("jumlah") val quantity: Long
)
