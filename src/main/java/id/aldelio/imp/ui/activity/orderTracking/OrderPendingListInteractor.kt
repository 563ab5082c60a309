/*
 * Contract for two requests, loading a page of pending orders and checking one order's status.
 * Each request reports to its own optional listener with one of three outcomes: a success with the
 * parsed response, a failure with the server's message, or a thrown error.
 */
package id.aldelio.imp.ui.activity.orderTracking

import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderPendingResponse

interface OrderPendingListInteractor {
    interface OnCallOrderPendingListListener {
        fun onCallOrderPendingListSuccess(orderPendingResponse: OrderPendingResponse?)
        fun onCallOrderPendingListFailed(message: String?)
        fun onCallOrderPendingListErrorThrowable(t: Throwable?)
    }

    interface OnCallCekStatusListener {
        fun onCallCekStatusSuccess(orderCheckStatusResponse: OrderCheckStatusResponse?)
        fun onCallCekStatusFailed(message: String?)
        fun onCallCekStatusErrorThrowable(t: Throwable?)
    }

    fun callOrderPendingList(page: Int, limit: Int, listener: OnCallOrderPendingListListener?)

    fun callCekStatus(id: String, listener: OnCallCekStatusListener?)
}
