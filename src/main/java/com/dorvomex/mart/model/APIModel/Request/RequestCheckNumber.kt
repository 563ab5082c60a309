/*
 * Pairs a phone number with a version string; both are required.
 */
package com.dorvomex.mart.model.APIModel.Request

data class RequestCheckNumber(
    var phone: String,
    var version: String
)
