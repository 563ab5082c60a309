package com.dorvomex.mart.presenter.dao

import android.content.Context
import com.dorvomex.mart.api.OttoPointAPI
import com.dorvomex.mart.model.APIModel.Response.ottopoint.OttopointOasisBalanceResponse
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The merchant's point account: its data and a code for what the account allows, 200 for a
 * linked account (the points page), 201 for one that may still join (the terms page), any other
 * for none.
 */
object OttoPointDao {

    @JvmStatic
    fun getBalance(context: Context?, result: (OttopointOasisBalanceResponse.Data?, Int) -> Unit) {
        if (context == null) return
        OttoPointAPI.getOttopointCollection(context, object : Callback<OttopointOasisBalanceResponse> {
            override fun onResponse(call: Call<OttopointOasisBalanceResponse>, response: Response<OttopointOasisBalanceResponse>) {
                val data = response.body()?.data
                if (!response.body()?.meta?.code.orEmpty().startsWith("200") || data == null) {
                    result(null, 400)
                    return
                }
                SessionManager.setAccountStatusOttopoint(data.accountStatus)
                SessionManager.setOttopointPoint(data.points?.toDouble() ?: 0.0)
                when (data.accountStatus) {
                    "linked" -> result(data, 200)
                    "eligible", "unlinked" -> result(data, 201)
                    else -> result(data, 400)
                }
            }

            override fun onFailure(call: Call<OttopointOasisBalanceResponse>, t: Throwable) {
                result(null, 400)
            }
        })
    }
}
