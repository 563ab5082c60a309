/*
 * Fetches the cash-loan page URL through the interactor, passing itself as the listener, and
 * pushes the result to the view. When Connectivity reports no connection, nothing is requested and
 * the view is not called. On success, displayWebContent receives the response URL, or an empty
 * string when data or url is null. Failures are logged through Timber and only hide the loading
 * view.
 */
package com.dorvomex.mart.ui.activity.loan.cashLoan

import android.content.Context
import com.dorvomex.mart.model.APIModel.Response.LoanGalleryUrlResponse
import com.dorvomex.mart.support.util.Connectivity
import timber.log.Timber

class CashLoanWebviewPresenterImpl(
    context: Context, view: CashLoanWebviewView
) : CashLoanWebviewPresenter, CashLoanWebviewInteractor.OnCallCashLoanWebUrlListListener {
    private val TAG = javaClass.simpleName

    var mContext = context
    var mView = view

    var mCashLoanWebviewInteractor: CashLoanWebviewInteractorImpl? = CashLoanWebviewInteractorImpl(mContext)

    override fun callCashLoanWebUrl() {
        if (Connectivity.isConnected(mContext)) {
            mCashLoanWebviewInteractor?.callCashLoanWebUrl(this)
        }
    }

    override fun onCallCashLoanWebUrlSuccess(response: LoanGalleryUrlResponse) {
        val url: String = response.data?.url ?: ""

        mView.displayWebContent(url)
        mView.hideLoading()
    }

    override fun onCallCashLoanWebUrlFailed(message: String?) {
        Timber.tag(TAG).d(message.toString())
        mView.hideLoading()
    }

    override fun onCallCashLoanWebUrlErrorThrowable(t: Throwable?) {
        Timber.tag(TAG).d(t?.message.toString())
        mView.hideLoading()
    }
}
