/*
 * Holds the context, the product-detail view and a ProductDetailInteractorImpl built from that
 * same context.
 */
package id.aldelio.imp.ui.activity.supplier

import android.content.Context

class ProductDetailPresenterImpl(
    var mContext: Context,
    var mView: ProductDetailView
) : ProductDetailPresenter
{

    private val TAG = javaClass.simpleName
    var mProductDetailInteractor = ProductDetailInteractorImpl(mContext)

    override fun getProductDetail() {

    }
}
