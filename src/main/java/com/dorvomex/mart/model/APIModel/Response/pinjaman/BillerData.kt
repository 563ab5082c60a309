/*
 * Holds one untyped value under the key any, which callers must cast.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BillerData(
    var any: Any? = null
)
