package com.dorvomex.mart.model.APIModel.Response.imp.product

/**
 * One sort option, with a name, a code and a nullable selection flag; ProductSortResponse returns
 * these as lookup entries.
 */
data class ProductSort (
    var name: String? = null,
    var code: String? = null,
    var isSelected: Boolean? = null
)
