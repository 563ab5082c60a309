/*
 * Setup callbacks that the payment success activity implements and calls from onCreate.
 */
package id.aldelio.imp.ui.activity.paymentSuccess

interface PaymentSuccessView {

    fun initView()

    fun initRecyclerview()

}
