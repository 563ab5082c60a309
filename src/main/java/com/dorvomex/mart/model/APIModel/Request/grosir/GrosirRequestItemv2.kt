/*
 * Carries one ordered product line; every field is nullable and starts null, so unset values stay
 * null when sent.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

/**
 * One product line of GrosirPostingRequestv2.
 */
class GrosirRequestItemv2 {
    var image: String? = null
    var name: String? = null
    var newPrice: Long? = null
    var percentage: Int? = null
    var productCode: String? = null
    var productSetId: Int? = null
    var quantity: Int? = null
    var realPrice: Long? = null
}
