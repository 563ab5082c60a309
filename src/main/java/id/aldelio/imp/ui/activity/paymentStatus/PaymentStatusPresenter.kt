/*
 * Requests the payment status screen can make. The implementation forwards them to the interactor
 * and reports the results back to the view.
 */
package id.aldelio.imp.ui.activity.paymentStatus

import com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest

import id.aldelio.imp.api.request.payment.PaymentExecuteRequest

interface PaymentStatusPresenter {

    fun callPaymentExecute(paymentExecuteRequest: PaymentExecuteRequest?)

    fun callPaymentAdvice(paymentExecuteRequest: PaymentExecuteRequest?)

    fun callBinaPayStatus(paystatusRequest: PaystatusRequest)

}
