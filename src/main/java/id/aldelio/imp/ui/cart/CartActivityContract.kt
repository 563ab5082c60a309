package id.aldelio.imp.ui.cart

interface CartActivityContract {
    fun showErrorDialog(
        title: String,
        message: String,
        code: String,
    )

    fun onValidateFailed()

    fun onValidateSuccess(
        orderRefNo: String,
        totalAmount: Double,
    )

    /**
     * total is the cart total; the view decides whether checkout is allowed.
     */
    fun updateTotalValue(total: Long)

    fun updateAdapter()

    fun toggleNextbtn(bool: Boolean)

    fun showLoading()

    fun hideLoading()
}
