package com.dorvomex.ottosdk.api.ottopoint.datasource

import com.dorvomex.ottosdk.model.APIModel.ottopoint.base.BaseHeader
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager

abstract class BaseDataSource {
    private val sessionManager = OttoPointSessionManager()
    private var auth: String? = null

    /**
     * This block must stay above header. Initializers run in textual order, so auth is set before
     * header reads it.
     */
    init {
        sessionManager.auth?.let { auth = it }
    }

    /**
     * Built once per instance, so session changes after construction are not seen here.
     */
    val header = BaseHeader(
        authorization = auth,
        institutionId = sessionManager.infoLogin?.institutionId,
        deviceId = sessionManager.infoLogin?.deviceId,
        appsId = sessionManager.infoLogin?.appsId,
        channelId = sessionManager.infoLogin?.channelId,
        geoLocation = sessionManager.infoLogin?.geolocation
    )
}
