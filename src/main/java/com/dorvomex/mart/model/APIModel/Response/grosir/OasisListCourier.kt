/*
 * Holds one courier option with its code, id, name and price; unknown JSON fields are ignored.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class OasisListCourier(
        var code: String? = null,
        var id: Long? = null,
        var name: String? = null,
        var price: Long? = null

) {
}
