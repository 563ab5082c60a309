/*
 * Contract for fetching the source-of-fund list and one account's balance, with each request
 * reporting through its own listener.
 */
package com.dorvomex.mart.ui.activity.accountBinding.paymentMethod

import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse

interface SofSelectorInteractor {
    fun callSofList(requestType:String, listener : OnCallSofListListener?)
    /**
     * position is passed back on success so the caller can match the balance to its row.
     */
    fun callGetBalance(request: SofBalanceRequest, position:Int, listener : OnCallGetBalanceListener?)

    interface OnCallSofListListener{
        fun onCallSofListSuccess(sofListResponse: SofListResponse)
        fun onCallSofListFailed(message:String)
        // Called when the request itself fails, such as on a network error, rather than when the
        // server returns a non-success code.
        fun onCallSofListErrorThrowable(t: Throwable?)
    }
    interface OnCallGetBalanceListener{
        fun onCallGetBalanceSuccess(request:SofBalanceRequest,response: SofBalanceResponse, position:Int)
        fun onCallGetBalanceFailed(request:SofBalanceRequest,message:String)
        fun onCallGetBalanceErrorThrowable(t: Throwable?)
    }
}
