package id.aldelio.imp.ui.activity.supplier

/**
 * A single no-argument presenter action for loading product detail.
 */
interface ProductDetailPresenter {
    fun getProductDetail()
}
