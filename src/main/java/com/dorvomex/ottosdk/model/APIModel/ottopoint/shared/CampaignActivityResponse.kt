/*
 * Maps a campaign's activity window from JSON as an all-time flag plus optional from and to
 * strings.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint.shared

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * activeFrom and activeTo are nullable and default to empty strings; isAllTimeActive has no
 * default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CampaignActivityResponse(
    @JsonProperty("allTimeActive")
    val isAllTimeActive: Boolean,
    @JsonProperty("activeFrom")
    val activeFrom: String? ="",
    @JsonProperty("activeTo")
    val activeTo: String? = ""
)
