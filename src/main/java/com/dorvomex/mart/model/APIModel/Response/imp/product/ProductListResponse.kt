/*
 * Jackson model for a paged product list: data holds the ProductImp list, a count and a Page with
 * the current and next page numbers.
 */
package com.dorvomex.mart.model.APIModel.Response.imp.product

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class ProductListResponse: BaseResponseModelv2() {
    /**
     * Each level can be null, so callers check data first, then products or page.
     */
    var data: Data? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var products: List<ProductImp>? = null
        var count: Int? = null
        var page: Page? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Page {
        var curpage: Int? = null
        var nextpage: Int? = null
    }
}
