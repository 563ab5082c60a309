/*
 * Sends three kinds of payment requests through ImpApi and sorts each reply into success, in
 * progress or failed by its meta code, then passes the outcome to a listener the caller supplies.
 * Each call builds a new ImpApi from the stored context and gives it an ApiCallback. A transport
 * failure goes to the listener's throwable method. A received body is checked first for a success
 * code, then for an in-progress code, and is otherwise treated as failed. Nothing is kept between
 * calls except the context and the log tag, so the calls can be made in any order.
 */
package id.aldelio.imp.ui.activity.paymentStatus

import android.content.Context
import android.util.Log

import com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil

import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.request.payment.PaymentExecuteRequest
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse

class PaymentStatusInteractorImpl(val mContext: Context) : PaymentStatusInteractor {

    /**
     * The log tag comes from the runtime class name and is used only for the in-progress debug
     * message.
     */
    val TAG = javaClass.simpleName

    /**
     * The listener may be null; every notification goes through a safe call, so with no listener
     * each outcome is silently dropped.
     */
    override fun callPaymentExecute(
        request: PaymentExecuteRequest,
        listener: PaymentStatusInteractor.OnCallPaymentExecuteListener?
    ) {

        ImpApi(mContext).paymentExecute(
            mContext,request,
            object : ApiCallback<PaymentExecuteResponse>() {

                override fun onApiServiceFailed(t: Throwable?) {
                    listener?.onCallPaymentExecuteErrorThrowable(t)
                }

                override fun onResponseSuccess(body: PaymentExecuteResponse?) {
                    // Success is tested before in-progress, so a code that both checks accept is
                    // reported as success. A null body or meta passes a null code to the check.
                    if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)) {
                        //SUCCESS PAYMENT FROM SERVER
                        listener?.onCallPaymentExecuteSuccess(body)

                    } else {
                        // Any code that is neither success nor in progress lands in the failed
                        // branch with the meta message. Both that message and the body may be null
                        // there.
                        if (DataUtil.validateMetaCodeOnProgress(body?.meta?.code)) {
                            //PENDING OR WAITING PAYMENT FROM SERVER
                            Log.d(TAG, "Payment on progress... .")
                            listener?.onCallPaymentExecuteOnProgress(body?.meta?.message)

                        } else {
                            //FAILED PAYMENT FROM SERVER
                            listener?.onCallPaymentExecuteFailed(body?.meta?.message)
                        }

                    }

                }

            })
    }

    /**
     * Sends only the id. The reply is read as a PaymentExecuteResponse and checked with the same
     * two code tests as callPaymentExecute.
     */
    override fun callPaymentAdvice(
        id: String,
        listener: PaymentStatusInteractor.OnCallPaymentAdviceListener?
    ) {

        ImpApi(mContext).paymentAdvice(
            mContext, id,
            object : ApiCallback<PaymentExecuteResponse>() {

                override fun onApiServiceFailed(t: Throwable?) {
                    listener?.onCallPaymentAdviceErrorThrowable(t)
                }

                override fun onResponseSuccess(body: PaymentExecuteResponse?) {
                    if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)) {
                        //SUCCESS PAYMENT FROM SERVER
                        listener?.onCallPaymentAdviceSuccess(body)

                    } else {
                        // In this branch only a debug log is written; the advice listener is not
                        // called.
                        if (DataUtil.validateMetaCodeOnProgress(body?.meta?.code)) {
                            //PENDING OR WAITING PAYMENT FROM SERVER
                            Log.d(TAG, "Payment on progress... .")

                        } else {
                            //FAILED PAYMENT FROM SERVER
                            listener?.onCallPaymentAdviceFailed(body?.meta?.message)
                        }

                    }

                }

            })

    }


    /**
     * Unlike the other two calls, ImpApi.binaPayStatus is given no context argument. Its reply
     * goes through the same three-way code check.
     */
    override fun callBinaPayStatus(request: PaystatusRequest, listener: PaymentStatusInteractor.OnCallBinaPayStatusListener?) {
        ImpApi(mContext).binaPayStatus(
            request,
            object : ApiCallback<PaymentExecuteResponse>() {

                override fun onApiServiceFailed(t: Throwable?) {
                    listener?.onCallBinaPayStatusErrorThrowable(t)
                }

                override fun onResponseSuccess(body: PaymentExecuteResponse?) {
                    if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)) {
                        //SUCCESS PAYMENT FROM SERVER
                        listener?.onCallBinaPayStatusSuccess(body)

                    } else {
                        if (DataUtil.validateMetaCodeOnProgress(body?.meta?.code)) {
                            //PENDING OR WAITING PAYMENT FROM SERVER
                            Log.d(TAG, "Payment on progress... .")
                            listener?.onCallBinaPayStatusOnProgress(body?.meta?.message)

                        } else {
                            //FAILED PAYMENT FROM SERVER
                            listener?.onCallBinaPayStatusFailed(body?.meta?.message)
                        }

                    }

                }

            }
        )
    }


}
