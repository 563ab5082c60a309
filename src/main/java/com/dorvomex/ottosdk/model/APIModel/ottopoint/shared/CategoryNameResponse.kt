/*
 * Reads a single required name field from JSON and ignores any other fields present.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint.shared

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CategoryNameResponse(
    @JsonProperty("name")
    val name: String
)
