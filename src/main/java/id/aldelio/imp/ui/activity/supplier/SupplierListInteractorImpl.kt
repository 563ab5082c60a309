/*
 * Sends supplier-screen requests to two remote API clients and turns each reply into one of three
 * listener callbacks: success, a server-side failure carrying the meta message, or a throwable
 * error. Address, supplier-list and eligibility calls go through a new ImpApi built from the
 * stored context, and DataUtil.validateMetaCodeSuccess decides whether they succeeded. Check and
 * register calls go through static OasisAPI functions and succeed only when the meta code equals
 * 200. Apart from the context, no state is kept between calls, and each reply goes only to the
 * listener passed with that call.
 */
package id.aldelio.imp.ui.activity.supplier

import android.content.Context
import com.dorvomex.mart.api.OasisAPI
import com.dorvomex.mart.model.APIModel.Request.grosir.CheckEligibleRequestV2
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCheckSupplierRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRegisterSupplierRequest
import com.dorvomex.mart.model.APIModel.Response.grosir.CheckEligibleResponseV2
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirCheckSupplierRespond
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirRegisterSupplierResponse
import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpResponse
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil
import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.response.MerchantAddressResponse

/**
 * Holds only the Android context, which is used both to build an ImpApi for each call and as an
 * argument to the API functions themselves.
 */
class SupplierListInteractorImpl(val mContext: Context) : SupplierListInteractor{

    /**
     * Fetches one page of merchant addresses, passing page and limit to the API unchanged; with a
     * null listener the result is dropped, because every callback is invoked through a safe call.
     */
    override fun getAddress(page: Int, limit: Int, listener: SupplierListInteractor.OnGetAddressListener?) {
        ImpApi(mContext).impGetMerchantAddress(page, limit, object : ApiCallback<MerchantAddressResponse>() {
            override fun onResponseSuccess(baseResponse: MerchantAddressResponse?) {
                // A missing response or meta makes the code argument null, and whatever
                // validateMetaCodeSuccess returns for null decides which branch runs.
                if (DataUtil.validateMetaCodeSuccess(baseResponse?.meta?.code)) {
                    listener?.onGetAddressSuccess(baseResponse)
                } else {
                    // Failure passes only the message, which is null when the body or its meta is
                    // missing.
                    listener?.onGetAddressFailed(baseResponse?.meta?.message)
                }
            }

            // Throwable failures are kept apart from server replies, so the listener can tell a
            // rejected request from one that produced no usable response.
            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onGetAddressErrorThrowable(throwable)
            }
        })
    }

    /**
     * Uses the same success, failure and throwable split as getAddress, and passes the village id
     * through as nullable without checking it here.
     */
    override fun getSupplierListMitra(merchantVillageId: Long?, listener: SupplierListInteractor.OnGetSupplierListMitraListener?) {
        ImpApi(mContext).supplierMitraImp(mContext, merchantVillageId, object : ApiCallback<SupplierImpResponse>() {
            override fun onResponseSuccess(baseResponse: SupplierImpResponse?) {
                if (DataUtil.validateMetaCodeSuccess(baseResponse?.meta?.code)) {
                    listener?.onGetSupplierListMitraSuccess(baseResponse)
                } else {
                    listener?.onGetSupplierListMitraFailed(baseResponse?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onGetSupplierListMitraErrorThrowable(throwable)
            }
        })
    }

    /**
     * Both the tagging code and the village id may be null, and they are forwarded as they are.
     */
    override fun getSupplierListDistributor(
        merchantTaggingCode: String?,
        merchantVillageId: Long?,
        listener: SupplierListInteractor.OnGetSupplierListDistributorListener?
    ) {
        ImpApi(mContext).supplierDistributorImp(mContext, merchantTaggingCode, merchantVillageId, object : ApiCallback<SupplierImpResponse>() {
            override fun onResponseSuccess(baseResponse: SupplierImpResponse?) {
                if (DataUtil.validateMetaCodeSuccess(baseResponse?.meta?.code)) {
                    listener?.onGetSupplierListDistributorSuccess(baseResponse)
                } else {
                    listener?.onGetSupplierListDistributorFailed(baseResponse?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onGetSupplierListDistributorErrorThrowable(throwable)
            }
        })
    }

    /**
     * Sends the eligibility request object unmodified, so the caller must build it.
     */
    override fun checkEligible(request: CheckEligibleRequestV2, listener: SupplierListInteractor.OnCheckEligibleListener?) {
        ImpApi(mContext).checkEligible(mContext, request, object : ApiCallback<CheckEligibleResponseV2>() {
            override fun onResponseSuccess(baseResponse: CheckEligibleResponseV2?) {
                if (DataUtil.validateMetaCodeSuccess(baseResponse?.meta?.code)) {
                    listener?.onCheckEligibleSuccess(baseResponse)
                } else {
                    listener?.onCheckEligibleFailed(baseResponse?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCheckEligibleErrorThrowable(throwable)
            }
        })
    }

    /**
     * Location fields are forwarded as nullable strings in the order city, district, village,
     * postal code, which must match the parameter order of the ImpApi call.
     */
    override fun getSupplierImp(
        merchantCity: String?,
        merchantDistrict: String?,
        merchantVillage: String?,
        postalCode: String?,
        listener: SupplierListInteractor.OnGetSupplierImpListener?
    ) {
        ImpApi(mContext).supplierIndomarcoImp(mContext, merchantCity, merchantDistrict, merchantVillage, postalCode, object : ApiCallback<SupplierImpResponse>() {
            override fun onResponseSuccess(baseResponse: SupplierImpResponse?) {
                if (DataUtil.validateMetaCodeSuccess(baseResponse?.meta?.code)) {
                    listener?.onGetSupplierImpSuccess(baseResponse)
                } else {
                    // Unlike the other ImpApi failures, this one also hands back the raw meta
                    // code, so the listener can react to specific codes.
                    listener?.onGetSupplierImpFailed(baseResponse?.meta?.code, baseResponse?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onGetSupplierImpErrorThrowable(throwable)
            }
        })
    }

    /**
     * Success requires a meta code of exactly 200, so a 201 or any other 2xx code goes to the
     * failure branch.
     */
    override fun checkSupplierMitra(request: GrosirCheckSupplierRequest, listener: SupplierListInteractor.OnCheckSupplierMitraListener?) {
        OasisAPI.opGrosirCheckSupplierMitra(mContext, request, object : ApiCallback<GrosirCheckSupplierRespond>(){
            override fun onResponseSuccess(baseResponse: GrosirCheckSupplierRespond?) {
                if (baseResponse?.meta?.code == 200) {
                    listener?.onCheckSupplierMitraSuccess(baseResponse)
                } else {
                    // Kotlin's nullable toString turns the code into a string, so a missing
                    // response or meta yields the text "null" rather than throwing.
                    listener?.onCheckSupplierMitraFailed(baseResponse?.meta?.code.toString(), baseResponse?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCheckSupplierMitraErrorThrowable(throwable)
            }
        })
    }

    /**
     * Mirrors checkSupplierMitra with a register request and response type, and likewise turns the
     * failure code into a string.
     */
    override fun registerSupplierMitra(request: GrosirRegisterSupplierRequest, listener: SupplierListInteractor.OnRegisterSupplierMitraListener?) {
        OasisAPI.opGrosirRegisterSupplierMitra(mContext, request, object : ApiCallback<GrosirRegisterSupplierResponse>(){
            override fun onResponseSuccess(baseResponse: GrosirRegisterSupplierResponse?) {
                if (baseResponse?.meta?.code == 200) {
                    listener?.onRegisterSupplierMitraSuccess(baseResponse)
                } else {
                    listener?.onRegisterSupplierMitraFailed(baseResponse?.meta?.code.toString(), baseResponse?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onRegisterSupplierMitraErrorThrowable(throwable)
            }
        })
    }

    /**
     * The distributor check uses opGrosirCheckSupplier rather than the Mitra variant, with the
     * same 200-only success rule.
     */
    override fun checkSupplierDistributor(request: GrosirCheckSupplierRequest, listener: SupplierListInteractor.OnCheckSupplierDistributorListener?) {
        OasisAPI.opGrosirCheckSupplier(mContext, request, object : ApiCallback<GrosirCheckSupplierRespond>(){
            override fun onResponseSuccess(baseResponse: GrosirCheckSupplierRespond?) {
                if (baseResponse?.meta?.code == 200) {
                    listener?.onCheckSupplierDistributorSuccess(baseResponse)
                } else {
                    listener?.onCheckSupplierDistributorFailed(baseResponse?.meta?.code.toString(), baseResponse?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCheckSupplierDistributorErrorThrowable(throwable)
            }
        })
    }

    /**
     * Distributor registration follows the same pattern through opGrosirRegisterSupplier.
     */
    override fun registerSupplierDistributor(request: GrosirRegisterSupplierRequest, listener: SupplierListInteractor.OnRegisterSupplierDistributorListener?) {
        OasisAPI.opGrosirRegisterSupplier(mContext, request, object : ApiCallback<GrosirRegisterSupplierResponse>(){
            override fun onResponseSuccess(baseResponse: GrosirRegisterSupplierResponse?) {
                if (baseResponse?.meta?.code == 200) {
                    listener?.onRegisterSupplierDistributorSuccess(baseResponse)
                } else {
                    listener?.onRegisterSupplierDistributorFailed(baseResponse?.meta?.code.toString(), baseResponse?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onRegisterSupplierDistributorErrorThrowable(throwable)
            }
        })
    }
}
