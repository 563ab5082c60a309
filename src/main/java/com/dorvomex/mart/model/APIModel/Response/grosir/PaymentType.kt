/*
 * Code and name pair, bound by Jackson; equality compares both fields.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentType(
    var code: String? = null,
    var name: String? = null
)
