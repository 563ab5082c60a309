/*
 * Maps one page of a voucher campaign listing from JSON, giving totals, page position, a maximum
 * points cost and the campaigns themselves. Campaign is nested, so the page and its items are
 * deserialized in one pass, and unknown JSON keys are skipped at both levels.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.CampaignActivityResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.UrlPhotoResponse

@JsonIgnoreProperties(ignoreUnknown = true)
data class VoucherPromoAndDealsResponse(
    @JsonProperty("totalVoucher") val totalVoucher: Int,
    @JsonProperty("totalPage") val totalPage: Int,
    @JsonProperty("currentPage") val currentPage: Int,
    @JsonProperty("maximumCostInPoints") val maximumCostInPoint: Long,
    @JsonProperty("campaigns") val campaigns: List<Campaign>,
) {
    /**
     * Optional texts default to "" only when omitted from a constructor call; an explicit JSON
     * null still yields null, so readers must handle both.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Campaign(
        @JsonProperty("name") val name: String,
        @JsonProperty("brandIcon") val brandIcon: Boolean,
        @JsonProperty("campaignId") val campaignId: String? = "",
        @JsonProperty("reward") val reward: String? = "",
        @JsonProperty("active") val isActive: Boolean,
        @JsonProperty("costInPoints") val costInPoints: Long,
        @JsonProperty("limit") val limit: Int,
        @JsonProperty("limitPerUser") val limitPerUser: Int,
        @JsonProperty("campaignActivity") val campaignActivity: CampaignActivityResponse,
        @JsonProperty("rewardValue") val rewardValue: Long,
        @JsonProperty("featured") val isFeatured: Boolean,
        @JsonProperty("url_photo") val urlPhotos: List<UrlPhotoResponse>,
        @JsonProperty("url_logo") val urlLogo: String? = "",
        @JsonProperty("categoryNames") val categoryName: Map<String, String>,
        @JsonProperty("usageLeft") val usageLeft: Long,
        @JsonProperty("shortDescription") val shortDescription: String? = "",
        @JsonProperty("conditionsDescription") val conditionsDescription: String? = "",
        @JsonProperty("brandDescription") val brandDescription: String? = "",
        @JsonProperty("usageInstruction") val usageInstruction: String? = "",
        @JsonProperty("brandName") val brandName: String? = "",
        @JsonProperty("createdAt") val createdAt: String? = "",
    )
}
