/*
 * Implements the checkout calls by building an ImpApi from the stored context and adapting each
 * ApiCallback to the matching CheckoutInteractor listener. A received body is checked with
 * DataUtil.validateMetaCodeSuccess. On success the whole body goes to the success method;
 * otherwise only its meta message goes to the failed method. A service failure passes its
 * throwable straight through. With a null listener, every outcome is dropped without notice.
 */
package id.aldelio.imp.ui.activity.checkout

import android.content.Context

import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil

import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.request.payment.PaymentExecuteRequest
import id.aldelio.imp.api.request.payment.PaymentInquiryRequest
import id.aldelio.imp.api.response.payment.MerchantSofResponse
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.api.response.payment.PaymentInquiryResponse

class CheckoutInteractorImpl (val mContext: Context): CheckoutInteractor {
    override fun callMerchantSof(merchantVillageId: Long?, listener: CheckoutInteractor.OnCallMerchantSofListener?) {
        // A fresh ImpApi is built on every call; this class itself holds nothing but the context.
        val impApi = ImpApi(mContext)
        impApi.merchantSof(mContext, object : ApiCallback<MerchantSofResponse>(){
            override fun onResponseSuccess(body: MerchantSofResponse?) {
                // A null body gives a null code, which goes to validateMetaCodeSuccess as is; if
                // that rejects it, the failed listener gets a null message.
                val metaCode = body?.meta?.code
                if (DataUtil.validateMetaCodeSuccess(metaCode)) {
                    listener?.onCallMerchantSofSuccess(body)
                } else {
                    val metaMessage = body?.meta?.message
                    listener?.onCallMerchantSofFailed(metaMessage)
                }
            }

            // The throwable is handed on unchanged and may be null.
            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallMerchantSofErrorThrowable(throwable)
            }
        })
    }

    /**
     * Same flow as callMerchantSof, except the request is forwarded to ImpApi.paymentInquiry.
     */
    override fun callPaymentInquiry(request: PaymentInquiryRequest, listener: CheckoutInteractor.OnCallPaymentInquiryListener?) {
        val impApi = ImpApi(mContext)
        impApi.paymentInquiry(mContext, request, object : ApiCallback<PaymentInquiryResponse>(){
            override fun onResponseSuccess(body: PaymentInquiryResponse?) {
                val metaCode = body?.meta?.code
                if (DataUtil.validateMetaCodeSuccess(metaCode)) {
                    listener?.onCallPaymentInquirySuccess(body)
                } else {
                    val metaMessage = body?.meta?.message
                    listener?.onCallPaymentInquiryFailed(metaMessage)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallPaymentInquiryErrorThrowable(throwable)
            }
        })
    }

    /**
     * Same flow as callMerchantSof, except the request is forwarded to ImpApi.paymentExecute.
     */
    override fun callPaymentExecute(request: PaymentExecuteRequest, listener: CheckoutInteractor.OnCallPaymentExecuteListener?) {
        val impApi = ImpApi(mContext)
        impApi.paymentExecute(mContext, request, object : ApiCallback<PaymentExecuteResponse>(){
            override fun onResponseSuccess(body: PaymentExecuteResponse?) {
                val metaCode = body?.meta?.code
                // The success listener gets the whole body, from which callers read paymentStatus
                // and receipts.
                if (DataUtil.validateMetaCodeSuccess(metaCode)) {
                    listener?.onCallPaymentExecuteSuccess(body)
                } else {
                    val metaMessage = body?.meta?.message
                    listener?.onCallPaymentExecuteFailed(metaMessage)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallPaymentExecuteErrorThrowable(throwable)
            }
        })
    }
}
