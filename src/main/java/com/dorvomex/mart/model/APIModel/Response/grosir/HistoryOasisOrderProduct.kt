/*
 * Maps one product entry of an order history from JSON; unknown fields are ignored and absent ones
 * stay null.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HistoryOasisOrderProduct : Serializable {
    var total_amount: Long? = null
    var quantity: Int? = null
    var product_details: HistoryOasisOrderProductDetail? = null
}
