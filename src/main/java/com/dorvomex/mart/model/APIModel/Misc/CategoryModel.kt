package com.dorvomex.mart.model.APIModel.Misc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One choice of a spinner (a region, a year, ...): its id, name and title.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CategoryModel {
    var id: Long = 0
    var name: String? = null
    var title: String? = null
}
