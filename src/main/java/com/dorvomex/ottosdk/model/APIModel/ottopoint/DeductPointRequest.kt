/*
 * Holds the fields sent to deduct points: a type, a Long point count and text.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeductPointRequest(
        val type: String,
        val point: Long,
        val text: String
)
