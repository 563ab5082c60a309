/*
 * Fetches a supplier's partner list for a request. The listener reports one of three outcomes:
 * success with the response, a failure message, or a throwable.
 */
package id.aldelio.imp.ui.activity.supplier

import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestSupplier
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirResponseListMitraLimitGrosir

interface ProductDetailInteractor {
    interface OnGetSupplierListMitraListener{
        fun onGetSupplierListMitraSuccess(grosirResponseListMitraLimitGrosir: GrosirResponseListMitraLimitGrosir)
        fun onGetSupplierListMitraFailed(message: String)
        /**
         * The throwable may be null, while the failure message is a non-null String.
         */
        fun onGetSupplierListMitraErrorThrowable(t: Throwable?)
    }

    fun getSupplierListMitra(
        request: GrosirRequestSupplier,
        listener: OnGetSupplierListMitraListener
    )
}
