/*
 * Holds an id and four strings, all non-null with no defaults, so each must be supplied.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class Boarding(
    var id: Int,
    var iconIndicator: String,
    var icon: String,
    var title: String,
    var desc: String
)
