/*
 * Callbacks the detail screen implements. The presenter calls only callHistoryDetailSuccess,
 * callOrderConfirmSuccess, callOrderQtyUpdateSuccess and callOrderQtyFailed, and none of the
 * others.
 */
package id.aldelio.imp.ui.activity.historyDetail

import id.aldelio.imp.api.response.history.OrderConfirmResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailResponse

interface HistoryDetailView {
    fun initView()
    fun initRecyclerview()
    fun  callHistoryDetail()
    fun callHistoryDetailSuccess(historyDetailResponse: OrderHistoryDetailResponse)
    fun callOrderConfirmSuccess(orderConfirmResponse: OrderConfirmResponse)
    fun callOrderQtyUpdate(action: String)
    fun callOrderQtyUpdateSuccess(action: String, orderConfirmResponse: OrderConfirmResponse)
    fun callOrderQtyFailed()
}
