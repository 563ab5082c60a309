/*
 * Checks connectivity, forwards the request to its interactor, and passes only non-null successful
 * responses to the view. Server failures and thrown errors go only to the debug log, so the view
 * never learns of them and keeps its current state. A call made while offline does nothing.
 */
package id.aldelio.imp.ui.activity.orderTracking

import android.content.Context
import android.util.Log
import com.dorvomex.mart.support.util.Connectivity
import id.aldelio.imp.api.response.history.OrderTrackingResponse

class OrderTrackingPresenterImpl(var mContext: Context, var mView: OrderTrackingView) :
    OrderTrackingPresenter, OrderTrackingInteractor.OnCallOrderTrackingListener {


    private val TAG: String = javaClass.simpleName

    var mOrderTrackingInteractor: OrderTrackingInteractorImpl? = OrderTrackingInteractorImpl(mContext)

    override fun callOrderTracking(id: String) {
        if (Connectivity.isConnected(mContext)) {
            mOrderTrackingInteractor?.callOrderTracking(id, this)
        }
    }

    override fun onCallOrderTrackingSuccess(orderTrackingResponse: OrderTrackingResponse?) {
        orderTrackingResponse?.let {
            mView.displayOrderTracking(it)
        }
    }

    override fun onCallOrderTrackingFailed(message: String?) {
        Log.d(TAG, message.toString())
    }

    override fun onCallOrderTrackingErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())
    }
}
