/*
 * Carries paging and voucher filters: name, type, category, price bounds, period and expiry.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * With no JsonProperty, each JSON key is the property name as written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TukarListRequest(
    val page: Int,
    val perPage: Int,
    val findVoucherName: String,
    val voucherType: String,
    val categoryCode: String,
    val price: String,
    val period: String,
    val expired: String,
    val minPrice: Long,
    val maxPrice: Long,
    val voucherPromoType: Boolean,
)
