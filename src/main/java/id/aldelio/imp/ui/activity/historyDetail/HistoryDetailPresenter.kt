/*
 * Actions the detail screen asks for; a quantity update takes an action string along with the
 * order id.
 */
package id.aldelio.imp.ui.activity.historyDetail

interface HistoryDetailPresenter {
    fun callHistoryDetail(id: String)
    fun callOrderConfirm(id: String)
    fun callOrderQtyUpdate(action: String, id: String)
}
