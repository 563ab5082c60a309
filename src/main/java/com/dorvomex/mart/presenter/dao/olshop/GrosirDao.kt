/*
 * Each method forwards its request and callback to one backend call and returns at once. Results
 * arrive later through the callback. Four methods, the supplier check and register calls in both
 * plain and Mitra form, also pass the application context from OttoMartApp, which the other calls
 * do not need. The address-region lookups at the end go to OttofinAPI, not OasisAPI. Several pairs
 * of methods share one backend call and differ only in the request or an action string they pass.
 */
package com.dorvomex.mart.presenter.dao.olshop

import com.dorvomex.mart.model.APIModel.Request.grosir.CountOrderRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.OasisApprovedOrderRequestV2
import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.api.OasisAPI
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCheckSupplierRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRegisterSupplierRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestAddFavorite
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestListProductMitra
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestSupplier
import com.dorvomex.mart.model.APIModel.Request.grosir.OasisListCategoryRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingBayarPesananRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.ListTagihanRequestModel
import com.dorvomex.mart.model.APIModel.Request.grosir.HistoryOasisOrderRequestModel
import retrofit2.Callback
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetCitiesRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetDistrictsRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirGetVillagesRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.AddressCreateUpdateDeleteRequest

/**
 * The wholesale ordering (OASIS) calls, forwarded to OasisAPI. Open, as screens subclass it to
 * run a call through showApiProgressDialog.
 */
open class GrosirDao(ac: Any) : BaseDao(ac) {

    fun getSupplierList(request: GrosirRequestSupplier, callback: Callback<*>) {
        OasisAPI.supplierList(request, callback)
    }

    fun getCheckSupplier(request: GrosirCheckSupplierRequest, callback: Callback<*>) {
        // Passes the app-wide context rather than a screen's, so the call does not depend on which
        // screen started it.
        OasisAPI.opGrosirCheckSupplier(OttoMartApp.getContext(), request, callback)
    }

    fun getRegisterSupplier(request: GrosirRegisterSupplierRequest, callback: Callback<*>) {
        OasisAPI.opGrosirRegisterSupplier(OttoMartApp.getContext(), request, callback)
    }

    /**
     * The Mitra list takes the same request type as getSupplierList but reaches a separate
     * endpoint.
     */
    fun getSupplierListMitra(request: GrosirRequestSupplier, callback: Callback<*>) {
        OasisAPI.supplierListMitra(request, callback)
    }

    fun getCheckSupplierMitra(request: GrosirCheckSupplierRequest, callback: Callback<*>) {
        OasisAPI.opGrosirCheckSupplierMitra(OttoMartApp.getContext(), request, callback)
    }

    fun getRegisterSupplierMitra(request: GrosirRegisterSupplierRequest, callback: Callback<*>) {
        OasisAPI.opGrosirRegisterSupplierMitra(OttoMartApp.getContext(), request, callback)
    }

    fun getSupplierListProductMitra(request: GrosirRequestListProductMitra, callback: Callback<*>) {
        OasisAPI.productList(request, callback)
    }

    /**
     * Calls the same productList endpoint as getSupplierListProductMitra. Any barcode search must
     * be expressed inside the request itself.
     */
    fun getSupplierListProductMitraBarcode(request: GrosirRequestListProductMitra, callback: Callback<*>) {
        OasisAPI.productList(request, callback)
    }

    fun getSupplierListCategoryMitra(request: OasisListCategoryRequest, callback: Callback<*>) {
        OasisAPI.productCategories(request, callback)
    }

    fun addFavorite(request: GrosirRequestAddFavorite, callback: Callback<*>) {
        OasisAPI.addFavorite(request, callback)
    }

    fun getShippingAddressList(callback: Callback<*>) {
        OasisAPI.shippingAddressList(callback)
    }

    /**
     * Create, update and delete share one shippingAddress call and one request model. Only the
     * action string "create", "update" or "delete" tells them apart.
     */
    fun createShippingAddress(request: AddressCreateUpdateDeleteRequest, callback: Callback<*>) {
        OasisAPI.shippingAddress("create", request, callback)
    }

    fun updateShippingAddress(request: AddressCreateUpdateDeleteRequest, callback: Callback<*>) {
        OasisAPI.shippingAddress("update", request, callback)
    }

    fun deleteShippingAddress(request: AddressCreateUpdateDeleteRequest, callback: Callback<*>) {
        OasisAPI.shippingAddress("delete", request, callback)
    }

    /**
     * The bill list, bill detail and order tracking all take a ListTagihanRequestModel. They
     * differ only in the endpoint, plus the type string for tracking.
     */
    fun getListTagihan(request: ListTagihanRequestModel, callback: Callback<*>) {
        OasisAPI.listTagihan(request, callback)
    }

    fun getDetailTagihan(request: ListTagihanRequestModel, callback: Callback<*>) {
        OasisAPI.detailTagihan(request, callback)
    }

    fun postGrosirItemBayarPesanan(request: GrosirPostingBayarPesananRequest, callback: Callback<*>) {
        OasisAPI.payOrder(request, callback)
    }

    /**
     * The type string is passed through unchanged, alongside the request, to trackOrder.
     */
    fun getLacakPasanan(request: ListTagihanRequestModel, type: String, callback: Callback<*>) {
        OasisAPI.trackOrder(request, type, callback)
    }

    fun orderHistoryList(request: HistoryOasisOrderRequestModel, callback: Callback<*>) {
        OasisAPI.orderHistory(request, callback)
    }

    fun getGrosirCheckStatusApprovedOasisNew(request: OasisApprovedOrderRequestV2, callback: Callback<*>) {
        OasisAPI.approveOrder(request, callback)
    }

    fun getCountOrderProgress(request: CountOrderRequest, callback: Callback<*>) {
        OasisAPI.countOrderProgress(request, callback)
    }

    /**
     * The region lookups go to OttofinAPI. The province list needs no request, while cities,
     * districts and villages each take their own request model.
     */
    fun getProvince(callback: Callback<*>) {
        OttofinAPI.getProvince(callback)
    }

    fun getCities(request: GrosirGetCitiesRequest, callback: Callback<*>) {
        OttofinAPI.getCities(request, callback)
    }

    fun getDistricts(request: GrosirGetDistrictsRequest, callback: Callback<*>) {
        OttofinAPI.getDistricts(request, callback)
    }

    fun getVillages(request: GrosirGetVillagesRequest, callback: Callback<*>) {
        OttofinAPI.getVillages(request, callback)
    }
}
