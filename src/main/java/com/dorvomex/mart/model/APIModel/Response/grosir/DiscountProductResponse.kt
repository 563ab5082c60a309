/*
 * Reads a data list of entries, each holding nullable percentage, price and qty Ints. It extends
 * BaseResponse, which comes from another package.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import id.valrovan.data.entity.base.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class DiscountProductResponse : BaseResponse() {
    var data: List<Data>? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var percentage: Int? = null
        var price: Int? = null
        var qty: Int? = null
    }
}
