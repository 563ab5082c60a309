/*
 * Declares the contract for fetching a filtered, paged order history, confirming an order and
 * counting pending orders. Each operation takes its own listener interface, which may be null. The
 * history listener separates the empty, not-found and failed outcomes from success. Every listener
 * also has a separate hook for service errors carried as a Throwable.
 */
package id.aldelio.imp.ui.fragment.history

import id.aldelio.imp.api.request.history.OrderPendingCountRequest
import id.aldelio.imp.api.response.history.OrderConfirmResponse
import id.aldelio.imp.api.response.history.OrderHistoryListResponse
import id.aldelio.imp.api.response.history.OrderPendingCountResponse

interface OrderHistoryInteractor {
    interface OnCallOrderHistoryListener {
        fun onCallOrderHistorySuccess(orderHistoryListResponse: OrderHistoryListResponse?)
        /**
         * The implementation calls this for a success code ending in 01, or when the orders list
         * is null.
         */
        fun onCallOrderDataEmpty(message: String?)
        /**
         * The implementation calls this for a success code ending in 03 when orders are present.
         */
        fun onCallOrderDataNotFound(message: String?)
        fun onCallOrderHistoryFailed(message: String?)
        fun onCallOrderHistoryErrorThrowable(t: Throwable?)
    }

    interface OnCallOrderConfirmListener {
        fun onCallOrderConfirmSuccess(orderConfirmResponse: OrderConfirmResponse?)
        fun onCallOrderConfirmFailed(message: String?)
        fun onCallOrderConfirmErrorThrowable(t: Throwable?)
    }

    interface OnCallOrderPendingCountListener {
        fun onCallOrderPendingCountSuccess(orderPendingCountResponse: OrderPendingCountResponse?)
        fun onCallOrderPendingCountFailed(message: String?)
        fun onCallOrderPendingCountErrorThrowable(t: Throwable?)
    }

    fun callOrderHistory(
        keyWord: String,
        page: Int,
        limit: Int,
        statusOrder: String,
        status: String?,
        supplierGroup: String,
        listener: OnCallOrderHistoryListener?
    )

    fun callOrderConfirm(id: String, listener: OnCallOrderConfirmListener?)

    fun callOrderPendingCount(request: OrderPendingCountRequest, listener: OnCallOrderPendingCountListener?)

}
