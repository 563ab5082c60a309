/*
 * Asks the merchant API for contact details and turns its answer into one of three listener calls:
 * success, a failure with the server's message, or a thrown error.
 */
package id.aldelio.imp.ui.activity.paymentReceipt

import android.content.Context
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse
import com.dorvomex.mart.support.util.ApiCallback

/**
 * The contact lines printed on the receipt, from the merchant API's contact call.
 */
class PaymentReceiptInteractorImpl(val mContext: Context) : PaymentReceiptInteractor {

    override fun callGetContact(listener: PaymentReceiptInteractor.OnCallGetContactListener?) {
        OttofinAPI.contactOP(object : ApiCallback<ContactOPResponse>() {
            override fun onResponseSuccess(body: ContactOPResponse?) {
                // Success needs both a body and a meta code of 200; a null body or null meta falls
                // to the failure path with a null message.
                if (body != null && body.meta?.code == 200) {
                    listener?.onCallGetContactSuccess(body)
                } else {
                    listener?.onCallGetContactFailed(body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(t: Throwable?) {
                listener?.onCallGetContactErrorThrowable(t)
            }
        })
    }
}
