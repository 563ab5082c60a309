/*
 * Keeps the context and view for the payment success screen and adds no behaviour.
 */
package id.aldelio.imp.ui.activity.paymentSuccess

import android.content.Context

class PaymentSuccessPresenterImpl(var mContext: Context, var mView: PaymentSuccessView) :
    PaymentSuccessPresenter {

    private val TAG = this.javaClass.simpleName

}
