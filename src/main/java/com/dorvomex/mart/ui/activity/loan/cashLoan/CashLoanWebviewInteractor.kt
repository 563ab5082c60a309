/*
 * Contract for fetching the cash-loan page URL. The result comes back through the listener's
 * success, failure-message or throwable callbacks.
 */
package com.dorvomex.mart.ui.activity.loan.cashLoan

import com.dorvomex.mart.model.APIModel.Response.LoanGalleryUrlResponse

interface CashLoanWebviewInteractor {
    interface OnCallCashLoanWebUrlListListener {
        fun onCallCashLoanWebUrlSuccess(response: LoanGalleryUrlResponse)
        fun onCallCashLoanWebUrlFailed(message: String?)
        fun onCallCashLoanWebUrlErrorThrowable(t: Throwable?)
    }

    fun callCashLoanWebUrl(listener: OnCallCashLoanWebUrlListListener)
}
