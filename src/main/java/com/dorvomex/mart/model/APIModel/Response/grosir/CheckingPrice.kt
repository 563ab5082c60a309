/*
 * Price check entry read by Jackson; missing numeric keys default to zero and missing text keys to
 * empty strings.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class CheckingPrice {
    var new_price: Long = 0
    var percentage: Long = 0
    var price: Long = 0
    var product_set: Int = 0
    var qty: Int = 0
    var product_code: String = ""
    var uom: String = ""
}
