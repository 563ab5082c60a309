/*
 * Message and status pair; both default to empty strings, but message can still be set to null.
 */
package com.dorvomex.mart.model.APIModel.Response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DataCheckNumber(
    var message: String? = "",
    var status : String = "",
)
