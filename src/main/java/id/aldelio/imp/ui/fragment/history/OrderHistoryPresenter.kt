/*
 * Declares the two requests the view can start: a filtered, paged order history fetch and a
 * pending-order count.
 */
package id.aldelio.imp.ui.fragment.history

import id.aldelio.imp.api.request.history.OrderPendingCountRequest

interface OrderHistoryPresenter {
    fun callOrderHistory(
        keyWord: String,
        page: Int,
        limit: Int,
        statusOrder: String,
        status: String?,
        supplierGroup: String)

    fun callOrderPendingCount(request: OrderPendingCountRequest)

}
