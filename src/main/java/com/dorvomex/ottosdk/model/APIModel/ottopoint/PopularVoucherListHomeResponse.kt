/*
 * Models a JSON list of popular vouchers plus a total count. Jackson builds the outer object and
 * one nested populars object per array entry, ignoring unknown keys at both levels.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.UrlPhotoResponse

/**
 * data is nullable, so an absent populars key gives null rather than an empty list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PopularVoucherListHomeResponse (
    @JsonProperty("populars") val data: List<populars>?,
    @JsonProperty("totalVoucher") val totalVoucher : Int
)
{
    /**
     * Keys are matched exactly as written, so url_Logo and url_photo keep their differing case.
     * Three text fields default to empty strings when absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class populars (
        @JsonProperty("name") val name: String?,
        @JsonProperty("campaignId") val campaignId:String?,
        @JsonProperty("rewardValue") val rewardValue:String?,
        @JsonProperty("url_Logo") val urlLogo:String?,
        @JsonProperty("url_photo") val urlPhotos: List<UrlPhotoResponse>,
        @JsonProperty("shortDescription") val shortDescription:String? = "",
        @JsonProperty("costInPoints") val costInPoints:Long,
        @JsonProperty("usageLeft") val usageLeft:Long,
        @JsonProperty("brandName") val brandName:String? ="",
        @JsonProperty("usageInstruction") val usageInstruction:String? = ""
    )
}
