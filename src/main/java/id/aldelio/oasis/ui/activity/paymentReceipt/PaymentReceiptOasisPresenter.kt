/*
 * Entry points for the screen: fetch contact data, or check payment status by reference.
 */
package id.aldelio.oasis.ui.activity.paymentReceipt

interface PaymentReceiptOasisPresenter {
    fun callGetContact()
    fun callCheckPayStatus(ref: String)
}
