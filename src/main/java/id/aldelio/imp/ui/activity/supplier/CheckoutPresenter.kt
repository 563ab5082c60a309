/*
 * Checkout actions a presenter exposes: fetch sources of funds, send a payment inquiry, and
 * execute a payment with a PIN.
 */
package id.aldelio.imp.ui.activity.supplier

interface CheckoutPresenter {
    fun callMerchantSof()
    fun callPaymentInquiry(accountNumber:String?, locationCode:String?, orderId:String?, totalAmount:Double)
    fun callPaymentExecute(orderId:String?, accountNumber:String?, pin:String?)

}
