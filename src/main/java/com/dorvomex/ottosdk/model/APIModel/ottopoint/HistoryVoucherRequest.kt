/*
 * Carries price, period and page as strings, each serialized under its own property name.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class HistoryVoucherRequest(
    val price: String,
    val period: String,
    val page: String
)
