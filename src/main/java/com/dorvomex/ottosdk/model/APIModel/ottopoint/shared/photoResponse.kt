/*
 * Has the same shape as UrlPhotoResponse but reads the camelCase urlPhoto key into a nullable url.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint.shared

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class photoResponse(
    @JsonProperty("urlPhoto")
    val url: String?
)
