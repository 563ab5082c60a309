/*
 * Connects the receipt view to PaymentReceiptInteractorImpl. callGetContact first checks
 * connectivity, then passes this object to the interactor as the listener, and the presenter
 * forwards a non-null success result to the view's getContactSuccess. When offline, no request is
 * made and no callback follows. Failures and throwables are only logged at debug level, so the
 * view is never told about them.
 */
package id.aldelio.imp.ui.activity.paymentReceipt

import android.content.Context
import android.util.Log

import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse
import com.dorvomex.mart.support.util.Connectivity

class PaymentReceiptPresenterImpl (var mContext: Context, var mView: PaymentReceiptView) : PaymentReceiptPresenter,
    PaymentReceiptInteractor.OnCallGetContactListener{
    private val TAG = this::class.java.simpleName
    var mPaymentReceiptInteractor: PaymentReceiptInteractorImpl? =
        PaymentReceiptInteractorImpl(
            mContext
        )

    override fun callGetContact() {
        if (Connectivity.isConnected(mContext))
            mPaymentReceiptInteractor?.callGetContact(this)
    }

    override fun onCallGetContactSuccess(contactOPResponse: ContactOPResponse?) {
        contactOPResponse?.let { mView.getContactSuccess(it) }
    }

    override fun onCallGetContactFailed(message: String?) {
        Log.d(TAG, message.toString())
    }

    override fun onCallGetContactErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())
    }
}
