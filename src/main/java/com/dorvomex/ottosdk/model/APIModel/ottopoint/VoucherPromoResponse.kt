/*
 * Describes the JSON body of a popular-voucher listing for Jackson to bind: the outer object holds
 * a list of vouchers and a total count, and each entry carries a voucher's name, point cost,
 * limits, photos, category names and text fields.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.CampaignActivityResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.UrlPhotoResponse

/**
 * The list is nullable, so readers must treat a null list apart from an empty one; totalVoucher
 * has its own JSON field and is not computed from the list size.
 */
data class VoucherPromoResponse (
    @JsonProperty("populars")
    val data:List<populars>?,
    @JsonProperty("totalVoucher")
    val totalVoucher: Int,

    ){
    /**
     * Unknown JSON fields in an entry are skipped instead of failing the read; the nullable text
     * fields fall back to an empty string only when the constructor is called without them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class populars(
        @JsonProperty("name")
        val name :String,
        @JsonProperty("brandIcon")
        val brandIcon :Boolean,
        @JsonProperty("campaignId")
        val campaignId :String? ="",
        @JsonProperty("reward")
        val reward :String? ="",
        @JsonProperty("active")
        val isActive :Boolean,
        @JsonProperty("costInPoints")
        val costInPoints :Long,
        @JsonProperty("limit")
        val limit :Int,
        @JsonProperty("campaignActivity")
        val campaignActivity: CampaignActivityResponse,
        @JsonProperty("url_photo")
        val urlPhotos :List<UrlPhotoResponse>,
        @JsonProperty("url_logo")
        val urlLogo :String? = "",
        @JsonProperty("categoryNames")
        val categoryName:  Map<String,String>,
        @JsonProperty("usageLeft")
        val usageLeft :Long,
        @JsonProperty("shortDescription")
        val shortDescription :String? ="",

        @JsonProperty("conditionsDescription")
        val conditionsDescription :String? ="",
        @JsonProperty("brandDescription")
        val brandDescription :String? ="",
        @JsonProperty("usageInstruction")
        val usageInstruction :String? ="",
        @JsonProperty("brandName")
        val brandName :String? ="",
        @JsonProperty("createdAt")
        val createdAt :String? ="",

        ) {

    }
}
