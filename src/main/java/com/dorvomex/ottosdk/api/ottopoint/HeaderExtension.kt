/*
 * Turns a BaseHeader plus an optional timestamp and signature into the HTTP header map for a
 * request. Fields that are null are left out rather than sent empty, and Content-Type is always
 * JSON.
 */
package com.dorvomex.ottosdk.api.ottopoint

import com.dorvomex.ottosdk.model.APIModel.ottopoint.base.BaseHeader

/**
 * Example: a header with only deviceId set and no timestamp gives Content-Type and DeviceId alone.
 * Keys keep insertion order, since mutableMapOf yields a LinkedHashMap.
 */
fun BaseHeader.getMap(timeStamp: String? = null, signature: String? = null): Map<String, String> {
    val map: MutableMap<String, String> = mutableMapOf()
    map["Content-Type"] = "application/json"
    this.authorization?.let { map["Authorization"] = it }
    this.institutionId?.let { map["InstitutionId"] = it }
    this.deviceId?.let { map["DeviceId"] = it }
    this.geoLocation?.let { map["GeoLocation"] = it }
    this.channelId?.let { map["ChannelId"] = it }
    this.appsId?.let { map["AppsId"] = it }
    timeStamp?.let { map["TimeStamp"] = it }
    signature?.let { map["Signature"] = it }
    return map
}

// Same as getMap, but without the Authorization header
fun BaseHeader.getMapWithoutAuthorization(timeStamp: String? = null, signature: String? = null): Map<String, String> {
    val map: MutableMap<String, String> = mutableMapOf()
    map["Content-Type"] = "application/json"
    this.institutionId?.let { map["InstitutionId"] = it }
    this.deviceId?.let { map["DeviceId"] = it }
    this.geoLocation?.let { map["GeoLocation"] = it }
    this.channelId?.let { map["ChannelId"] = it }
    this.appsId?.let { map["AppsId"] = it }
    timeStamp?.let { map["TimeStamp"] = it }
    signature?.let { map["Signature"] = it }
    return map
}
