/*
 * Wraps the single id used to ask for one point-history entry.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DetailHistoryPointRequest (
        val id: String
)
