/*
 * Maps a campaign's visibility window from JSON as an all-time flag and from and to strings.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint.shared

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike the activity model, visibleFrom and visibleTo are non-null with no defaults.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CampaignVisibilityResponse(
    @JsonProperty("allTimeVisible")
    val isAllTimeVisible: Boolean,
    @JsonProperty("visibleFrom")
    val visibleFrom: String,
    @JsonProperty("visibleTo")
    val visibleTo: String
)
