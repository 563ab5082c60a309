/*
 * Four no-argument reads, each passing the callback straight to one OttofinAPI call. getBalanceV2
 * and getOttoCashBalance reach two separate balance calls.
 */
package com.dorvomex.mart.presenter.dao

import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.api.OttofinAPI
import retrofit2.Callback

/**
 * The merchant's own data, forwarded to OttofinAPI.
 */
class OCBIDao(ac: Any) : BaseDao(ac) {

    fun contactUs(callback: Callback<*>) {
        OttofinAPI.contactUs(callback)
    }

    /**
     * The merchant's status (member level).
     */
    fun getProfile(callback: Callback<*>) {
        // This differs from ProfileDao.getProfile, which calls OttofinAPI.profile instead.
        OttofinAPI.merchantStatus(callback)
    }

    fun getBalanceV2(callback: Callback<*>) {
        OttofinAPI.balance(callback)
    }

    fun getOttoCashBalance(callback: Callback<*>) {
        OttofinAPI.ottocashBalance(callback)
    }
}
