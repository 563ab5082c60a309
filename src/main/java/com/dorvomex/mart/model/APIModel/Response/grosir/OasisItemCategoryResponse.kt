package com.dorvomex.mart.model.APIModel.Response.grosir

/**
 * selected is non-null and defaults false when JSON lacks it.
 */
data class OasisItemCategoryResponse(
        var id: String? = null,
        var name: String? = null,
        var total_product: Int? = null,
        var selected: Boolean = false
)
