/*
 * Asks OttofinAPI for the version check. The answer reaches the caller only through the callback.
 */
package com.dorvomex.mart.presenter.dao

import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.api.OttofinAPI
import retrofit2.Callback

class EtcDao(ac: Any) : BaseDao(ac) {

    fun versionCheckDao(callback: Callback<*>) {
        OttofinAPI.versionCheck(callback)
    }
}
