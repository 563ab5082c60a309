/*
 * Holds one pickup method with its code, its name and its schedule texts, all kept as raw strings;
 * unknown JSON fields are ignored.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class OasisListMethodPickUp(
        var code: String? = null,
        var name: String? = null,
        var national_holiday: String? = null,
        var operational_day: String? = null,
        var operational_hour: String? = null


) {
}
