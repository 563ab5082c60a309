package com.dorvomex.ottosdk.model.APIModel.ottopoint

/**
 * The host app's member and device data used to sign in to OttoPoint.
 */
class LoginFromHost(
    @JvmField var phone: String?,
    var name: String?,
    var institutionId: String?,
    var channelId: String?,
    var appsId: String?,
    var deviceId: String?,
    var geolocation: String?
)
