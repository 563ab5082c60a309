/*
 * Contract for the checkout screen. It covers setting up the screen and showing shipping, product
 * and order details, plus the callbacks the presenter invokes: displaySourceOfFund,
 * paymentInquirySuccess and requestFailed.
 */
package id.aldelio.imp.ui.activity.supplier

import id.aldelio.imp.api.response.payment.MerchantSofResponse
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.api.response.payment.PaymentInquiryResponse

interface CheckoutView {
    fun initView()
    fun initRecyclerview()
    fun displayShippingDetail()
    fun showAllProduct()
    fun displayProduct()
    fun displayOrderDetail()
    fun callMerchantSof()
    fun displaySourceOfFund(merchantSofResponse: MerchantSofResponse?)
    fun callPaymentInquiry()
    fun paymentInquirySuccess(paymentInquiryResponse: PaymentInquiryResponse?)
    fun startCountdownTimer()
    fun cancelPayment()
    fun backConfirmationDialog()
    fun gotoInputPin()
    /**
     * Takes only the PIN. The presenter's callPaymentExecute also needs the order id and the
     * account number.
     */
    fun callPaymentExecute(pin : String?)
    fun paymentExecuteSuccess(paymentExecuteResponse: PaymentExecuteResponse?)
    fun requestFailed(message: String?)
}
