/*
 * Maps a banner list reply by reading the JSON "banners" array into data, with each entry stored
 * as a nested banners record, and skips unknown keys.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BannerListResponse(
    @JsonProperty("banners")
    val data: List<banners>?,

    ) {

    /**
     * Every field is nullable, so a banner that lacks a key still parses with null in its place.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class banners(
        @JsonProperty("id")
        val id: String?,

        @JsonProperty("code")
        val code: String?,

        @JsonProperty("title")
        val title: String?,

        @JsonProperty("desc")
        val desc: String?,

        @JsonProperty("imageUrl")
        val imageUrl: String?

    )
}
