/*
 * Fetches the cash-loan web address through LoanAPI and reports the outcome to a listener in one
 * of three ways: success, a failure carrying the server's message, or a transport error carrying
 * its throwable.
 */
package com.dorvomex.mart.ui.activity.loan.cashLoan

import android.content.Context
import com.dorvomex.mart.api.LoanAPI
import com.dorvomex.mart.model.APIModel.Response.LoanGalleryUrlResponse
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil

class CashLoanWebviewInteractorImpl(val mContext: Context) : CashLoanWebviewInteractor {

    override fun callCashLoanWebUrl(listener: CashLoanWebviewInteractor.OnCallCashLoanWebUrlListListener) {
        LoanAPI.getCashLoanUrl(object : ApiCallback<LoanGalleryUrlResponse>() {
            override fun onResponseSuccess(body: LoanGalleryUrlResponse?) {
                // Success needs a body and a meta code that DataUtil.validateMetaCodeSuccess
                // accepts; otherwise the listener gets the meta message, which can be null.
                if (body != null && DataUtil.validateMetaCodeSuccess(body.meta?.code)) {
                    listener.onCallCashLoanWebUrlSuccess(body)
                } else {
                    listener.onCallCashLoanWebUrlFailed(body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                // Transport failures pass the throwable on unchanged, which may be null.
                listener.onCallCashLoanWebUrlErrorThrowable(throwable)
            }
        })
    }
}
