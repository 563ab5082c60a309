/*
 * Gives every data source one BaseHeader, filled from the stored session when the instance is
 * built.
 */
package com.dorvomex.ottosdk.api.ottopoint.datasource

import com.dorvomex.ottosdk.model.APIModel.ottopoint.base.BaseHeader
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager

abstract class BaseDataSource {
    private val sessionManager = OttoPointSessionManager()
    private var auth: String? = null

    init {
        sessionManager.getAuth()?.let { auth = it }
    }

    /**
     * Built once, after init has set auth, so later session changes reach this header only through
     * a new instance.
     */
    val header = BaseHeader(
        authorization = auth,
        institutionId = sessionManager.getInfoLogin()?.institutionId,
        deviceId = sessionManager.getInfoLogin()?.deviceId,
        appsId = sessionManager.getInfoLogin()?.appsId,
        channelId = sessionManager.getInfoLogin()?.channelId,
        geoLocation = sessionManager.getInfoLogin()?.geolocation
    )
}
