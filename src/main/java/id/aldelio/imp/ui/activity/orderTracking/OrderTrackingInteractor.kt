/*
 * Contract for loading one order's tracking history and reporting success, a server failure
 * message, or a thrown error to an optional listener.
 */
package id.aldelio.imp.ui.activity.orderTracking

import id.aldelio.imp.api.response.history.OrderTrackingResponse

interface OrderTrackingInteractor {
    interface OnCallOrderTrackingListener {
        fun onCallOrderTrackingSuccess(orderTrackingResponse: OrderTrackingResponse?)
        fun onCallOrderTrackingFailed(message: String?)
        fun onCallOrderTrackingErrorThrowable(t: Throwable?)
    }

    fun callOrderTracking(id: String, listener: OnCallOrderTrackingListener?)
}
