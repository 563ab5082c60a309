/*
 * Holds the context, the image-detail view and a ProductDetailInteractorImpl built from that
 * context. ProductImageDetailImpActivity creates it, passing itself as both.
 */
package id.aldelio.imp.ui.activity.supplier

import android.content.Context

class ProductImageDetailPresenterImpl(
    var mContext: Context,
    var mView: ProductImageDetailView
) : ProductImageDetailPresenter
{

    private val TAG = javaClass.simpleName
    var mProductDetailInteractor = ProductDetailInteractorImpl(mContext)

    override fun getProductDetail() {

    }
}
