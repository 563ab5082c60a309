/*
 * Sits between OrderPendingListView and the interactor. It starts a request only when Connectivity
 * reports a connection, acts as the listener for both requests, and forwards their outcomes to the
 * view. Pending-list failures and errors are only logged, while status-check failures and errors
 * both reach the view through callCheckStatusFailed. When offline, no request is made and the view
 * gets no callback.
 */
package id.aldelio.imp.ui.activity.orderTracking

import android.content.Context
import android.util.Log
import com.dorvomex.mart.support.util.Connectivity
import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderPendingResponse

class OrderPendingListPresenterImpl(var mContext: Context, var mView: OrderPendingListView) :
    OrderPendingListPresenter, OrderPendingListInteractor.OnCallOrderPendingListListener,  OrderPendingListInteractor.OnCallCekStatusListener {

    private val TAG: String = javaClass.simpleName
    /**
     * Created eagerly with the same context, so each presenter owns one interactor.
     */
    var mOrderPendingListInteractor: OrderPendingListInteractorImpl? = OrderPendingListInteractorImpl(mContext)

    override fun callOrderPendingList(page: Int, limit: Int) {
        if (Connectivity.isConnected(mContext)) {
            mOrderPendingListInteractor?.callOrderPendingList(page, limit, this)
        }
    }

    /**
     * A null response is skipped and leaves the view unchanged.
     */
    override fun onCallOrderPendingListSuccess(orderPendingResponse: OrderPendingResponse?) {
        orderPendingResponse?.let {
            mView.displayPaymentStatusList(it)
        }
    }

    override fun onCallOrderPendingListFailed(message: String?) {
        Log.d(TAG, message.toString())
    }

    override fun onCallOrderPendingListErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())
    }

    override fun callCekStatus(id: String) {
        if (Connectivity.isConnected(mContext)) {
            mOrderPendingListInteractor?.callCekStatus(id, this)
        }
    }

    override fun onCallCekStatusSuccess(orderCheckStatusResponse: OrderCheckStatusResponse?) {
          mView.callCheckStatusSuccess(orderCheckStatusResponse!!)
    }

    override fun onCallCekStatusFailed(message: String?) {
       mView.callCheckStatusFailed(message!!)
    }

    override fun onCallCekStatusErrorThrowable(t: Throwable?) {
         // Thrown errors reuse the failure callback. A null throwable or message reaches the view
         // as the text "null" through toString.
         mView.callCheckStatusFailed(t?.message.toString())
    }
}
