/*
 * Connects the unpaid-history view to the interactor. A request is sent only while Connectivity
 * reports a connection; otherwise nothing happens and no callback reaches the view. The presenter
 * is itself the listener for both calls, so interactor replies come back into its on-callbacks and
 * are forwarded to the view. A check-status success passes the response straight through. A detail
 * success instead observes the interactor's LiveData with mContext as lifecycle owner, so mContext
 * must be a LifecycleOwner such as an activity. Server and transport failures of both requests end
 * in the view's callCheckStatusFailed.
 */
package id.aldelio.imp.ui.activity.historyDetailUnpaid

import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.dorvomex.mart.support.util.Connectivity

import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailUnpaidResponse

class HistoryDetailUnpaidPresenterImpl (
    var mContext: Context,
    var mView: HistoryDetailUnpaidView
) : HistoryDetailUnpaidPresenter, HistoryDetailUnpaidInteractor.OnCallCekStatusListener,
                            HistoryDetailUnpaidInteractor.OnCallHistoryDetailListener{

    private val TAG = this::class.java.simpleName
    var mHistoryDetailUnpaidInteractor: HistoryDetailUnpaidInteractorImpl? = HistoryDetailUnpaidInteractorImpl(mContext)

    override fun onCallCekStatusSuccess(orderCheckStatusResponse: OrderCheckStatusResponse?) {
        mView.callCheckStatusSuccess(orderCheckStatusResponse!!)
    }

    override fun onCallCekStatusFailed(message: String?) {
        mView.callCheckStatusFailed(message.toString())
    }

    override fun onCallCekStatusErrorThrowable(t: Throwable?) {
        mView.callCheckStatusFailed(t?.message.toString())
    }

    override fun callCekStatus(id : String){

        if (Connectivity.isConnected(mContext)){
            val interactor = mHistoryDetailUnpaidInteractor
            if (interactor != null){
                interactor.callCekStatus(id, this)
            }
        }
    }

    override fun callHistoryDetailUnpaid(id : String){

        if(Connectivity.isConnected(mContext)){
            val interactor = mHistoryDetailUnpaidInteractor
            if (interactor != null){
                interactor.callHistoryDetail(id, this)
            }
        }
    }

    override fun onCallHistoryDetailSuccess(
        orderHistoryDetailResponse: OrderHistoryDetailUnpaidResponse?,
        liveData: LiveData<OrderHistoryDetailUnpaidResponse>
    ) {
        // Clearing earlier observers first keeps repeated detail loads from stacking observers on
        // the same LiveData, each of which would call the view again.
        liveData.removeObservers(mContext as LifecycleOwner)
        liveData.observe(mContext as LifecycleOwner){
            mView.callHistoryDetailUnpaidSuccess(it)
        }
    }

    /**
     * Detail failures are logged and shown through the view's failure dialog.
     */
    override fun onCallHistoryDetailFailed(message: String?) {
       Log.d(TAG, message.toString())
       mView.callCheckStatusFailed(message.toString())
    }

    override fun onCallHistoryDetailErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())
        mView.callCheckStatusFailed(t?.message.toString())
    }
}
