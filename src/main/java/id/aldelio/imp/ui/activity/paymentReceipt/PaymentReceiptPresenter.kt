/*
 * Exposes the one action the receipt screen triggers, requesting contact details.
 */
package id.aldelio.imp.ui.activity.paymentReceipt

interface PaymentReceiptPresenter {
    fun callGetContact()
}
