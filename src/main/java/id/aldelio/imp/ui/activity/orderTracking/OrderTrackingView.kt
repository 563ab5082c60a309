/*
 * Callbacks the tracking screen exposes; displayOrderTracking receives results from
 * OrderTrackingPresenterImpl.
 */
package id.aldelio.imp.ui.activity.orderTracking

import id.aldelio.imp.api.response.history.OrderTrackingResponse

interface OrderTrackingView {
    fun initView()
    fun initRecyclerview()
    fun callOrderTracking()
    fun displayOrderTracking(orderTrackingResponse: OrderTrackingResponse)
}
