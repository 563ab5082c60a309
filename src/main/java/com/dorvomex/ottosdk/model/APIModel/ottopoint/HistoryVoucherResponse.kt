/*
 * Jackson model of one page of voucher history: paging counters and a maximum point cost wrap a
 * list of Campaign entries, each reusing the shared coupon and photo response types.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.CouponResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.UrlPhotoResponse

/**
 * Unknown JSON keys are skipped, so added server fields do not break binding; totalPage and
 * currentPage are taken as sent, with no check between them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class HistoryVoucherResponse(
    @JsonProperty("campaigns") val campaigns: List<Campaign>,
    @JsonProperty("totalVoucher") val totalVoucher: Int,
    @JsonProperty("totalPage") val totalPage: Int,
	@JsonProperty("currentPage") val currentPage: Int,
	@JsonProperty("maximumCostInPoints") val maximumCostInPoints: Long,
) {
    /**
     * Keys mix camelCase and snake_case, such as brand_name and canBeUsed, so the annotated names
     * must match the wire, and purchaseAt and activeTo stay unparsed strings.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Campaign(
        @JsonProperty("name") val name: String,
        @JsonProperty("brand_name") val brandName: String,
        @JsonProperty("canBeUsed") val isCanBeUse: Boolean,
        @JsonProperty("purchaseAt") val purchasedAt: String,
        @JsonProperty("costInPoints") val costInPoint: Long,
        @JsonProperty("campaignId") val campaignId: String,
        @JsonProperty("used") val isUsed: Boolean,
        @JsonProperty("coupon") val coupons: CouponResponse,
        @JsonProperty("status") val status: String,
        @JsonProperty("activeTo") val activeTo: String,
        @JsonProperty("url_photo") val urlPhoto: List<UrlPhotoResponse>,
        @JsonProperty("url_logo") val urlLogo: String,
        @JsonProperty("voucher_time") val voucherTime: String,
    )
}
