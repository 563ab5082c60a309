/*
 * Holds one page of a voucher campaign listing read from JSON by Jackson: paging counters, the
 * highest point cost across the list, and the campaigns themselves, each with text, images and a
 * point cost.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.UrlPhotoResponse

data class TukarListResponse(
    @JsonProperty("totalVoucher") val totalVoucher: Int,
    @JsonProperty("totalPage") val totalPage: Int,
    @JsonProperty("currentPage") val currentPage: Int,
    @JsonProperty("maximumCostInPoints") val maximumCostInPoint: Long,
    @JsonProperty("campaigns") val campaigns: List<Campaign>

    ){


    /**
     * Campaign skips unknown JSON keys, unlike the outer class; every field except url_logo is
     * nullable, so url_logo is the only key that must carry a value.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Campaign(
        @JsonProperty("name") val name: String?,
        @JsonProperty("campaignId") val campaignId: String?,
        @JsonProperty("brandIcon") val brandIcon: Boolean?,
        @JsonProperty("shortDescription") val shortDescription: String?,
        @JsonProperty("conditionsDescription") val conditionsDescription: String?,
        @JsonProperty("url_logo") val urlLogo: String,
        @JsonProperty("url_photo") val urlPhotos: List<UrlPhotoResponse>?,
        @JsonProperty("costInPoints") val costInPoints: Long?
    )


}
