/*
 * Declares the two network calls behind the balance screen and their callbacks: one loads the
 * source-of-funds list and the other loads one source's balance. Each call reports success, a
 * server failure message, or a thrown error. The balance call echoes back the position it was
 * given so the caller can place the reply.
 */
package com.dorvomex.mart.ui.activity.profile.balance

import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse

interface BalanceInteractor {
    fun callSofList(
            requestType: String,
            listener: OnCallSofListListener?
    )

    fun callGetBalance(
            request: SofBalanceRequest,
            position: Int,
            listener: OnCallGetBalanceListener?
    )

    interface OnCallSofListListener{
        fun onCallSofListSuccess(sofListResponse: SofListResponse)
        fun onCallSofListFailed(message: String?)
        fun onCallSofListErrorThrowable(t: Throwable?)
    }

    interface OnCallGetBalanceListener{
        fun onCallGetBalanceSuccess(sofBalanceResponse: SofBalanceResponse,position: Int)
        fun onCallGetBalanceFailed(message: String?)
        fun onCallGetBalanceErrorThrowable(t: Throwable?)
    }
}
