/*
 * Links ProductView to ProductInteractorImpl. Each request first checks Connectivity; when the
 * device is offline it does nothing, and the view gets no callback at all. When online, the
 * presenter passes itself as the listener, and the interactor's three outcomes are mapped onto
 * view calls. An empty or missing product list becomes productNotFound, and both kinds of product
 * failure become productFailed. Sort-lookup failures are only logged, so the sort control keeps
 * whatever it showed before.
 */
package id.aldelio.imp.ui.activity.supplier

import android.content.Context
import android.util.Log
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductListResponse
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductSortResponse
import com.dorvomex.mart.support.util.Connectivity

class ProductPresenterImpl(var mContext: Context, var mView: ProductView) : ProductPresenter, ProductInteractor.OnGetProductListener, ProductInteractor.OnGetLookupSortProductListener {

    private val TAG = javaClass.simpleName
    var mProductInteractor: ProductInteractorImpl = ProductInteractorImpl(mContext)

    override fun getProductList(supplierCode: String?, sortBy: String?, search: String?, barcode: String?, page: Int?, limit: Int?) {
        if (Connectivity.isConnected(mContext)) {
            mProductInteractor.getProduct(supplierCode, sortBy, search, barcode, page, limit, this)
        }
    }

    override fun onGetProductSuccess(productListResponse: ProductListResponse?) {
        // A null response, data or products list all collapse to an empty list, so a malformed
        // success shows "not found" rather than "failed".
        val list = productListResponse?.data?.products ?: listOf()
        if (list.isEmpty()) {
            mView.productNotFound()
        } else {
            mView.displayProduct(list)
        }
    }

    /**
     * The server message is discarded; the view is told only that loading failed.
     */
    override fun onGetProductFailed(message: String?) {
        mView.productFailed()
    }

    override fun onGetProductErrorThrowable(t: Throwable?) {
        mView.productFailed()
    }

    override fun getLookupSortProductList() {
        if (Connectivity.isConnected(mContext)) {
            mProductInteractor.getLookupSortProduct(this)
        }
    }

    override fun onGetLookupSortProductSuccess(productSortResponse: ProductSortResponse?) {
        // With no lookup list the view is left untouched, and nothing signals that the sort
        // options are missing.
        productSortResponse?.data?.lookup?.let {
            mView.displayProductSort(it)
        }
    }

    override fun onGetLookupSortProductFailed(message: String?) {
        Log.d(TAG, "$message")
    }

    override fun onGetLookupSortProductErrorThrowable(t: Throwable?) {
        t?.printStackTrace()
    }

}
