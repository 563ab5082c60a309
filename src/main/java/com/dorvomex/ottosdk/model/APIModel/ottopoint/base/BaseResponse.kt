/*
 * Wraps any API reply in a required meta block (code, message, status) and a data payload whose
 * type is chosen by the caller.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint.base

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are skipped, and data is nullable, so callers must handle it being null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BaseResponse<DATA>(
    @JsonProperty("meta")
    val meta: Meta,
    @JsonProperty("data")
    val data: DATA ?= null
) {
    data class Meta(
        @JsonProperty("code")
        val code: Int,
        @JsonProperty("message")
        val message: String,
        @JsonProperty("status")
        val status: String
    )
}
