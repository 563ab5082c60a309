/*
 * Holds code, name, description, dates text and an Int status, all nullable; unknown JSON keys are
 * skipped.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TrackOrdersItem(
    var code: String? = null,
    var name: String? = null,
    var description: String? = null,
    var dates: String? = null,
    var status: Int? = null
)
