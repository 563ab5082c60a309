package id.aldelio.oasis.ui.fragment

/**
 * The order history's tab of the orders still in process.
 */
class HistoryPesanan : HistoryBatal() {
    override val statusOrder: String? = "0"
}
