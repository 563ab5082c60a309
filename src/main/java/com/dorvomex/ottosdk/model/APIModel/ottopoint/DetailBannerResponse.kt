/*
 * Carries one banner's details as read from JSON, with every field, including expired and id, kept
 * as a String.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys not listed here are skipped when reading, so extra fields in the reply do not stop
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DetailBannerResponse (
    @JsonProperty("categoryCode")val categoryCode: String,
    @JsonProperty("code")val code: String,
    @JsonProperty("desc")val desc: String,
    @JsonProperty("expired")val expired: String,
    @JsonProperty("id")val id: String,
    @JsonProperty("imageUrl")val imageUrl: String,
    @JsonProperty("title")val title: String
) {
}
