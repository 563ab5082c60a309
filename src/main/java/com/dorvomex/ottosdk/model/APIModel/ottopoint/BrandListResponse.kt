/*
 * Maps a brand list reply by reading the JSON "brands" array into data as Brands entries, each
 * holding an id and an image URL.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BrandListResponse(
   @JsonProperty("brands")
    val data: List<Brands>?
){

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Brands(
        @JsonProperty("id")
        val id: String?,
        @JsonProperty("imageUrl")
        val imageUrl: String?
    )

}
