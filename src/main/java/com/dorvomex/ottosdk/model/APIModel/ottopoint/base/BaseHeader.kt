/*
 * Carries six optional string values, all defaulting to null; only authorization is var, so it
 * alone can be reassigned after construction.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint.base

data class BaseHeader(
    var authorization: String ?= null,
    val institutionId: String ?= null,
    val deviceId: String ?= null,
    val geoLocation: String ?= null,
    val channelId: String ?= null,
    val appsId: String ?= null
)
