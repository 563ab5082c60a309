/*
 * Runs the three order calls through ImpApi and passes each reply to its listener. A reply counts
 * as success only when DataUtil.validateMetaCodeSuccess accepts its meta code. Otherwise the meta
 * message goes to the failed callback, and an ApiCallback service failure goes to the Throwable
 * callback. Detail replies are also posted into a LiveData that this object owns, so one instance
 * keeps the latest detail across calls.
 */
package id.aldelio.imp.ui.activity.historyDetail

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil

import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.response.history.OrderConfirmResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailResponse

class HistoryDetailInteractorImpl(val mContext: Context) : HistoryDetailInteractor {
    /**
     * Backing store for historyDetail; only this class writes to it, and readers see it through
     * the read-only LiveData.
     */
    private val _historyDetail = MutableLiveData<OrderHistoryDetailResponse>()
    val historyDetail: LiveData<OrderHistoryDetailResponse>
        get() = _historyDetail

    override fun callHistoryDetail(id: String, listener: HistoryDetailInteractor.OnCallHistoryDetailListener?) {
        // A new ImpApi is built for each call from the stored Context.
        ImpApi(mContext).orderHistoryDetail(id, object : ApiCallback<OrderHistoryDetailResponse>() {
            override fun onResponseSuccess(response: OrderHistoryDetailResponse?) {
                val code = response?.meta?.code

                if (DataUtil.validateMetaCodeSuccess(code)) {
                    // postValue hands the value to the main thread later, so an observer that the
                    // listener attaches right after this line still receives this response. An
                    // observer also receives the latest value when it becomes active.
                    _historyDetail.postValue(response!!)
                    listener?.onCallHistoryDetailSuccess(response, historyDetail)
                } else {
                    listener?.onCallHistoryDetailFailed(response?.meta?.message)
                }
            }
            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallHistoryDetailErrorThrowable(throwable)
            }
        })
    }

    override fun callOrderConfirm(id: String, listener: HistoryDetailInteractor.OnCallOrderConfirmListener?) {
        ImpApi(mContext).orderConfirm(id, object : ApiCallback<OrderConfirmResponse>() {
            override fun onResponseSuccess(response: OrderConfirmResponse?) {
                val code = response?.meta?.code

                if (DataUtil.validateMetaCodeSuccess(code)) {
                    listener?.onCallOrderConfirmSuccess(response)
                } else {
                    listener?.onCallOrderConfirmFailed(response?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallOrderConfirmErrorThrowable(throwable)
            }
        })
    }

    override fun callOrderQtyUpdate(action: String, id: String, listener: HistoryDetailInteractor.OnCallOrderQtyUpdateListener?) {
        // The quantity reply uses the same response type as confirmation.
        ImpApi(mContext).orderQtyUpdate(action, id, object : ApiCallback<OrderConfirmResponse>(){
            override fun onResponseSuccess(response: OrderConfirmResponse?) {
                val code = response?.meta?.code

                if (DataUtil.validateMetaCodeSuccess(code)) {
                    // action is passed back unchanged so the receiver can tell which update this
                    // reply belongs to.
                    listener?.onCallOrderQtyUpdateSuccess(action, response)
                } else {
                    listener?.onCallOrderQtyUpdateFailed(response?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallOrderQtyUpdateErrorThrowable(throwable)
            }
        })
    }
}
