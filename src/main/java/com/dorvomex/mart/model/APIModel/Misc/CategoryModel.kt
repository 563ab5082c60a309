package com.dorvomex.mart.model.APIModel.Misc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One choice of a spinner (a region, a year, ...): its id and name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CategoryModel {
    var id: Long = 0
    var name: String? = null
}
