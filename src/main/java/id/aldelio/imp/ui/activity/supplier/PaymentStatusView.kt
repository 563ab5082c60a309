/*
 * Contract for the payment status screen: trigger execution, then show either success with its
 * response or one of several pending or failure states.
 */
package id.aldelio.imp.ui.activity.supplier

import id.aldelio.imp.api.response.payment.PaymentExecuteResponse

interface PaymentStatusView {
    fun initView()
    fun callPaymentExecute()
    fun paymentExecuteSuccess(paymentExecuteResponse: PaymentExecuteResponse)
    fun paymentStatusPending()
    fun paymentStatusFailed()
    fun paymentAdviceFailed()
    fun paymentExecuteFailed()
}
