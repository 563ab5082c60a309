/*
 * Defines the model-side contract for the unpaid order screen: two requests, each keyed by an
 * order id string, that report back through their own listener. Each listener separates a success
 * result, a failure message and a thrown error.
 */
package id.aldelio.imp.ui.activity.historyDetailUnpaid

import androidx.lifecycle.LiveData

import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailUnpaidResponse

interface HistoryDetailUnpaidInteractor {

    interface OnCallHistoryDetailListener {
        /**
         * Success carries the response, which may be null, together with a LiveData of the same
         * response type.
         */
        fun onCallHistoryDetailSuccess(orderHistoryDetailResponse: OrderHistoryDetailUnpaidResponse?, liveData: LiveData<OrderHistoryDetailUnpaidResponse>)
        fun onCallHistoryDetailFailed(message: String?)
        fun onCallHistoryDetailErrorThrowable(t: Throwable?)
    }

    interface OnCallCekStatusListener {
        fun onCallCekStatusSuccess(orderCheckStatusResponse: OrderCheckStatusResponse?)
        fun onCallCekStatusFailed(message: String?)
        fun onCallCekStatusErrorThrowable(t: Throwable?)
    }

    /**
     * The listener parameter is nullable, so a caller may send the request without receiving any
     * callback.
     */
    fun callHistoryDetail(
        id: String,
        listener: HistoryDetailUnpaidInteractor.OnCallHistoryDetailListener?
    )

    fun callCekStatus(
        id: String,
        listener: HistoryDetailUnpaidInteractor.OnCallCekStatusListener?
    )
}
