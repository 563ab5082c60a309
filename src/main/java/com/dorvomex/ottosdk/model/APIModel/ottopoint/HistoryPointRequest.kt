/*
 * One-field body; Jackson serializes the phone string under the key phone.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class HistoryPointRequest(
    val phone: String
)
