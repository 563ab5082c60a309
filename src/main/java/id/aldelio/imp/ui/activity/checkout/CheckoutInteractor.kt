/*
 * Contract for three checkout network calls: sources of fund, payment inquiry and payment
 * execution. Each call takes a nullable listener with three outcomes. A throwable arrives when the
 * service call fails, a message when the server's meta code isn't a success, and otherwise the
 * parsed response.
 */
package id.aldelio.imp.ui.activity.checkout

import id.aldelio.imp.api.request.payment.PaymentExecuteRequest
import id.aldelio.imp.api.request.payment.PaymentInquiryRequest
import id.aldelio.imp.api.response.payment.MerchantSofResponse
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.api.response.payment.PaymentInquiryResponse

interface CheckoutInteractor {

    interface OnCallMerchantSofListener {
        fun onCallMerchantSofErrorThrowable(t: Throwable?)
        /**
         * message is the server's meta message and may be null.
         */
        fun onCallMerchantSofFailed(message: String?)
        /**
         * In CheckoutInteractorImpl this receives only a body whose meta code passed
         * DataUtil.validateMetaCodeSuccess.
         */
        fun onCallMerchantSofSuccess(merchantSofResponse: MerchantSofResponse?)
    }

    interface OnCallPaymentInquiryListener {
        fun onCallPaymentInquiryErrorThrowable(t: Throwable?)
        fun onCallPaymentInquiryFailed(message: String?)
        fun onCallPaymentInquirySuccess(paymentInquiryResponse: PaymentInquiryResponse?)
    }

    interface OnCallPaymentExecuteListener {
        fun onCallPaymentExecuteErrorThrowable(t: Throwable?)
        fun onCallPaymentExecuteFailed(message: String?)
        fun onCallPaymentExecuteSuccess(paymentExecuteResponse: PaymentExecuteResponse?)
    }
    
    fun callMerchantSof(merchantVillageId: Long?, listener: OnCallMerchantSofListener?)
    fun callPaymentInquiry(request: PaymentInquiryRequest, listener: OnCallPaymentInquiryListener?)
    fun callPaymentExecute(request: PaymentExecuteRequest, listener: OnCallPaymentExecuteListener?)
}
