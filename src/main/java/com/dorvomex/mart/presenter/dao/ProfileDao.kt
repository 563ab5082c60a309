/*
 * A single pass-through: the callback goes to OttofinAPI.profile, unlike OCBIDao.getProfile, which
 * asks for the merchant status.
 */
package com.dorvomex.mart.presenter.dao

import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.api.OttofinAPI
import retrofit2.Callback

/**
 * The merchant's profile, forwarded to OttofinAPI.
 */
class ProfileDao(ac: Any) : BaseDao(ac) {

    fun getProfile(callback: Callback<*>) {
        OttofinAPI.profile(callback)
    }
}
