/*
 * Callbacks the presenter uses to update the screen; changePaymentState receives 1, 2 or 3.
 */
package id.aldelio.oasis.ui.activity.paymentReceipt

import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse

interface PaymentReceiptOasisView {
    fun initView()
    fun getContactSuccess(contactOPResponse: ContactOPResponse)
    fun changePaymentState(state: Int)
}
