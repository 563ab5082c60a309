/*
 * Maps a JSON object with keys String and Valid onto nama and valid, ignoring other keys.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SourceFunds(
    @JsonProperty("String") var nama: String? = null,
    @JsonProperty("Valid") var valid: Boolean? = null
)
