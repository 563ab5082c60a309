/*
 * Presenter that checks connectivity before each request, then forwards the results to the view.
 * Contact results come back through this class, which acts as the listener. Payment status uses an
 * anonymous listener that maps the API's status text to state 1, 2 or 3. When offline, no request
 * is made and the view gets no update.
 */
package id.aldelio.oasis.ui.activity.paymentReceipt

import android.content.Context
import android.util.Log

import com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest
import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.PaystatusResponse
import com.dorvomex.mart.support.util.Connectivity

import id.aldelio.imp.ui.activity.paymentReceipt.PaymentReceiptOasisInteractor

class PaymentReceiptOasisPresenterImpl(
    var mContext: Context,
    var mView: PaymentReceiptOasisView
) :
    PaymentReceiptOasisPresenter, PaymentReceiptOasisInteractor.OnCallGetContactListener {

    private val TAG = this::class.java.simpleName
    var mPaymentReceiptInteractor: PaymentReceiptOasisInteractorImpl? =
        PaymentReceiptOasisInteractorImpl(mContext)

    override fun callGetContact() {
        if (Connectivity.isConnected(mContext)) {
            mPaymentReceiptInteractor?.callGetContact(this)
        }
    }

    override fun callCheckPayStatus(ref: String) {
        if (Connectivity.isConnected(mContext)) {
            mPaymentReceiptInteractor?.run {
                val request = PaystatusRequest()
                // The reference number is the only field set on the request.
                request.reffNo = ref
                callCheckpaymentStatus(
                    request,
                    object : PaymentReceiptOasisInteractor.OnCheckPaymentStatusListener {
                        // payment states: 1 = awaiting payment, 2 = paid, 3 = failed/unknown
                        override fun paysuccess(res: PaystatusResponse?) {
                            // awaiting payment
                            when {
                                // equals on a nullable String returns false for null, so a missing
                                // status matches neither literal and falls to state 3.
                                res?.data?.paymentStatus.equals(
                                    "Belum Lunas",
                                    ignoreCase = true
                                ) -> mView.changePaymentState(1)
                                res?.data?.paymentStatus.equals("Lunas", ignoreCase = true) -> {
                                    mView.changePaymentState(2)
                                }
                                else -> {
                                    // For example, a null status or any text other than the two
                                    // literals gives state 3.
                                    mView.changePaymentState(3)
                                }
                            }
                        }

                        override fun payfailed(message: String?) {
                            // A reply without a 200 code is shown as state 1, the same as awaiting
                            // payment, not as failed.
                            mView.changePaymentState(1)
                        }

                        override fun payerror(t: Throwable?) {
                            // Network or service errors map to state 3.
                            mView.changePaymentState(3)
                        }

                    })
            }


        }
    }

    override fun onCallGetContactSuccess(contactOPResponse: ContactOPResponse?) {
        // A null response is dropped and the view is not told.
        if (contactOPResponse != null) {
            mView.getContactSuccess(contactOPResponse)
        }
    }

    override fun onCallGetContactFailed(message: String?) {
        // Contact failures are only logged; a null message logs the text "null".
        Log.d(TAG, message.toString())
    }

    override fun onCallGetContactErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())
    }

}
