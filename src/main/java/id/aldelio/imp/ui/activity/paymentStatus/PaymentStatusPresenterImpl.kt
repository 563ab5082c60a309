/*
 * Connects the payment status view to PaymentStatusInteractorImpl. It takes requests from the
 * screen, forwards them to the interactor with itself as the listener, and turns each outcome into
 * a success, pending or failure call on the view. Creating an instance clears every cart item,
 * before any request can be sent. Connectivity is checked before the execute and status calls but
 * not before advice.
 */
package id.aldelio.imp.ui.activity.paymentStatus

import android.content.Context

import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest
import com.dorvomex.mart.support.util.Connectivity

import id.aldelio.imp.api.request.payment.PaymentExecuteRequest
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.ui.activity.supplier.PaymentStatusView

class PaymentStatusPresenterImpl(
    var mContext: Context,
    var mView: PaymentStatusView
) : PaymentStatusPresenter,
    PaymentStatusInteractor.OnCallPaymentExecuteListener,
    PaymentStatusInteractor.OnCallPaymentAdviceListener,
    PaymentStatusInteractor.OnCallBinaPayStatusListener {

    /**
     * Built in init from the same context. The safe calls below skip the request if this is null.
     */
    var mPaymentStatusInteractorImpl: PaymentStatusInteractorImpl? = null
    private val TAG = javaClass.simpleName

    init {
        mPaymentStatusInteractorImpl = PaymentStatusInteractorImpl(mContext)
        // Constructing the presenter empties the cart table through cartDao.
        CartImpRoomdb.getDatabase(mContext).cartDao.deleteAllItem()
    }

    override fun callPaymentExecute(paymentExecuteRequest: PaymentExecuteRequest?) {
        // With no connection or a null request, nothing is sent and the view gets no callback.
        if (Connectivity.isConnected(mContext) && paymentExecuteRequest != null) {
            mPaymentStatusInteractorImpl?.callPaymentExecute(paymentExecuteRequest, this)
        }
    }

    override fun callPaymentAdvice(paymentExecuteRequest: PaymentExecuteRequest?) {
        // The order reference is sent as text. If the request or its orderReffNo is null, Kotlin's
        // toString gives the text null.
        mPaymentStatusInteractorImpl?.callPaymentAdvice(paymentExecuteRequest?.orderReffNo.toString(), this)
    }

    override fun callBinaPayStatus(paystatusRequest: PaystatusRequest) {
        // When offline, the request is dropped and the view gets no callback.
        if (Connectivity.isConnected(mContext)) {
            mPaymentStatusInteractorImpl?.callBinaPayStatus(paystatusRequest, this)
        }
    }

    override fun onCallPaymentExecuteSuccess(paymentExecuteResponse: PaymentExecuteResponse?) {
        if (paymentExecuteResponse != null) {
            mView.paymentExecuteSuccess(paymentExecuteResponse)
        }
    }

    /**
     * Advice and status success reuse the execute success method, so the view handles all three
     * successes in the same way.
     */
    override fun onCallPaymentAdviceSuccess(paymentExecuteResponse: PaymentExecuteResponse?) {
        if (paymentExecuteResponse != null) {
            mView.paymentExecuteSuccess(paymentExecuteResponse)
        }
    }

    override fun onCallBinaPayStatusSuccess(paymentExecuteResponse: PaymentExecuteResponse?) {
        if (paymentExecuteResponse != null) {
            mView.paymentExecuteSuccess(paymentExecuteResponse)
        }
    }

    /**
     * The in-progress message is discarded; the view only gets a pending signal.
     */
    override fun onCallPaymentExecuteOnProgress(message: String?) {
        mView.paymentStatusPending()
    }

    override fun onCallBinaPayStatusOnProgress(message: String?) {
        mView.paymentStatusPending()
    }

    override fun onCallPaymentExecuteFailed(message: String?) {
        mView.paymentExecuteFailed()
    }

    override fun onCallPaymentAdviceFailed(message: String?) {
        mView.paymentAdviceFailed()
    }

    /**
     * A failed status reply reaches the view as pending, the same as an in-progress one.
     */
    override fun onCallBinaPayStatusFailed(message: String?) {
        mView.paymentStatusPending()
    }

    /**
     * A transport error during execute is shown as pending. An advice error goes to the advice
     * failure method instead.
     */
    override fun onCallPaymentExecuteErrorThrowable(t: Throwable?) {
        mView.paymentStatusPending()
    }

    override fun onCallPaymentAdviceErrorThrowable(t: Throwable?) {
        mView.paymentAdviceFailed()
    }

    override fun onCallBinaPayStatusErrorThrowable(t: Throwable?) {
        mView.paymentStatusPending()
    }

}
