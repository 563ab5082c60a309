/*
 * Wraps one nullable product id in a data class.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

data class DiscountProductRequest(
    var product_id : Int? = null
)
