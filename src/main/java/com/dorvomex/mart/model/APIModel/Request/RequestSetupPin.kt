/*
 * Holds a phone number plus the new and old PIN, each nullable and defaulting to null.
 */
package com.dorvomex.mart.model.APIModel.Request

data class RequestSetupPin(
    var phone: String? = null,
    var new_pin: String? = null,
    var old_pin: String? = null
)
