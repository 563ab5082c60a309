/*
 * Two product lookups, each reporting through its own listener with success, failure-message or
 * throwable callbacks. One returns the sort-option list. The other returns a product list filtered
 * by supplier code, sort key, search text or barcode, with paging. Every argument, the listener
 * included, is nullable.
 */
package id.aldelio.imp.ui.activity.supplier

import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductListResponse
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductSortResponse

interface ProductInteractor {
    interface OnGetLookupSortProductListener{
        fun onGetLookupSortProductSuccess(productSortResponse: ProductSortResponse?)
        fun onGetLookupSortProductFailed(message: String?)
        fun onGetLookupSortProductErrorThrowable(t: Throwable?)
    }

    /**
     * Takes no filter, only the listener that receives the sort options.
     */
    fun getLookupSortProduct(
        listener: ProductInteractor.OnGetLookupSortProductListener?
    )

    interface OnGetProductListener{
        fun onGetProductSuccess(productListResponse: ProductListResponse?)
        fun onGetProductFailed(message: String?)
        fun onGetProductErrorThrowable(t: Throwable?)
    }

    /**
     * page and limit may be null.
     */
    fun getProduct(
        supplierCode: String?,
        sortBy: String?,
        search: String?,
        barcode: String?,
        page: Int?,
        limit: Int?,
        listener: ProductInteractor.OnGetProductListener?
    )
}
