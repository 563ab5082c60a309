/*
 * Maps a paged voucher listing from JSON: page counters and a ceiling in points at the top, then
 * one nested Campaign per entry, each holding a shared coupon object and a list of photo objects.
 * Jackson binds each field by the key in its JsonProperty, so the JSON mixes camel and snake case
 * while some Kotlin names differ, such as maximumCostInPoints becoming maximumCostInPoint.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.CouponResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.UrlPhotoResponse

/**
 * Unknown keys are skipped rather than failing the read, so extra server fields leave parsing
 * intact.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MyVoucherResponse(
    @JsonProperty("totalVoucher") val totalVoucher: Int,
    @JsonProperty("totalPage") val totalPage: Int,
    @JsonProperty("currentPage") val currentPage: Int,
    @JsonProperty("maximumCostInPoints") val maximumCostInPoint: Long,
    @JsonProperty("campaigns") val campaigns: List<Campaign>
) {
    /**
     * Times such as purchaseAt, activeTo and voucher_time stay raw strings, and nothing here
     * parses them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Campaign(
        @JsonProperty("name") val name: String,
        @JsonProperty("brand_name") val brandName: String,
        @JsonProperty("canBeUsed") val isCanBeUse: Boolean,
        @JsonProperty("purchaseAt") val purchasedAt: String,
        @JsonProperty("costInPoints") val costInPoints: Long,
        @JsonProperty("campaignId") val campaignId: String,
        @JsonProperty("used") val isUsed: Boolean,
        @JsonProperty("coupon") val coupons: CouponResponse,
        @JsonProperty("status") val status: String,
        @JsonProperty("activeTo") val activeTo: String,
        @JsonProperty("url_photo") val urlPhoto: List<UrlPhotoResponse>,
        @JsonProperty("url_logo") val urlLogo: String,
        @JsonProperty("voucher_time") val voucherTime: String,
        @JsonProperty("shortDesc") val shortDesc: String,
    )
}
