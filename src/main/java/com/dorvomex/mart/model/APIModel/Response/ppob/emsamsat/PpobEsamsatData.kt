/*
 * Holds the denomination list of a product-list payload, which is null when absent.
 */
package com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class PpobEsamsatData {
    var denomination : List<PpobSamsatDenomData>? = null
}
