/*
 * Holds three nullable strings in a data class, so copy and equality cover all three.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

data class CountOrderRequest(
    var merchantPhone : String? = null,
    var salesNo : String? = null,
    var salesId : String? = null,
)
