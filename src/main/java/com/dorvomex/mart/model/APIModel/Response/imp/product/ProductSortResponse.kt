/*
 * Jackson model for a sort lookup response; data.lookup holds the ProductSort options, and each
 * level can be null.
 */
package com.dorvomex.mart.model.APIModel.Response.imp.product

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class ProductSortResponse : BaseResponseModelv2() {
    var data: Data? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var lookup: List<ProductSort>? = null
    }
}
