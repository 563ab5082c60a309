/*
 * Contract for the supplier-list screen's remote calls. These load merchant addresses, check
 * eligibility, fetch suppliers by merchant location or village, and check and register with mitra
 * and distributor suppliers. No call returns a value. Each takes a nullable listener that receives
 * success, failed or error-throwable, matching the three-way split used for products. CartContract
 * is a separate contract nested here, for cart actions on SupplierImpData.
 */
package id.aldelio.imp.ui.activity.supplier

import com.dorvomex.mart.model.APIModel.Request.grosir.CheckEligibleRequestV2
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCheckSupplierRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRegisterSupplierRequest
import com.dorvomex.mart.model.APIModel.Response.grosir.CheckEligibleResponseV2
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirCheckSupplierRespond
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirRegisterSupplierResponse
import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpData
import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpResponse
import id.aldelio.imp.api.response.MerchantAddressResponse

interface SupplierListInteractor {
    /**
     * Unlike the product request, page and limit are non-null here, so callers must always supply
     * both.
     */
    fun getAddress(page: Int, limit: Int, listener: SupplierListInteractor.OnGetAddressListener?)

    fun checkEligible(request: CheckEligibleRequestV2, listener: SupplierListInteractor.OnCheckEligibleListener?)
    /**
     * The four location fields are all nullable, so a caller may leave any of them unset.
     */
    fun getSupplierImp(merchantCity: String?, merchantDistrict: String?, merchantVillage: String?, postalCode: String?, listener: SupplierListInteractor.OnGetSupplierImpListener?)
    fun getSupplierListMitra(merchantVillageId: Long?, listener: SupplierListInteractor.OnGetSupplierListMitraListener?)
    /**
     * Takes the same village id as the mitra list plus a tagging code, and reports through its own
     * listener so the two lists stay apart.
     */
    fun getSupplierListDistributor(merchantTaggingCode: String?, merchantVillageId: Long?, listener: SupplierListInteractor.OnGetSupplierListDistributorListener?)

    /**
     * Mitra and distributor share the same request and response types for check and register. Only
     * the method and the listener type tell the two flows apart.
     */
    fun checkSupplierMitra(request: GrosirCheckSupplierRequest, listener: SupplierListInteractor.OnCheckSupplierMitraListener?)
    fun registerSupplierMitra(request: GrosirRegisterSupplierRequest, listener: SupplierListInteractor.OnRegisterSupplierMitraListener?)
    fun checkSupplierDistributor(request: GrosirCheckSupplierRequest, listener: SupplierListInteractor.OnCheckSupplierDistributorListener?)
    fun registerSupplierDistributor(request: GrosirRegisterSupplierRequest, listener: SupplierListInteractor.OnRegisterSupplierDistributorListener?)

    /**
     * In each listener, success receives the whole response object and error-throwable receives
     * the thrown error. The failed method carries only what the server said.
     */
    interface OnGetAddressListener {
        fun onGetAddressSuccess(merchantAddressResponse: MerchantAddressResponse?)
        fun onGetAddressFailed(message: String?)
        fun onGetAddressErrorThrowable(t: Throwable?)
    }

    interface OnCheckEligibleListener {
        fun onCheckEligibleSuccess(checkEligibleResponse: CheckEligibleResponseV2?)
        fun onCheckEligibleFailed(message: String?)
        fun onCheckEligibleErrorThrowable(t: Throwable?)
    }

    interface OnGetSupplierImpListener {
        fun onGetSupplierImpSuccess(supplierImpResponse: SupplierImpResponse?)
        /**
         * This failed callback passes a code as well as the message, so implementers can branch on
         * the server code. The address, eligibility, mitra-list and distributor-list listeners
         * give only the message.
         */
        fun onGetSupplierImpFailed(code: String?, message: String?)
        fun onGetSupplierImpErrorThrowable(t: Throwable?)
    }

    interface OnGetSupplierListMitraListener {
        fun onGetSupplierListMitraSuccess(supplierImpResponse: SupplierImpResponse?)
        fun onGetSupplierListMitraFailed(message: String?)
        fun onGetSupplierListMitraErrorThrowable(t: Throwable?)
    }

    interface OnGetSupplierListDistributorListener {
        fun onGetSupplierListDistributorSuccess(supplierImpResponse: SupplierImpResponse?)
        fun onGetSupplierListDistributorFailed(message: String?)
        fun onGetSupplierListDistributorErrorThrowable(t: Throwable?)
    }

    interface OnCheckSupplierMitraListener {
        fun onCheckSupplierMitraSuccess(grosirCheckSupplierRespond: GrosirCheckSupplierRespond?)
        /**
         * Both check and register listeners, for mitra and distributor alike, pass a code with the
         * failure message.
         */
        fun onCheckSupplierMitraFailed(code: String?, message: String?)
        fun onCheckSupplierMitraErrorThrowable(t: Throwable?)
    }


    interface OnRegisterSupplierMitraListener {
        fun onRegisterSupplierMitraSuccess(grosirRegisterSupplierResponse: GrosirRegisterSupplierResponse?)
        fun onRegisterSupplierMitraFailed(code: String?, message: String?)
        fun onRegisterSupplierMitraErrorThrowable(t: Throwable?)
    }

    interface OnCheckSupplierDistributorListener {
        fun onCheckSupplierDistributorSuccess(grosirCheckSupplierRespond: GrosirCheckSupplierRespond?)
        fun onCheckSupplierDistributorFailed(code: String?, message: String?)
        fun onCheckSupplierDistributorErrorThrowable(t: Throwable?)
    }

    interface OnRegisterSupplierDistributorListener {
        fun onRegisterSupplierDistributorSuccess(grosirRegisterSupplierResponse: GrosirRegisterSupplierResponse?)
        fun onRegisterSupplierDistributorFailed(code: String?, message: String?)
        fun onRegisterSupplierDistributorErrorThrowable(t: Throwable?)
    }

    /**
     * A cart contract kept beside the interactor rather than part of it, and not tied to any
     * listener.
     */
    interface CartContract{
        fun cartInsert(model: SupplierImpData)
        fun cartDelete()
        /**
         * selectVendor is overloaded to take either a full SupplierImpData or just a nullable
         * supplier id; both return a Boolean.
         */
        fun selectVendor(model: SupplierImpData):Boolean
        fun selectVendor(supplierId: String?):Boolean
        /**
         * The imp cart and the grosir cart are cleared by separate calls, so clearing one leaves
         * the other as it was.
         */
        fun deleteAllImpCart()
        fun deleteAllGrosirCart()
    }

}
