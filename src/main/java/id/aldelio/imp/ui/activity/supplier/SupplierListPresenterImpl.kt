/*
 * Connects the supplier list screen to its interactor and to the local carts. Each request method
 * first checks connectivity. It builds a request from its argument, the session and cached
 * preferences, then hands it to SupplierListInteractorImpl with this presenter as the listener.
 * The callbacks turn success, failure and thrown errors into calls on the view. Cart methods work
 * directly on two Room databases: one holds the IMP cart and its selected vendor, the other the
 * grosir cart and its supplier table. Eligibility and addresses are kept in shared preferences
 * through CacheUtil, where getSupplierImp later reads the IMP address.
 */
package id.aldelio.imp.ui.activity.supplier

import android.content.Context
import android.util.Log

import app.zenroro.com.codebase.support.util.CacheUtil

import com.google.gson.Gson
import com.dorvomex.mart.Room.CartDao
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.Room.SuppplierDao
import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.Room.cartimp.selectedVendor
import com.dorvomex.mart.model.APIModel.Misc.oasis.ShippingAddressOasis
import com.dorvomex.mart.model.APIModel.Misc.olshop.IdNameModel
import com.dorvomex.mart.model.APIModel.Request.grosir.CheckEligibleRequestV2
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCheckSupplierRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRegisterSupplierRequest
import com.dorvomex.mart.model.APIModel.Response.grosir.CheckEligibleResponseV2
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirCheckSupplierRespond
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirRegisterSupplierResponse
import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpData
import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpResponse
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.Connectivity
import com.dorvomex.mart.support.util.DataUtil

import id.aldelio.imp.api.response.MerchantAddressResponse
import id.aldelio.imp.api.response.merchantAddressList.MaData

class SupplierListPresenterImpl(var mContext: Context, var mView: SupplierListView) :
    SupplierListPresenter,
    SupplierListInteractor.OnGetSupplierListMitraListener,
    SupplierListInteractor.OnGetSupplierListDistributorListener,
    SupplierListInteractor.OnGetSupplierImpListener,
    SupplierListInteractor.OnCheckEligibleListener,
    SupplierListInteractor.OnGetAddressListener,
    SupplierListInteractor.CartContract,
    SupplierListInteractor.OnCheckSupplierMitraListener,
    SupplierListInteractor.OnCheckSupplierDistributorListener,
    SupplierListInteractor.OnRegisterSupplierMitraListener,
    SupplierListInteractor.OnRegisterSupplierDistributorListener {

    private val TAG = SupplierListPresenterImpl::class.java.simpleName
    /**
     * Built in init with the same context; the presenter passes itself as the listener on every
     * call, so results come back through the override methods below.
     */
    var mSupplierListInteractor: SupplierListInteractorImpl
    private val impcart: CartImpDao =
        CartImpRoomdb.getDatabase(mContext!!).cartDao
    /**
     * grosircart and grosirSupplier come from the same CartRoomDatabase; impcart comes from a
     * separate CartImpRoomdb.
     */
    private val grosircart: CartDao =
        CartRoomDatabase.getDatabase(mContext!!).cartDao
    private val grosirSupplier: SuppplierDao =
        CartRoomDatabase.getDatabase(mContext!!).supplierDao

    init {
        mSupplierListInteractor = SupplierListInteractorImpl(mContext)
    }

    override fun getAddress(page: Int, limit: Int) {
        // When offline nothing is requested and no callback fires, so the view gets no success or
        // failure call at all; the other request methods behave the same way.
        if (Connectivity.isConnected(mContext!!)) {
            mSupplierListInteractor.getAddress(page, limit, this)
        }
    }

    override fun onGetAddressSuccess(merchantAddressResponse: MerchantAddressResponse?) {
        // Only the first address is shown; a null or empty list leaves the view untouched, with no
        // failure call.
        if (merchantAddressResponse?.data?.address != null && merchantAddressResponse.data?.address!!.size > 0) {
            mView.displayAddress(merchantAddressResponse.data?.address!![0])
        }
    }

    override fun onGetAddressFailed(message: String?) {
        mView.getAddressFailed()
    }

    override fun onGetAddressErrorThrowable(t: Throwable?) {
        mView.getAddressFailed()
    }

    override fun getSupplierListMitra(villageCode: Long) {
        if (Connectivity.isConnected(mContext!!)) {
            mSupplierListInteractor.getSupplierListMitra(villageCode, this)
        }
    }

    override fun onGetSupplierListMitraSuccess(supplierImpResponse: SupplierImpResponse?) {
        // A null supplier list calls nothing on the view, while an empty one reports not found;
        // the full-list button appears only when flagFullList is exactly the string "1".
        supplierImpResponse?.data?.supplier?.let {
            if (it.size > 0) {
                mView.displaySupplierMitra(it)

                if (supplierImpResponse.data?.flagFullList == "1") {
                    mView.showAllButtonMitra()
                }
            } else {
                mView.supplierMitraNotFound()
            }

        }
    }

    override fun onGetSupplierListMitraFailed(message: String?) {
        mView.onSupplierMitraFailed()
    }

    override fun onGetSupplierListMitraErrorThrowable(t: Throwable?) {
        mView.onSupplierMitraFailed()
    }

    override fun getSupplierListDistributor(villageCode: Long) {
        if (Connectivity.isConnected(mContext)) {
            // Collects every master tag code of the logged-in user; joinToString uses its default
            // ", " separator, so codes A and B are sent as "A, B", and no tags send an empty
            // string.
            var list = ArrayList<String?>()
            SessionManager.getPrefLogin().tag_list?.let {
                for (tagList in it) {
                    list.add(tagList.masterTagCode)
                }
            }
            mSupplierListInteractor.getSupplierListDistributor(
                list.joinToString(),
                villageCode,
                this
            )
        }
    }

    override fun onGetSupplierListDistributorSuccess(supplierImpResponse: SupplierImpResponse?) {
        supplierImpResponse?.data?.supplier?.let {
            if (it.size > 0) {
                mView.displaySupplierDistributor(it)

                if (supplierImpResponse.data?.flagFullList == "1") {
                    mView.showAllButtonDistributor()
                }
            } else {
                mView.supplierDistributorNotFound()
            }

        }
    }

    /**
     * Unlike the mitra list, a distributor failure or thrown error is reported to the view as not
     * found.
     */
    override fun onGetSupplierListDistributorFailed(message: String?) {
        mView.supplierDistributorNotFound()
    }

    override fun onGetSupplierListDistributorErrorThrowable(t: Throwable?) {
        mView.supplierDistributorNotFound()
    }

    /**
     * Asks whether the merchant, by its tagging codes, may order from the IMP supplier of the
     * address's city. The answer is kept under "pref_is_eligible_imp_code".
     */
    override fun checkEligible(address: MaData) {
        if (Connectivity.isConnected(mContext)) {
            val request = CheckEligibleRequestV2()
            request.areaID = address.cityCode
            request.taggingCode = ArrayList()
            SessionManager.getPrefLogin().tag_list?.forEach { request.taggingCode?.add(it.masterTagCode) }
            mSupplierListInteractor.checkEligible(request, this)
        }
    }

    override fun onCheckEligibleSuccess(checkEligibleResponse: CheckEligibleResponseV2?) {
        // A missing response or missing data counts as not eligible, since only eligible == true
        // stores true; the suppliers are displayed whatever the outcome.
        CacheUtil.putPreferenceBoolean("pref_is_eligible_imp_code", checkEligibleResponse?.data?.eligible == true, mContext)
        mView.displaySuppliers()
    }

    /**
     * A check that fails keeps the answer stored before.
     */
    override fun onCheckEligibleFailed(message: String?) {
        mView.displaySuppliers()
    }

    override fun onCheckEligibleErrorThrowable(t: Throwable?) {
        mView.displaySuppliers()
    }

    override fun getSupplierImp() {
        if (Connectivity.isConnected(mContext!!)) {
            // Expects a MaData JSON to have been stored under this key beforehand; its city,
            // district and village names and postal code drive the lookup.
            val pref = CacheUtil.getPreferenceString("pref_shipping_address_imp_code", mContext)
            val address = Gson().fromJson<MaData>(pref, MaData::class.java)

            mSupplierListInteractor.getSupplierImp(
                address.cityName,
                address.districtName,
                address.villageName,
                address.postalCode,
                this
            )
        }
    }

    override fun onGetSupplierImpSuccess(supplierImpResponse: SupplierImpResponse?) {
        supplierImpResponse?.data?.supplier?.let {
            if (it.size > 0) {
                // Only the first supplier in the list is shown; a null list calls nothing on the
                // view.
                mView.displaySupplierImp(it[0])
            } else {
                mView.supplierImpNotFound()
            }
        }
    }

    override fun onGetSupplierImpFailed(code: String?, message: String?) {
        // When DataUtil.validateMetaCodeReTry accepts the code, the view is asked to fetch the IMP
        // supplier again rather than show not found.
        if (DataUtil.validateMetaCodeReTry(code)) {
            mView.getSupplierImp()
        } else {
            mView.supplierImpNotFound()
        }
    }

    override fun onGetSupplierImpErrorThrowable(t: Throwable?) {
        mView.supplierImpNotFound()
    }

    override fun deleteAllImpCart() {
        impcart.deleteAllItem()
    }

    override fun deleteAllGrosirCart() {
        grosircart.deleteAll()
    }

    /**
     * Returns true whenever the grosir cart has a supplier id. If not, and a vendor is already
     * selected, it returns true only when the model has a supplier code, the IMP cart has items
     * and the codes differ. For example, with vendor "A", model "B" and two items it returns true;
     * with an empty cart it returns false. With no vendor selected it clears all carts, stores
     * this model as the vendor and returns false.
     */
    override fun selectVendor(model: SupplierImpData): Boolean {
        return if (grosircart.supplierId.isNullOrEmpty()) {
            if (impcart.selectedVendor != null) {
                model.supplierCode != null && impcart.all.isNotEmpty() && impcart.selectedVendor?.supCode != model.supplierCode
            } else {
                this.cartDelete()
                this.cartInsert(model)

                false
            }
        } else {
            true
        }
    }

    override fun selectVendor(supplierId: String?): Boolean {
        // Empty carts return false. Any selected IMP vendor returns true. Otherwise it returns
        // true only when the grosir supplier id is set and differs, so a stored "7" against "9"
        // gives true, and against "7" gives false.
        return if (impcart.all.size == 0 && grosircart.all.size == 0) {
            false
        } else {
            if (impcart.selectedVendor != null) {
                true
            } else {
                !grosircart.supplierId.isNullOrEmpty() && supplierId != grosircart.supplierId

            }
        }

    }

    override fun cartInsert(model: SupplierImpData) {
        // kelCode and partnerKey both take partnerCode, while locationCode and supCode both take
        // supplierCode; missing values become "" or 0L.
        impcart.selectVendor(selectedVendor().apply {
            id = 0
            kelCode = model.partnerCode ?: ""
            locationCode = model.supplierCode ?: ""
            partnerKey = model.partnerCode ?: ""
            supCode = model.supplierCode ?: ""
            limit = model.minimumOrder ?: 0L
        })
    }

    override fun cartDelete() {
        // Clears the grosir cart, its supplier table and the IMP cart items, which selectVendor
        // relies on before storing a new vendor.
        this.grosircart.deleteAll()
        this.grosirSupplier.deleteAll()
        this.impcart.deleteAllItem()
    }

    override fun saveOasisAddress(address: MaData) {
        val addressOasis = ShippingAddressOasis();

        addressOasis.id = address.id;
        addressOasis.name = address.alias;
        addressOasis.receivedBy = address.receivedBy;
        addressOasis.phoneNumber = address.phoneNumber;
        addressOasis.email = address.email;
        addressOasis.detail = address.street;
        // toInt turns "12345" into 12345; a null postal code stores 0, and text that is not a
        // number makes toInt throw.
        addressOasis.zip_code = address.postalCode?.toInt() ?: 0;

        val village = IdNameModel()
        village.id = address.villageCode;
        village.name = address.villageName;
        addressOasis.village = village;

        val district = IdNameModel()
        district.id = address.districtCode;
        district.name = address.districtName;
        addressOasis.district = district;

        val city = IdNameModel()
        city.id = address.cityCode;
        city.name = address.cityName;
        addressOasis.city = city;

        val province = IdNameModel()
        province.id = address.proviceCode;
        province.name = address.provinceName;
        addressOasis.province = province;

        CacheUtil.putPreferenceString(
            "pref_shipping_address_oasis_code",
            Gson().toJson(addressOasis),
            mContext
        );
    }

    override fun checkSupplierMitra(supplierId: Int?) {
        if (Connectivity.isConnected(mContext)) {
            val request = GrosirCheckSupplierRequest()
            // A null supplier id is sent as 0; the distributor check and both registrations do the
            // same.
            request.supplier_id = supplierId ?: 0

            mSupplierListInteractor.checkSupplierMitra(request, this)
        }
    }

    override fun onCheckSupplierMitraSuccess(grosirCheckSupplierRespond: GrosirCheckSupplierRespond?) {
        // A response without data calls nothing on the view, so neither success nor failure is
        // shown.
        grosirCheckSupplierRespond?.data?.let {
            mView.onCheckSupplierMitraSuccess(it.isRegistered)
        }

    }

    override fun onCheckSupplierMitraFailed(code: String?, message: String?) {
        // Failures and thrown errors are logged at debug level before the view is told; the code
        // argument is not used here.
        Log.d(TAG, message.toString())

        mView.onCheckSupplierMitraFailed()
    }

    override fun onCheckSupplierMitraErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())

        mView.onCheckSupplierMitraFailed()
    }

    override fun registerSupplierMitra(supplierId: Int?) {
        if (Connectivity.isConnected(mContext)) {
            val request = GrosirRegisterSupplierRequest()
            request.supplier_id = supplierId ?: 0
            // The default address, MID and profile fields are read from SessionManager when the
            // request is made.
            request.address = SessionManager.getDefaultAddress()
            request.mid = SessionManager.getMID()
            request.contact_person = SessionManager.getUserProfile().merchant_name
            request.merchant_name = SessionManager.getUserProfile().name

            mSupplierListInteractor.registerSupplierMitra(request, this)
        }
    }

    override fun onRegisterSupplierMitraSuccess(grosirRegisterSupplierResponse: GrosirRegisterSupplierResponse?) {
        mView.onRegisterSupplierMitraSuccess()
    }

    override fun onRegisterSupplierMitraFailed(code: String?, message: String?) {
        Log.d(TAG, message.toString())

        mView.onRegisterSupplierMitraFailed()
    }

    override fun onRegisterSupplierMitraErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())

        mView.onRegisterSupplierMitraFailed()
    }

    override fun checkSupplierDistributor(supplierId: Int?) {
        if (Connectivity.isConnected(mContext)) {
            val request = GrosirCheckSupplierRequest()
            request.supplier_id = supplierId ?: 0

            mSupplierListInteractor.checkSupplierDistributor(request, this)
        }
    }

    override fun onCheckSupplierDistributorSuccess(grosirCheckSupplierRespond: GrosirCheckSupplierRespond?) {
        grosirCheckSupplierRespond?.data?.let {
            mView.onCheckSupplierDistributorSuccess(it.isRegistered)
        }
    }

    override fun onCheckSupplierDistributorFailed(code: String?, message: String?) {
        Log.d(TAG, message.toString())

        mView.onCheckSupplierDistributorFailed()
    }

    override fun onCheckSupplierDistributorErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())

        mView.onCheckSupplierDistributorFailed()
    }

    override fun registerSupplierDistributor(supplierId: Int?) {
        if (Connectivity.isConnected(mContext)) {
            val request = GrosirRegisterSupplierRequest()
            request.supplier_id = supplierId ?: 0
            request.address = SessionManager.getDefaultAddress()
            request.mid = SessionManager.getMID()
            request.contact_person = SessionManager.getUserProfile().merchant_name
            request.merchant_name = SessionManager.getUserProfile().name

            mSupplierListInteractor.registerSupplierDistributor(request, this)
        }
    }

    override fun onRegisterSupplierDistributorSuccess(grosirRegisterSupplierResponse: GrosirRegisterSupplierResponse?) {
        mView.onRegisterSupplierDistributorSuccess()
    }

    override fun onRegisterSupplierDistributorFailed(code: String?, message: String?) {
        Log.d(TAG, message.toString())

        mView.onRegisterSupplierDistributorFailed()
    }

    override fun onRegisterSupplierDistributorErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.message.toString())

        mView.onRegisterSupplierDistributorFailed()
    }

}
