/*
 * Declares the two requests that the unpaid-history screen asks its presenter for.
 */
package id.aldelio.imp.ui.activity.historyDetailUnpaid

interface HistoryDetailUnpaidPresenter {
    fun callCekStatus(id: String)
    fun callHistoryDetailUnpaid(id: String)
}
