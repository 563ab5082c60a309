/*
 * Reads a nullable photo URL from the snake_case url_photo JSON key into url.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint.shared

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UrlPhotoResponse(
    @JsonProperty("url_photo")
    val url: String?
)
