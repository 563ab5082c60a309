/*
 * Holds four string fields for a voucher request; with no JsonProperty, Jackson uses the property
 * names as keys.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MyVoucherRequest(
    val price: String,
    val period: String,
    val page: String,
    val perPage: String
) {
}
