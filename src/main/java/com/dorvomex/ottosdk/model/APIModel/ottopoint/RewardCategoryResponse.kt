/*
 * Reads the reward category list, where each entry has an id, code, description and image URL.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RewardCategoryResponse(
    @JsonProperty("categories") val data: List<categories>?
){

    /**
     * Every entry field is nullable, as is the list itself, so absent keys need no value.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class categories(
        @JsonProperty("id") val id: String?,
        @JsonProperty("code") val code: String?,
        @JsonProperty("desc") val desc: String?,
        @JsonProperty("imageUrl") val imageUrl: String?,
    )

}
