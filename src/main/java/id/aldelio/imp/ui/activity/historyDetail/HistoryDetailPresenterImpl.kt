/*
 * Connects the detail screen to HistoryDetailInteractorImpl. Each public call first checks
 * Connectivity.isConnected; when offline it does nothing and tells the view nothing. The presenter
 * passes itself as the listener for all three calls. Detail results reach the view through a
 * LiveData observer, while confirm and quantity results reach it only when non-null. Failures are
 * logged at debug level, and only quantity failures also call mView.callOrderQtyFailed.
 */
package id.aldelio.imp.ui.activity.historyDetail

import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.dorvomex.mart.support.util.Connectivity

import id.aldelio.imp.api.response.history.OrderConfirmResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailResponse

class HistoryDetailPresenterImpl(
    var mContext: Context,
    var mView: HistoryDetailView
): HistoryDetailPresenter, HistoryDetailInteractor.OnCallHistoryDetailListener,
    HistoryDetailInteractor.OnCallOrderConfirmListener, HistoryDetailInteractor.OnCallOrderQtyUpdateListener {

    private val TAG = HistoryDetailPresenterImpl::class.java.simpleName
    /**
     * One interactor serves this presenter, so repeated detail loads post into the same LiveData;
     * if the field is set to null, all three calls are skipped.
     */
    var mHistoryDetailInteractor: HistoryDetailInteractorImpl? = HistoryDetailInteractorImpl(mContext)

    override fun callHistoryDetail(id: String) {
        if (Connectivity.isConnected(mContext)) {
            mHistoryDetailInteractor?.callHistoryDetail(id, this)
        }
    }

    override fun onCallHistoryDetailSuccess(orderHistoryDetailResponse: OrderHistoryDetailResponse?, liveData: LiveData<OrderHistoryDetailResponse>) {
        // mContext must be a LifecycleOwner, or the cast throws. Every success replaces the
        // owner's earlier observers with one, and it calls the view on every posted value while the
        // owner is started.
        liveData.removeObservers(mContext as LifecycleOwner)
        // The view gets the detail from the observed LiveData value, not from the
        // orderHistoryDetailResponse argument.
        liveData.observe(mContext as LifecycleOwner, Observer { response ->
            mView.callHistoryDetailSuccess(response)
        })
    }

    override fun onCallHistoryDetailFailed(message: String?) {
        // A null message is logged as the text "null".
        Log.d(TAG, message.toString())
    }

    override fun onCallHistoryDetailErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())
    }

    override fun callOrderConfirm(id: String) {
        if (Connectivity.isConnected(mContext)) {
            mHistoryDetailInteractor?.callOrderConfirm(id, this)
        }
    }

    override fun onCallOrderConfirmSuccess(orderConfirmResponse: OrderConfirmResponse?) {
        if (orderConfirmResponse != null) {
            mView.callOrderConfirmSuccess(orderConfirmResponse)
        }
    }

    override fun onCallOrderConfirmFailed(message: String?) {
        Log.d(TAG, message.toString())
    }

    override fun onCallOrderConfirmErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())
    }

    override fun callOrderQtyUpdate(action: String, id: String) {
        if (Connectivity.isConnected(mContext)) {
            mHistoryDetailInteractor?.callOrderQtyUpdate(action, id, this)
        }
    }

    override fun onCallOrderQtyUpdateSuccess(action: String, orderConfirmResponse: OrderConfirmResponse?) {
        if (orderConfirmResponse != null) {
            mView.callOrderQtyUpdateSuccess(action, orderConfirmResponse)
        }
    }

    override fun onCallOrderQtyUpdateFailed(message: String?) {
        Log.d(TAG, message.toString())
        // Unlike the detail and confirm failures, this path also notifies the view, though the
        // message itself is not passed on.
        mView.callOrderQtyFailed()
    }

    override fun onCallOrderQtyUpdateErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())
        mView.callOrderQtyFailed()
    }

}
