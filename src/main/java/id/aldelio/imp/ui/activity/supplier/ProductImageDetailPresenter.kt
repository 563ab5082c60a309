package id.aldelio.imp.ui.activity.supplier

/**
 * A single no-argument action, implemented by ProductImageDetailPresenterImpl.
 */
interface ProductImageDetailPresenter {
    fun getProductDetail()
}
