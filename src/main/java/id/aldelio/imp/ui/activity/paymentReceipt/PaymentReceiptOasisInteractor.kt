/*
 * Declares two requests: a payment status check that takes a PaystatusRequest, and the contact
 * request. Each reports through its own nullable listener with three outcomes: a possibly null
 * response, a failure message or a throwable.
 */
package id.aldelio.imp.ui.activity.paymentReceipt

import com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest
import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.PaystatusResponse

interface PaymentReceiptOasisInteractor {
    interface OnCheckPaymentStatusListener {
        fun paysuccess(res: PaystatusResponse?)
        fun payfailed(message: String?)
        fun payerror(t: Throwable?)
    }

    interface OnCallGetContactListener {
        fun onCallGetContactSuccess(contactOPResponse: ContactOPResponse?)
        fun onCallGetContactFailed(message: String?)
        fun onCallGetContactErrorThrowable(t: Throwable?)
    }

    fun callCheckpaymentStatus(req: PaystatusRequest, listener: OnCheckPaymentStatusListener?)
    fun callGetContact(listener: OnCallGetContactListener?)
}
