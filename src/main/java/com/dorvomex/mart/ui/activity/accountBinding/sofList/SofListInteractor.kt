/*
 * Declares the four requests behind the source-of-fund screen: list, balance, unbind and set
 * primary. Each reports through its own listener with a success callback, a failure callback with
 * a message and a throwable callback. The balance and unbind calls also take a row position, and
 * their success callbacks take a position as well, which lets a result update one row. Listeners
 * are nullable.
 */
package com.dorvomex.mart.ui.activity.accountBinding.sofList

import com.dorvomex.mart.model.APIModel.Request.accountBinding.UnbindRequest
import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Request.accountBinding.updatePrimarySof.UpdatePrimarySofRequest
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.setPrimarySof.SetPrimarySofResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.unbind.UnbindResponse

interface SofListInteractor {
    interface OnCallSofListListener {
        fun onCallSofListSuccess(sofListResponse: SofListResponse)
        fun onCallSofListFailed(message: String?)
        fun onCallSofListErrorThrowable(t: Throwable?)
    }

    interface OnCallGetBalanceListener {
        fun onCallGetBalanceSuccess(sofBalanceResponse: SofBalanceResponse, position: Int)
        fun onCallGetBalanceFailed(message: String?)
        fun onCallGetBalanceErrorThrowable(t: Throwable?)
        /**
         * A separate retry outcome that carries a position, unlike the failed and throwable
         * callbacks.
         */
        fun onCallGetBalanceRetry(position: Int)
    }

    interface OnCallUnbindingListener {
        fun onCallUnbindingSuccess(unbindResponse: UnbindResponse, position: Int)
        fun onCallUnbindingFailed(message: String?)
        fun onCallUnbindingErrorThrowable(t: Throwable?)
    }

    interface OnCallSetPrimarySofListener {
        fun onCallSetPrimarySofSuccess(setPrimarySofResponse: SetPrimarySofResponse)
        fun onCallSetPrimarySofFailed(message: String?)
        fun onCallSetPrimarySofErrorThrowable(t: Throwable?)
    }

    fun callSetPrimarySof(request: UpdatePrimarySofRequest, listener: OnCallSetPrimarySofListener?)

    fun callSofList(requestType: String, listener: OnCallSofListListener?)

    /**
     * The caller supplies position here; the success and retry callbacks each take a position.
     */
    fun callGetBalance(request: SofBalanceRequest, position: Int, listener: OnCallGetBalanceListener?)

    /**
     * The position also appears on onCallUnbindingSuccess; the failure callbacks have no position.
     */
    fun callUnbinding(request: UnbindRequest, position: Int, listener: OnCallUnbindingListener?)
}
