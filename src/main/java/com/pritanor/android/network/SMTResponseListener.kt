package com.pritanor.android.network

import com.pritanor.android.network.models.NetworkResponse

/** Hears how a request sent through NetworkClient ended, on the main thread. */
interface SMTResponseListener {
    fun onResponseSuccess(response: NetworkResponse)

    fun onResponseFailure(response: NetworkResponse)
}
