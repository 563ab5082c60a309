/*
 * Holds the detail of one voucher campaign as read from JSON by Jackson, with each constructor
 * parameter bound to a JSON key by its JsonProperty name. Several keys map to differently named
 * properties, such as url_photo to urlPhotos, costInPoints to costInPoint, categoryNames to
 * categoryName, and active and featured to isActive and isFeatured. Activity, visibility and photo
 * details are nested in the shared response types, while brandName is the only nullable field and
 * defaults to an empty string.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.CampaignActivityResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.CampaignVisibilityResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.UrlPhotoResponse

/**
 * ignoreUnknown makes Jackson skip JSON keys that have no matching property instead of failing the
 * whole read. This lets the payload carry extra fields that this class does not declare.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class VoucherDetailResponse(
    @JsonProperty("name") val name                            : String,
    @JsonProperty("shortDescription") val shortDescription    : String,
    @JsonProperty("conditionsDescription") val conditionsDescription: String,
    @JsonProperty("brandDescription") val brandDescription    : String,
    @JsonProperty("categories") val categories                : List<String>,
    @JsonProperty("brandName") val brandName                  : String? = "",
    @JsonProperty("coupons") val coupons                      : List<String>,
    @JsonProperty("brandIcon") val brandIcon                  : Boolean,
    @JsonProperty("url_logo") val urlLogo                     : String,
    @JsonProperty("url_photo") val urlPhotos                  : List<UrlPhotoResponse>,
    @JsonProperty("campaignId") val campaignId                : String,
    @JsonProperty("reward") val reward                        : String,
    @JsonProperty("active") val isActive                      : Boolean,
    @JsonProperty("costInPoints") val costInPoint             : Long,
    @JsonProperty("limit") val limit                          : Int,
    @JsonProperty("limitPerUser") val limitPerUser            : Int,
    @JsonProperty("campaignActivity") val campaignActivity    : CampaignActivityResponse,
    @JsonProperty("campaignVisibility") val campaignVisibility: CampaignVisibilityResponse,
    @JsonProperty("daysValid") val daysValid                  : Int,
    @JsonProperty("featured") val isFeatured                  : Boolean,
    @JsonProperty("categoryNames") val categoryName           : Map<String, String>,
    @JsonProperty("usageLeft") val usageLeft                  : Long,
    @JsonProperty("visibleForCustomersCount") val visibleForCustomersCount: Int,
    @JsonProperty("usersWhoUsedThisCampaignCount") val usersWhoUsedThisCampaignCount: Int,
    @JsonProperty("usageInstruction") val usageInstruction: String
)
