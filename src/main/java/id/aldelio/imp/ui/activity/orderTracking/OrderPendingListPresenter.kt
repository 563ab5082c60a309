/*
 * Entry points the view uses to load a page of pending orders and to check one order's status.
 */
package id.aldelio.imp.ui.activity.orderTracking

interface OrderPendingListPresenter {
    fun callOrderPendingList(page: Int, limit: Int)
    fun callCekStatus(id: String)
}
