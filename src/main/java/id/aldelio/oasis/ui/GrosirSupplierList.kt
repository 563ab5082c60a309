/*
 * Shows the merchant's wholesale suppliers for their area, with search and paged loading. Typing,
 * the Enter key, a one-second debounce, scrolling to the bottom and onResume all lead to
 * callApiGetList. That sends a list request tagged 700, and onApiResponseCallback dispatches on
 * that tag. Page 1 replaces mListSupplier and later pages append to it; after each response the
 * whole list is regrouped into mSectionList with letter headers and shown. Tapping an unregistered
 * supplier runs a check (702) and, if needed, a registration (703) before GrosirShowProduct opens,
 * with dataProduct carrying the tapped supplier across those callbacks.
 */
package id.aldelio.oasis.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent
import app.zenroro.com.codebase.support.util.CacheUtil
import com.google.gson.Gson
import com.jakewharton.rxbinding.widget.RxTextView
import com.dorvomex.mart.model.APIModel.Misc.oasis.ShippingAddressOasis
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCheckSupplierRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRegisterSupplierRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestSupplier
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirCheckSupplierRespond
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirListSupplierResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirRegisterSupplierResponse
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.GrosirSupplierListGrosirAdapter
import kotlinx.android.synthetic.main.activity_grosir_supplier_list.*
import java.util.concurrent.TimeUnit
import retrofit2.Response
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class GrosirSupplierList : AppActivity() {

    lateinit var rvSupplier: RecyclerView
    /**
     * Set to true once a page returns no suppliers or fewer than mLimit. It blocks
     * scroll-triggered loads until a search change, Enter or onResume resets it along with mPage.
     */
    var mNoMoredata = false
    /**
     * Holds what the adapter displays: the accumulated suppliers with a header item before each
     * initial-letter group. getHeaderListLatter clears and refills this same instance after every
     * list response.
     */
    var mSectionList = ArrayList<DataResponseItemList>()
    var mListSupplier: MutableList<DataResponseItemList> = ArrayList()
    /**
     * The supplier last tapped in the list. The click handler assigns it before any check or
     * register call, and the 702 and 703 handlers read it back to build their requests and the
     * product screen extra.
     */
    private lateinit var dataProduct: DataResponseItemList
    var term: String = ""
    /**
     * Page size sent as count, and also the threshold for the last page: with 10, a page of 7
     * suppliers sets mNoMoredata.
     */
    var mLimit = 10
    /**
     * The next page to request, starting at 1. It is advanced only after a successful list
     * response that is not an empty first page.
     */
    var mPage = 1
    /**
     * True from the moment a list request is sent until its 700 response or a failure callback
     * arrives. The scroll listener checks it so that repeated bottom scrolls do not stack
     * duplicate page requests.
     */
    private var mLoading = false
    private var searchSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grosir_supplier_list)

        tvToolbarTitle.text = "Daftar Distributor"
        initRecyclerview()
        btnToolbarBack.setOnClickListener { onBackPressed() }

        // Clearing the field fires onTextChanged with empty text, which reloads the unfiltered
        // list from page 1.
        close.setOnClickListener {
            search_text.text.clear()
        }
        search_text.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Resets the page and mNoMoredata. Non-empty text waits for the debounced
                // search below. Cleared text reloads at once, since the debounced subscriber
                // ignores blank terms.
                mPage = 1
                mNoMoredata = false
                term = s.toString()
                if (s.toString().isNotEmpty()) {
                    close.visibility = View.VISIBLE
                } else {
                    close.visibility = View.GONE
                    callApiGetList(term)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Search after the user stops typing for one second
        val observable = RxTextView.textChanges(search_text)
        val observableString =
            observable.debounce(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())

        // Reads the field's current text rather than the emitted value. Blank text is skipped
        // because the TextWatcher has already reloaded the list for it.
        searchSubscription = observableString.subscribe {
            term = search_text.text.toString()
            if (term.isNotBlank()) {
                callApiGetList(term)
            }
        }
        // Reacts only on ACTION_UP, so one Enter press sends at most one request. Enter is
        // consumed even when the term is blank and nothing is sent.
        search_text.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                mPage = 1
                mNoMoredata = false
                term = search_text.text.toString()
                if (term.isNotBlank()) {
                    callApiGetList(term)
                }
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })

        // Load the next page when scrolled to the bottom
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (v.getChildAt(0).bottom <= nestedScrollView.height + scrollY) {
                if (!mNoMoredata && !mLoading) {
                    callApiGetList(term)
                }

            }
        })


    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate on first start, so this is also the initial load. When the user
        // returns from another screen, the list restarts at page 1 with the current search text.
        mNoMoredata = false
        mPage = 1
        callApiGetList(search_text.text.toString())
    }

    override fun onDestroy() {
        // Unsubscribed before super so that a pending debounce cannot call callApiGetList after
        // the activity is destroyed.
        searchSubscription?.unsubscribe()
        super.onDestroy()
    }

    private fun initRecyclerview() {
        rvSupplier = findViewById(R.id.recycler_view)
        rvSupplier.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

    }

    /**
     * The term parameter fills the name filter, while the page comes from the mPage field, so
     * callers must reset mPage first to restart the list. Sets mLoading and shows a blocking
     * progress dialog that onApiResponseCallback dismisses.
     */
    fun callApiGetList(term: String) {
        val strSiAddr = CacheUtil.getPreferenceString("pref_shipping_address_oasis_code", this)
        val siAddrOasis = Gson().fromJson<ShippingAddressOasis>(strSiAddr, ShippingAddressOasis::class.java)

        val grosirRequestSupplier = GrosirRequestSupplier()
        grosirRequestSupplier.merchant_phone = SessionManager.getPhone()
        try{
            // Uses the village id of the cached shipping address. Any exception here, such as a
            // missing preference that parses to null and trips !!, falls back to the login address
            // village id.
            grosirRequestSupplier.area_id = siAddrOasis!!.village.id
        }catch (e: Exception){
            grosirRequestSupplier.area_id = SessionManager.getPrefLogin().addressVillageId
        }

        grosirRequestSupplier.name = term
        grosirRequestSupplier.page = mPage
        grosirRequestSupplier.count = mLimit
        // Tag codes come from the login profile. A null tag list sends an empty list.
        val listTag = ArrayList<String>()
        val tagList = SessionManager.getPrefLogin().tag_list
        if (tagList != null){
            for (tag in tagList){
                listTag.add(tag.masterTagCode)
            }
        }
        grosirRequestSupplier.tagging_code = listTag
        ProgressDialogComponent.showProgressDialog(this, getString(com.dorvomex.mart.R.string.loading_message), false).show()
        mLoading = true
        // The 700 passed to BaseDao.getInstance comes back as responseCode, which routes the reply
        // to the list branch below.
        GrosirDao(this).getSupplierList(grosirRequestSupplier, BaseDao.getInstance(this, 700).callback)
    }

    fun callApiCheckSupplier(supplierId: Int) {
        val grosirCheckSupplierRequest = GrosirCheckSupplierRequest()
        grosirCheckSupplierRequest.setSupplier_id(supplierId)
        ProgressDialogComponent.showProgressDialog(this, getString(com.dorvomex.mart.R.string.loading_message), false).show()
        // Tagged 702, so the reply reaches the check branch, which reads dataProduct.
        GrosirDao(this).getCheckSupplier(grosirCheckSupplierRequest, BaseDao.getInstance(this, 702).callback)
    }

    override fun onApiResponseCallback(baseResponse: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(baseResponse, responseCode, response)
        // The dialog is dismissed for every response, but mLoading is cleared only for the list
        // tag. An unsuccessful HTTP response does nothing further here.
        ProgressDialogComponent.dismissProgressDialog(this)
        if (responseCode == 700) mLoading = false
        if ((response!!.isSuccessful)) {
            when (responseCode) {
                700 -> {
                    val grosirListSupplierResponse = baseResponse as GrosirListSupplierResponse
                    if (grosirListSupplierResponse.meta.isStatus) {
                        if(mPage == 1){
                            if(grosirListSupplierResponse.data.supplier != null){
                                // A full page of mLimit suppliers leaves paging open; for example,
                                // 4 suppliers with a limit of 10 marks the end. A null list on
                                // page 1 leaves mListSupplier and the paging flag untouched and is
                                // handled as not found below.
                                if (grosirListSupplierResponse.data.supplier.isEmpty() || grosirListSupplierResponse.data.supplier.size < mLimit) {
                                    mNoMoredata = true
                                }
                                // The response's own list becomes mListSupplier, so later pages
                                // are added to it.
                                mListSupplier = grosirListSupplierResponse.data.supplier
                            }
                        }
                        else{
                            if (grosirListSupplierResponse.data.supplier == null || grosirListSupplierResponse.data.supplier.isEmpty() || grosirListSupplierResponse.data.supplier.size < mLimit) {
                                mNoMoredata = true
                            }
                            grosirListSupplierResponse.data.supplier?.let { mListSupplier.addAll(it) }
                        }
                        if(mListSupplier.isNotEmpty()){
                            getHeaderListLatter(mListSupplier)
                            // A new adapter is built after every response but installed only for
                            // page 1. For later pages, the installed adapter is just notified
                            // after mSectionList has been rebuilt.
                            val supplierAdapter = GrosirSupplierListGrosirAdapter(mSectionList, this) { _, _, objItem ->
                                val supplier = objItem as DataResponseItemList
                                dataProduct = supplier
                                // A registered supplier opens the product screen directly, with
                                // the supplier as JSON and a minOrder of 0. Otherwise registration
                                // is checked first, and a null id is sent as 0.
                                if(supplier.registered == true){
                                    val intent = Intent(this, GrosirShowProduct::class.java)
                                    val gson = Gson()
                                    intent.putExtra("dataProduct", gson.toJson(dataProduct))
                                    intent.putExtra("minOrder", 0)
                                    startActivity(intent)
                                }else{
                                    callApiCheckSupplier(dataProduct.id ?: 0)
                                }
                            }

                            if(mPage == 1){
                                rvSupplier.adapter = supplierAdapter
                            }else{
                                rvSupplier.adapter?.notifyDataSetChanged()
                            }

                        }

                        if(mPage == 1){
                            // An empty first page shows the not-found view and returns before
                            // mPage++, so the page stays at 1.
                            if(grosirListSupplierResponse.data.supplier == null || grosirListSupplierResponse.data.supplier.isEmpty()){
                                not_found_layout.visible()
                                content.gone()
                                return
                            }else{
                                not_found_layout.gone()
                                content.visible()
                            }
                        }

                        mPage++

                    } else {
                        // mPage is not advanced, so the next scroll to the bottom requests the
                        // same page again.
                        ErrorDialog(this, this, false, false, getString(com.dorvomex.mart.R.string.error_msg_something_wrong), grosirListSupplierResponse.meta.message, true)
                    }
                }
                702 -> {
                    val grosirCheckSupplierRespond = baseResponse as GrosirCheckSupplierRespond
                    // Both the status flag and a meta code of 200 are required; anything else
                    // shows the server's message.
                    if (grosirCheckSupplierRespond.meta.isStatus && grosirCheckSupplierRespond.meta.code == 200) {
                        if(grosirCheckSupplierRespond.data.isRegistered){
                            val intent = Intent(this, GrosirShowProduct::class.java)
                            val gson = Gson()
                            intent.putExtra("dataProduct", gson.toJson(dataProduct))
                            intent.putExtra("minOrder", 0)
                            startActivity(intent)
                        }else{
                            // Not yet registered: registers the supplier using the session's
                            // default address, MID and profile, tagged 703, and the product screen
                            // opens only after that succeeds.
                            val grosirRegisterSupplierRequest = GrosirRegisterSupplierRequest()
                            grosirRegisterSupplierRequest.setSupplier_id(dataProduct.id ?: 0)

                            grosirRegisterSupplierRequest.setAddress(SessionManager.getDefaultAddress())
                            grosirRegisterSupplierRequest.setMid(SessionManager.getMID())
                            grosirRegisterSupplierRequest.setContact_person(SessionManager.getUserProfile().merchant_name)
                            grosirRegisterSupplierRequest.setMerchant_name(SessionManager.getUserProfile().name)

                            ProgressDialogComponent.showProgressDialog(this, getString(com.dorvomex.mart.R.string.loading_message), false).show()
                            GrosirDao(this).getRegisterSupplier(grosirRegisterSupplierRequest, BaseDao.getInstance(this, 703).callback)

                        }


                    } else {
                        ErrorDialog(this, this, false, false, getString(com.dorvomex.mart.R.string.error_msg_something_wrong), grosirCheckSupplierRespond.meta.message, true)
                    }
                }
                703 -> {
                    val grosirRegisterSupplierResponse = baseResponse as GrosirRegisterSupplierResponse
                    // Opens the same product screen as the registered path, for the supplier
                    // stored in dataProduct.
                    if (grosirRegisterSupplierResponse.meta.isStatus && grosirRegisterSupplierResponse.meta.code == 200) {
                        val intent = Intent(this, GrosirShowProduct::class.java)
                        val gson = Gson()
                        intent.putExtra("dataProduct", gson.toJson(dataProduct))
                        intent.putExtra("minOrder", 0)
                        startActivity(intent)
                    } else {
                        ErrorDialog(this, this, false, false, getString(com.dorvomex.mart.R.string.error_msg_something_wrong), grosirRegisterSupplierResponse.meta.message, true)
                    }
                }

            }
        }
    }

    // Builds the list with an initial-letter section header before each group
    private fun getHeaderListLatter(suppliers: List<DataResponseItemList>) {
        // Rebuilt from scratch each time, because the input holds all pages loaded so far.
        mSectionList.clear()
        var previousName = ""
        val size = suppliers.size
        for (i in 0 until size) {
            val listItem = suppliers[i]
            // A null or empty name yields the header "NULL", because the null char becomes the
            // string "null" before upper-casing.
            val header = listItem.name?.firstOrNull().toString().toUpperCase()
            // Groups are found only by comparing with the previous item, so the order from the
            // server decides the grouping. For example, "Agro", "Alam", "Bumi" gives A, Agro,
            // Alam, B, Bumi, while "Agro", "Bumi", "Alam" gives two A headers.
            if (!TextUtils.equals(previousName, header)) {
                // A header is a DataResponseItemList whose name is the letter and whose section
                // flag is set, so it shares the list with real suppliers.
                val dataItem = DataResponseItemList()
                dataItem.name = header
                dataItem.setSection(true)
                mSectionList.add(dataItem)
                previousName = header
            }
            mSectionList.add(listItem)
        }
    }

    override fun onApiFailureCallback(message: String?, ac: BaseActivity?) {
        super.onApiFailureCallback(message, ac)
        // Clears only the loading flag, so a later scroll can retry. mPage and mNoMoredata are
        // left as they were.
        mLoading = false
    }


}
