/*
 * Holds paging and voucher filter values, such as name, type, category, price bounds, expiry and
 * period, in one immutable data class.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Jackson skips unknown JSON fields here instead of failing on them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class VoucherPromoAndDealsRequest(
    val page: Int,
    val perPage: Int,
    val findVoucherName: String,
    val voucherType: String,
    val categoryCode: String,
    val price: String,
    val expired: String,
    val voucherPromoType: Boolean,
    val minPrice: Long,
    val maxPrice: Long,
    val period: String,
)
