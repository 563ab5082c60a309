/*
 * Screen contract for the pending-order list: setup hooks, a trigger to load the list, a per-row
 * status update, and callbacks that receive list data and status-check results.
 */
package id.aldelio.imp.ui.activity.orderTracking

import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderPendingResponse

interface OrderPendingListView {
    fun initView()
    fun initRecyclerview()
    fun callPaymentStatusList()
    fun updateStatus(item: String, position: Int)
    fun displayPaymentStatusList(orderPendingResponse: OrderPendingResponse)
    fun callCheckStatusSuccess(orderCheckStatusResponse: OrderCheckStatusResponse)
    fun callCheckStatusFailed(message: String)

}
