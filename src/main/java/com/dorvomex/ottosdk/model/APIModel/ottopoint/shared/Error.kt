/*
 * Holds a string code and message; unknown JSON fields are ignored.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint.shared

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class Error(
    val code: String,
    val message: String
)
