/*
 * Runs the two interactor calls through the shared API object using the stored context, and turns
 * each callback into a success, failed or throwable listener call. A null listener silently drops
 * the result.
 */
package com.dorvomex.mart.ui.activity.accountBinding.paymentMethod

import android.content.Context
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil

class SofSelectorInteractorImpl(var mCtx: Context) : SofSelectorInteractor {
    override fun callSofList(
        requestType: String,
        listener: SofSelectorInteractor.OnCallSofListListener?
    ) {
        OttofinAPI.sofList(
            mCtx,
            requestType,
            object : ApiCallback<SofListResponse>() {
                override fun onResponseSuccess(body: SofListResponse) {
                    // This is a substring test: any code containing 200, such as 200 or 2001,
                    // counts as success, and other codes pass the server message to the failed
                    // callback.
                    if (body.meta.code.contains("200")) {
                        listener?.onCallSofListSuccess(body)
                    } else {
                        listener?.onCallSofListFailed(body.meta.message)
                    }
                }

                override fun onApiServiceFailed(throwable: Throwable?) {
                    listener?.onCallSofListErrorThrowable(throwable)
                }
            })
    }

    override fun callGetBalance(
        request: SofBalanceRequest,
        position: Int,
        listener: SofSelectorInteractor.OnCallGetBalanceListener?
    ) {
        OttofinAPI.sofBalance(mCtx, request,
            object : ApiCallback<SofBalanceResponse>() {
                override fun onResponseSuccess(body: SofBalanceResponse) {
                    // Success here is decided by the shared meta-code helper, not by the substring
                    // test used for the list.
                    if (DataUtil.validateMetaCodeSuccess(body.meta.code)) {
                        // Echoes the original request and position so the caller can update the
                        // right row.
                        listener?.onCallGetBalanceSuccess(request, body, position)
                    }else{
                        listener?.onCallGetBalanceFailed(request, body.meta.message)
                    }
                }

                // Transport errors, with a throwable that may be null, go to the throwable
                // callback.
                override fun onApiServiceFailed(throwable: Throwable?) {
                    listener?.onCallGetBalanceErrorThrowable(throwable)
                }
            })
    }
}
