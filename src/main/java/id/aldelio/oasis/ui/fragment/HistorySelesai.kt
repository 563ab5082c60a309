package id.aldelio.oasis.ui.fragment

/**
 * The order history's tab of the finished orders.
 */
class HistorySelesai : HistoryBatal() {
    override val statusOrder: String? = "1"
}
