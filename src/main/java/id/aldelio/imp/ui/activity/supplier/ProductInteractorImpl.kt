/*
 * Fetches a supplier's product list and the product sort options from ImpApi, and turns each
 * callback into one of three listener outcomes. A response whose meta code passes
 * DataUtil.validateMetaCodeSuccess goes to the success method with the whole body. Any other
 * response goes to the failed method with the meta message. A failure of the service call itself
 * goes to the error-throwable method. Each request builds a new ImpApi from the stored context,
 * and a null listener means the result is silently dropped.
 */
package id.aldelio.imp.ui.activity.supplier

import android.content.Context
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductListResponse
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductSortResponse
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil
import id.aldelio.imp.api.ImpApi

class ProductInteractorImpl(val mContext: Context) : ProductInteractor {

    override fun getProduct(
        supplierCode: String?,
        sortBy: String?,
        search: String?,
        barcode: String?,
        page: Int?,
        limit: Int?,
        listener: ProductInteractor.OnGetProductListener?
    ) {
        // Every filter and paging argument is passed to productList exactly as received, nulls
        // included.
        ImpApi(mContext).productList(mContext, supplierCode, sortBy, search, barcode, page, limit, object : ApiCallback<ProductListResponse>() {
            override fun onResponseSuccess(body: ProductListResponse?) {
                val meta = body?.meta
                val code = meta?.code
                // A null body gives a null code here, so how a missing body is routed depends
                // entirely on how validateMetaCodeSuccess treats null.
                if (DataUtil.validateMetaCodeSuccess(code)) {
                    listener?.onGetProductSuccess(body)
                } else {
                    // Only the meta message is forwarded; the code that failed validation is not
                    // passed on.
                    listener?.onGetProductFailed(body?.meta?.message)
                }
            }

            // This path carries the thrown error, such as a network failure, rather than a server
            // reply, so no meta message exists.
            override fun onApiServiceFailed(error: Throwable?) {
                listener?.onGetProductErrorThrowable(error)
            }
        })
    }

    override fun getLookupSortProduct(listener: ProductInteractor.OnGetLookupSortProductListener?) {
        ImpApi(mContext).lookupSortProduct(mContext, object : ApiCallback<ProductSortResponse>() {
            override fun onResponseSuccess(body: ProductSortResponse?) {
                val meta = body?.meta
                val code = meta?.code
                // Uses the same meta-code check as the product request, so both requests split
                // success from failure by one rule.
                if (DataUtil.validateMetaCodeSuccess(code)) {
                    listener?.onGetLookupSortProductSuccess(body)
                } else {
                    listener?.onGetLookupSortProductFailed(body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(error: Throwable?) {
                listener?.onGetLookupSortProductErrorThrowable(error)
            }
        })
    }

}
