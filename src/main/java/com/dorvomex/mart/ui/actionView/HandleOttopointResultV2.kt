package com.dorvomex.mart.ui.actionView

import app.zenroro.com.codebase.base.response.BaseResponse
import retrofit2.Response

/**
 * Result of the OttoPoint set-up call (OttoPointDaov2.initOttoPoint): success with the reply, or
 * failure with its message, HTTP status and meta code (-1 for both when the call never got an
 * answer).
 */
abstract class HandleOttopointResultV2 {
    abstract fun resultSuccess(br: BaseResponse?, response: Response<*>?)

    abstract fun resultFailed(message: String?, responseCodeHttp: Int, metaCode: Int)
}
