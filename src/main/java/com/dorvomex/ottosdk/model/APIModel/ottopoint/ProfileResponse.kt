/*
 * Holds a user's first name, phone and image value read from JSON. All three are required non-null
 * strings, and unknown keys are ignored.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProfileResponse(
    @JsonProperty("firstName") val firstName: String,
    @JsonProperty("phone") val phone: String,
    @JsonProperty("imageUser") val imageUser: String
)
