/*
 * Runs the two order requests of the unpaid-history screen through ImpApi and sorts each reply
 * into one of three outcomes for a listener: success, server failure or transport failure. A reply
 * counts as success only when DataUtil.validateMetaCodeSuccess accepts its meta code. Otherwise
 * the meta message goes to the failure callback, and a transport throwable goes to the throwable
 * callback. Check-status results go straight to the listener. A successful detail response is
 * first posted into historyDetail and then handed over together with that LiveData. When the
 * listener is null, the reply is dropped.
 */
package id.aldelio.imp.ui.activity.historyDetailUnpaid

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil

import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailUnpaidResponse

class HistoryDetailUnpaidInteractorImpl(val mContext: Context) : HistoryDetailUnpaidInteractor{

    /**
     * Holds the last successful unpaid-detail response; callers get only the read-only historyDetail.
     */
    private val _historyDetail = MutableLiveData<OrderHistoryDetailUnpaidResponse>()
    val historyDetail: LiveData<OrderHistoryDetailUnpaidResponse>
        get() = _historyDetail

    override fun callCekStatus(
        id: String,
        listener: HistoryDetailUnpaidInteractor.OnCallCekStatusListener?
    ) {
        ImpApi(mContext).orderCheckStatus(id, object : ApiCallback<OrderCheckStatusResponse>(){
            override fun onResponseSuccess(body: OrderCheckStatusResponse?) {
                //Success
                if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)){
                    listener?.onCallCekStatusSuccess(body)
                }
                //Failed
                else {
                    listener?.onCallCekStatusFailed(body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallCekStatusErrorThrowable(throwable)
            }
        })
    }

    override fun callHistoryDetail(
        id: String,
        listener: HistoryDetailUnpaidInteractor.OnCallHistoryDetailListener?
    ) {
        ImpApi(mContext).orderHistoryDetailUnpaid(id, object : ApiCallback<OrderHistoryDetailUnpaidResponse>(){
            override fun onResponseSuccess(body: OrderHistoryDetailUnpaidResponse?) {
                //Success
                if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)){
                    // postValue hands the value to the main thread later, so observers of
                    // historyDetail see the body after onCallHistoryDetailSuccess has already run.
                    _historyDetail.postValue(body!!)
                    listener?.onCallHistoryDetailSuccess(body, historyDetail)
                }
                //Failed
                else {
                    listener?.onCallHistoryDetailFailed(body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallHistoryDetailErrorThrowable(throwable)
            }
        })
    }
}
