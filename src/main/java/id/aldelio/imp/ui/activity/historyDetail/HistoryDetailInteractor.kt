/*
 * Declares three order calls: detail, confirmation and quantity update. Each call reports to its
 * own listener in one of three ways: success, a failed meta code with the server message, or a
 * Throwable when the call itself fails. A listener may be null, and then the result is dropped.
 * The detail success also passes a LiveData holding the latest detail.
 */
package id.aldelio.imp.ui.activity.historyDetail

import androidx.lifecycle.LiveData

import id.aldelio.imp.api.response.history.OrderConfirmResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailResponse

interface HistoryDetailInteractor {
    interface OnCallHistoryDetailListener {
        fun onCallHistoryDetailSuccess(orderHistoryDetailResponse: OrderHistoryDetailResponse?, liveData: LiveData<OrderHistoryDetailResponse>)
        fun onCallHistoryDetailFailed(message: String?)
        fun onCallHistoryDetailErrorThrowable(t: Throwable?)
    }

    fun callHistoryDetail(id: String, listener: OnCallHistoryDetailListener?)

    interface OnCallOrderConfirmListener {
        fun onCallOrderConfirmSuccess(orderConfirmResponse: OrderConfirmResponse?)
        fun onCallOrderConfirmFailed(message: String?)
        fun onCallOrderConfirmErrorThrowable(t: Throwable?)
    }

    fun callOrderConfirm(id: String, listener: OnCallOrderConfirmListener?)

    interface OnCallOrderQtyUpdateListener {
        fun onCallOrderQtyUpdateSuccess(action: String, orderConfirmResponse: OrderConfirmResponse?)
        fun onCallOrderQtyUpdateFailed(message: String?)
        fun onCallOrderQtyUpdateErrorThrowable(t: Throwable?)
    }

    fun callOrderQtyUpdate(action: String, id: String, listener: OnCallOrderQtyUpdateListener?)
}
