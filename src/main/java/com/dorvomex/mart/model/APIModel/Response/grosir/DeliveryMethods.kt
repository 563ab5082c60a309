/*
 * Code-and-name pair read from JSON and compared by value, since it is a data class.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryMethods(
    var code: String? = null,
    var name: String? = null,
)
