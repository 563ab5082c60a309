/*
 * Entry point the tracking screen uses to request one order's history.
 */
package id.aldelio.imp.ui.activity.orderTracking

interface OrderTrackingPresenter {
    fun callOrderTracking(id: String)
}
