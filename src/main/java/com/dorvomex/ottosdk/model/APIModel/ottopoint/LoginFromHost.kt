package com.dorvomex.ottosdk.model.APIModel.ottopoint

/**
 * The login the host app hands to the SDK (OttoPointSessionManager.saveInfoLogin): the member's
 * phone and the identifiers that BaseDataSource sends as request headers. customerId is not kept
 * by the session, so it reads back empty.
 */
data class LoginFromHost(
    @JvmField val phone: String?,
    @JvmField val customerId: String?,
    @JvmField val institutionId: String?,
    @JvmField val channelId: String?,
    @JvmField val appsId: String?,
    @JvmField val deviceId: String?,
    @JvmField val geolocation: String?
)
