/*
 * Holds a count as text, null when the key is absent.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

data class CountData(
        var count: String? = null
)
