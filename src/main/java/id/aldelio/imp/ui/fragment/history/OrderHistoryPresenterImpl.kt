/*
 * Drives the order history screen. Requests pass a connectivity check and then go to the
 * interactor. The presenter itself receives the results as both listener types and turns them into
 * view calls. An empty outcome calls historyDataNotFound(true), while not-found, failure and
 * throwable all call it with false. Pending counts reach the view only on success, and their
 * failures are only logged.
 */
package id.aldelio.imp.ui.fragment.history

import android.content.Context
import android.util.Log
import com.dorvomex.mart.support.util.Connectivity
import id.aldelio.imp.api.request.history.OrderPendingCountRequest
import id.aldelio.imp.api.response.history.OrderHistoryListResponse
import id.aldelio.imp.api.response.history.OrderPendingCountResponse

class OrderHistoryPresenterImpl(var mContext: Context, var mView: OrderHistoryView) :
    OrderHistoryPresenter, OrderHistoryInteractor.OnCallOrderHistoryListener,
    OrderHistoryInteractor.OnCallOrderPendingCountListener {

    private val TAG = javaClass.simpleName
    /**
     * This is held as a var, and while it is null every call through ?. does nothing.
     */
    var mOrderHistoryInteractor : OrderHistoryInteractorImpl? = OrderHistoryInteractorImpl(mContext)

    override fun callOrderHistory(
        keyWord: String,
        page: Int,
        limit: Int,
        statusOrder: String,
        status: String?,
        supplierGroup: String
    ) {
        // When offline the request is dropped and no view callback follows, so the view is not
        // told.
        if (
            Connectivity.isConnected(mContext)
        ) {
            mOrderHistoryInteractor?.callOrderHistory(
                keyWord,
                page,
                limit,
                statusOrder,
                status,
                supplierGroup,
                this
            )
        }
    }

    override fun onCallOrderHistorySuccess(orderHistoryListResponse: OrderHistoryListResponse?) {
        // A null response is ignored, so the view gets neither data nor a not-found signal.
        if (orderHistoryListResponse != null) {
            mView.displayHistory(orderHistoryListResponse)
        }
    }

    override fun onCallOrderDataEmpty(message: String?) {
        // The true flag is the only way the view can tell an empty result apart from the other
        // failure paths.
        mView.historyDataNotFound(true)
    }

    override fun onCallOrderDataNotFound(message: String?) {
        mView.historyDataNotFound(false)
    }

    /**
     * The message is logged and otherwise discarded; the view sees the same false flag as a
     * not-found result.
     */
    override fun onCallOrderHistoryFailed(message: String?) {
        Log.d(TAG, message.toString())
        mView.historyDataNotFound(false)
    }

    override fun onCallOrderHistoryErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())
        mView.historyDataNotFound(false)
    }

    /**
     * This uses the same connectivity gate as history: offline calls produce no callback at all.
     */
    override fun callOrderPendingCount(request: OrderPendingCountRequest) {
        if (
            Connectivity.isConnected(mContext)
        ) {
            mOrderHistoryInteractor?.callOrderPendingCount(request,
                this)
        }
    }

    override fun onCallOrderPendingCountSuccess(orderPendingCountResponse: OrderPendingCountResponse?) {
        if (orderPendingCountResponse != null) {
            // The count is converted with toInt(), and a null data or count skips the view call.
            orderPendingCountResponse.data?.countOrderPending?.let {
                mView.getOrderPendingCountSuccess(it.toInt())
            }
        }
    }

    /**
     * Failures are only logged, so the view keeps whatever count it last showed.
     */
    override fun onCallOrderPendingCountFailed(message: String?) {
        Log.d(TAG, message.toString())
    }

    override fun onCallOrderPendingCountErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())
    }
}
