/*
 * Maps a point-deduction reply into Kotlin fields, keeping JSON key names where they differ.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON key nama fills name and points fills point, and unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeductPointResponse  (
        @JsonProperty("nama")val name:String,
        @JsonProperty("accountNumber")val accountNumber:String,
        @JsonProperty("points")val point:Long,
        @JsonProperty("text") val text: String
)
