/*
 * Marks the presenter role for the payment success screen and declares no methods.
 */
package id.aldelio.imp.ui.activity.paymentSuccess

interface PaymentSuccessPresenter {

}
