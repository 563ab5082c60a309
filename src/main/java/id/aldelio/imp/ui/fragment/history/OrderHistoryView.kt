/*
 * Lists the callbacks the presenter uses to update the order history screen, plus setup and a
 * pending-count trigger.
 */
package id.aldelio.imp.ui.fragment.history

import id.aldelio.imp.api.response.history.OrderHistoryListResponse

interface OrderHistoryView {
    fun initView()
    fun displayHistory(orderHistoryListResponse: OrderHistoryListResponse)
    /**
     * The presenter passes true for an empty result and false for not-found, failed or error
     * outcomes.
     */
    fun historyDataNotFound(isEmpty: Boolean)
    fun callOrderPendingCount()
    fun getOrderPendingCountSuccess(count: Int)
}
