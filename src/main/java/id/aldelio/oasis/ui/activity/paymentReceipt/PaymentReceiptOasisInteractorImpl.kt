/*
 * Wraps two OttofinAPI calls and turns each reply into a success, failure or error callback on an
 * optional listener. Every call uses the context given at construction. A contact reply succeeds
 * only when its meta code equals 200. A payment-status reply succeeds when its meta code text
 * contains "200".
 */
package id.aldelio.oasis.ui.activity.paymentReceipt

import android.content.Context

import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest
import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.PaystatusResponse
import com.dorvomex.mart.support.util.ApiCallback

import id.aldelio.imp.ui.activity.paymentReceipt.PaymentReceiptOasisInteractor

class PaymentReceiptOasisInteractorImpl(val mContext: Context) :
    PaymentReceiptOasisInteractor {

    override fun callGetContact(listener: PaymentReceiptOasisInteractor.OnCallGetContactListener?) {
        OttofinAPI.getContactOP(mContext, object : ApiCallback<ContactOPResponse>() {
            override fun onResponseSuccess(body: ContactOPResponse?) {
                // A null body falls through to the failure branch, and the failure message is then
                // null.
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
    }   //end callGetContact

    override fun callCheckpaymentStatus(
        req: PaystatusRequest,
        listener: PaymentReceiptOasisInteractor.OnCheckPaymentStatusListener?
    ) {
        OttofinAPI.checkPaystatus(mContext, req, object : ApiCallback<PaystatusResponse>() {
            override fun onResponseSuccess(body: PaystatusResponse?) {
                // This is a text match, not an equality check. "200" passes, and so does any
                // longer code that contains it.
                if (body != null && body.meta?.code?.contains("200") == true) {
                    listener!!.paysuccess(body)
                } else {
                    listener!!.payfailed(body?.meta?.message)
                }
            }

            // Transport or service failures go to payerror, which is skipped when the listener is
            // null.
            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.payerror(throwable)
            }

        })
    }   //end callCheckpaymentStatus
}
