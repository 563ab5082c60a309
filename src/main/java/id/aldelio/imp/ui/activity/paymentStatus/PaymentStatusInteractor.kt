/*
 * Declares the three network calls behind the payment status screen, each reporting back through
 * its own listener interface. The execute and Bina status listeners also receive progress
 * messages, while the advice listener only hears failure, success or a thrown error. Every success
 * hands back a PaymentExecuteResponse.
 */
package id.aldelio.imp.ui.activity.paymentStatus

import com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest

import id.aldelio.imp.api.request.payment.PaymentExecuteRequest
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse

interface PaymentStatusInteractor {

    interface OnCallPaymentExecuteListener {
        fun onCallPaymentExecuteOnProgress(message: String?)
        fun onCallPaymentExecuteFailed(message: String?)
        fun onCallPaymentExecuteSuccess(paymentExecuteResponse: PaymentExecuteResponse?)
        fun onCallPaymentExecuteErrorThrowable(t: Throwable?)
    }

    /**
     * Takes a non-null request, while PaymentStatusActivity holds its request as nullable.
     */
    fun callPaymentExecute(paymentExecuteRequest: PaymentExecuteRequest, listener: PaymentStatusInteractor.OnCallPaymentExecuteListener?)

    interface OnCallPaymentAdviceListener {
        fun onCallPaymentAdviceFailed(message: String?)
        fun onCallPaymentAdviceSuccess(paymentExecuteResponse: PaymentExecuteResponse?)
        fun onCallPaymentAdviceErrorThrowable(t: Throwable?)
    }

    /**
     * Identifies the payment by a string id rather than a request object; the listener may be
     * null.
     */
    fun callPaymentAdvice(id: String, listener: PaymentStatusInteractor.OnCallPaymentAdviceListener?)

    interface OnCallBinaPayStatusListener {
        fun onCallBinaPayStatusOnProgress(message: String?)
        fun onCallBinaPayStatusFailed(message: String?)
        fun onCallBinaPayStatusSuccess(paymentExecuteResponse: PaymentExecuteResponse?)
        fun onCallBinaPayStatusErrorThrowable(t: Throwable?)
    }

    fun callBinaPayStatus(paystatusRequest: PaystatusRequest, listener: PaymentStatusInteractor.OnCallBinaPayStatusListener?)

}
