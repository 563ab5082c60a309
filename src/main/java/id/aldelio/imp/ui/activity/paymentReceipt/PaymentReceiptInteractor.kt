/*
 * Declares the contact request and its callback, which reports one of three outcomes: a possibly
 * null response, a failure message or a throwable.
 */
package id.aldelio.imp.ui.activity.paymentReceipt

import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse

interface PaymentReceiptInteractor {
    interface OnCallGetContactListener {
        fun onCallGetContactSuccess(contactOPResponse: ContactOPResponse?)
        fun onCallGetContactFailed(message: String?)
        fun onCallGetContactErrorThrowable(t: Throwable?)
    }

    fun callGetContact(listener: OnCallGetContactListener?)
}
