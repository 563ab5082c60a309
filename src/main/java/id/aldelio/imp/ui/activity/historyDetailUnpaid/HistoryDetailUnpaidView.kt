package id.aldelio.imp.ui.activity.historyDetailUnpaid

import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailUnpaidResponse

/**
 * The presenter reports check-status and detail errors from both the server and the transport
 * through callCheckStatusFailed.
 */
interface HistoryDetailUnpaidView {
    fun initView()
    fun initRecyclerview()
    fun callHistoryUnpaidDetail()
    fun callHistoryDetailUnpaidSuccess(historyDetailResponse: OrderHistoryDetailUnpaidResponse)
    fun callCheckStatusSuccess(orderCheckStatusResponse: OrderCheckStatusResponse)
    fun callCheckStatusFailed(message: String)
}
