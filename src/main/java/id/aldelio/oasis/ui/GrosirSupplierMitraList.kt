/*
 * Shows a searchable, paged list of wholesale suppliers, split into a favourites list and an
 * alphabetical list with letter headers. Search text, the Enter key, scrolling to the bottom and
 * onResume all call callApiGetList, which sends a request tagged with code 700.
 * onApiResponseCallback routes each result by its tag. Tapping an unregistered supplier starts a
 * chain: the 702 check, then, if the supplier is not yet registered, the 703 registration. That
 * chain ends by opening GrosirShowProductMitra. The fields mPage, mNoMoredata, mLoading and term
 * carry paging state between the listeners and the response handler.
 */
package id.aldelio.oasis.ui

import android.annotation.SuppressLint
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
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirRegisterSupplierResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirResponseListMitraGrosir
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.GrosirListFavoriteAdapter
import id.aldelio.oasis.adapters.GrosirSupplierListGrosirAdapter

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_grosir_supplier_mitra_list.*

import retrofit2.Response

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Both lists are rebuilt on page 1 and extended on later pages. The supplier adapter reads
 * mSectionList, which is refilled in place and never reassigned.
 */
class GrosirSupplierMitraList : AppActivity() {
    lateinit var rvSupplierFav: RecyclerView
    lateinit var rvSupplier: RecyclerView
    /**
     * Holds the rows the supplier adapter draws: header items mixed with suppliers.
     * getHeaderListLatter clears and refills this same object, so an adapter already attached sees
     * new pages after notifyDataSetChanged.
     */
    var mSectionList: ArrayList<DataResponseItemList> = ArrayList()
    /**
     * Page size sent as request.count. A reply with fewer items than this marks the end of the
     * data.
     */
    var mLimit = 10
    /**
     * The supplier last tapped. It is set in the click handlers and read later by the 702 and 703
     * responses to open or register that same supplier.
     */
    private lateinit var dataProduct: DataResponseItemList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grosir_supplier_mitra_list)

        tvToolbarTitle.text = "Daftar Merchant Grosir"

        initRecyclerview()

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }

        close.setOnClickListener {
            search_text.text.clear()
        }

        search_text.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every edit, so any change restarts paging at page 1 before the
                // debounced search or Enter key sends a request.
                mPage = 1
                mNoMoredata = false
                term = s.toString()
                if (s.toString().isNotEmpty()) {
                    close.visibility = View.VISIBLE
                } else {
                    close.visibility = View.GONE
                    // Clearing the box reloads the full list at once, because the debounced
                    // subscriber below ignores blank text.
                    callApiGetList(term)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // search once typing has paused for a second
        var mRxSearchObservable: Observable<CharSequence>? = null
        mRxSearchObservable = RxTextView.textChanges(search_text)
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        // The subscription is kept so onDestroy can cancel it. Otherwise a pending debounce could
        // call the API after the activity is gone.
        mSearchSubscription = mRxSearchObservable.subscribe {
            term = search_text.text.toString()
            if (!term.isBlank()) {
                callApiGetList(term)
            }
        }

        // Enter searches without waiting for the debounce. Consuming only the ACTION_UP event
        // sends one request per key press.
        search_text.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                term = search_text.text.toString()
                if (!term.isBlank()) {
                    callApiGetList(term)
                }
                return@setOnKeyListener true
            }
            false
        }

        // load the next page once the list is scrolled to the bottom
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val view = v.getChildAt(0)
            // A diff of zero or less means the viewport has reached the child's bottom. For
            // example, a child bottom of 2000, a height of 800 and a scrollY of 1200 give 0, so
            // the next page loads. mLoading stops repeated scroll events from sending overlapping
            // requests.
            val diff = view.bottom - (nestedScrollView.height + scrollY)
            if (diff <= 0 && !mNoMoredata && !mLoading) {
                callApiGetList(term)
            }
        })
    }

    private fun initRecyclerview() {
        rvSupplierFav = findViewById(R.id.recycler_view_favorite)
        rvSupplierFav.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        rvSupplier = findViewById(R.id.recycler_view)
        rvSupplier.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * Number of the next page to request. It goes up only after a successful list response that is
     * not an empty first page.
     */
    var mPage = 1
    var mNoMoredata = false
    private var mLoading = false
    private var mSearchSubscription: Subscription? = null
    /**
     * The current search text, reused by the scroll listener so later pages keep the same filter.
     */
    var term: String = ""
    var mListSupplierFav: MutableList<DataResponseItemList> = mutableListOf()
    var mListSupplier: MutableList<DataResponseItemList> = mutableListOf()

    override fun onResume() {
        super.onResume()

        // Returning to the screen reloads from page 1 with whatever text is in the search box.
        mNoMoredata = false
        mPage = 1
        callApiGetList(search_text.text.toString())
    }

    /**
     * Builds a supplier query for the cached shipping area and the given name, using the current
     * mPage and mLimit. The reply arrives in onApiResponseCallback with code 700.
     */
    fun callApiGetList(name: String) {
        val strAddress = CacheUtil.getPreferenceString("pref_shipping_address_oasis_code", this)
        var shippingAddress = Gson().fromJson(strAddress, ShippingAddressOasis::class.java)

        val request = GrosirRequestSupplier()
        request.merchant_phone = SessionManager.getPhone()
        try {
            // Any exception here, such as a missing cached address or a null village, falls back
            // to the village id from the login data.
            request.area_id = shippingAddress.village!!.id
        } catch (e: Exception) {
            request.area_id = SessionManager.getPrefLogin().addressVillageId.toLong()
        }
        request.name = name
        request.page = mPage
        request.count = mLimit

        ProgressDialogComponent.showProgressDialog(this, getString(com.dorvomex.mart.R.string.loading_message), false).show()

        // Cleared again in onApiResponseCallback for code 700 or in onApiFailureCallback, which
        // re-enables scroll paging.
        mLoading = true
        GrosirDao(this).getSupplierListMitra(request, BaseDao.getInstance(this, 700).callback)
    }

    /**
     * Asks whether the merchant is already registered with the supplier. The reply comes back with
     * code 702 and uses dataProduct, which the caller has just set.
     */
    fun callApiCheckSupplier(supplierId: Int) {
        val request = GrosirCheckSupplierRequest()
        request.supplier_id = supplierId
        request.merchant_phone = SessionManager.getPhone()

        ProgressDialogComponent.showProgressDialog(this, getString(com.dorvomex.mart.R.string.loading_message), false).show()

        GrosirDao(this).getCheckSupplierMitra(request, BaseDao.getInstance(this, 702).callback)
    }

    @SuppressLint("DefaultLocale")
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(br, responseCode, response)

        ProgressDialogComponent.dismissProgressDialog(this)
        // Only the list request clears mLoading here. The 702 and 703 replies do not touch paging
        // state.
        if (responseCode == 700) mLoading = false

        if (response!!.isSuccessful) {
            if (responseCode == 700) {
                val obj = br as GrosirResponseListMitraGrosir

                if (obj.meta.isStatus) {
                    // The first page replaces both lists with the response's own lists. Later
                    // pages only append suppliers, and favourites are left as they were.
                    if (mPage == 1) {
                        mListSupplierFav.clear()
                        mListSupplier.clear()

                        if (obj.data.supplier_fav != null) {
                            mListSupplierFav = obj.data.supplier_fav
                        }

                        if (obj.data.supplier != null) {

                            // For example, with mLimit 10 a first page of 7 suppliers sets
                            // mNoMoredata, so scrolling sends no further requests.
                            if (obj.data.supplier.isEmpty() || obj.data.supplier.size < mLimit) {
                                mNoMoredata = true
                            }

                            mListSupplier = obj.data.supplier
                        }
                    } else {
                        // A later page that is missing, empty or short ends paging in the same
                        // way.
                        if (obj.data.supplier == null || obj.data.supplier.isEmpty() || obj.data.supplier.size < mLimit) {
                            mNoMoredata = true
                        }

                        if (obj.data.supplier != null) {
                            mListSupplier.addAll(obj.data.supplier)
                        }
                    }

                    if (mPage == 1) {
                        favorite.visible()

                        // The favourites adapter is created only for page 1. A registered supplier
                        // opens its products directly; any other goes through the 702 check.
                        val adapter = GrosirListFavoriteAdapter({ actionId, position, item ->
                            dataProduct = item as DataResponseItemList
                            if (dataProduct.registered == true) {
                                val intent = Intent(this, GrosirShowProductMitra::class.java)
                                val gson = Gson()
                                intent.putExtra("dataProduct", gson.toJson(dataProduct))
                                intent.putExtra("minOrder", 0)
                                startActivity(intent)
                            } else {
                                callApiCheckSupplier(mListSupplierFav[position].id ?: 0)
                            }
                        }, this)
                        adapter.suppliers = mListSupplierFav
                        rvSupplierFav.adapter = adapter

                        if (mListSupplierFav.isEmpty()) {
                            favorite.gone()
                        }
                    }

                    // Rebuilds the sectioned rows from every supplier loaded so far, not just the
                    // new page.
                    getHeaderListLatter(mListSupplier)

                    // A new adapter is built on every response, but it is attached only on page 1.
                    // Later pages notify the attached one, which shares mSectionList.
                    val supplierAdapter = GrosirSupplierListGrosirAdapter(mSectionList, this, { actionId, position, item ->
                        dataProduct = item as DataResponseItemList
                        if (dataProduct.registered == true) {
                            val intent = Intent(this, GrosirShowProductMitra::class.java)
                            val gson = Gson()
                            intent.putExtra("dataProduct", gson.toJson(dataProduct))
                            intent.putExtra("minOrder", 0)
                            startActivity(intent)
                        } else {
                            callApiCheckSupplier(item.id ?: 0)
                        }
                    })

                    if (mPage == 1) {
                        rvSupplier.adapter = supplierAdapter
                    } else {
                        rvSupplier.adapter?.notifyDataSetChanged()
                    }

                    if (mPage == 1) {
                        if ((obj.data.supplier_fav == null || obj.data.supplier_fav.isEmpty()) &&
                                (obj.data.supplier == null || obj.data.supplier.isEmpty())) {
                            not_found_layout.visible()
                            content.gone()
                            // Returning here skips the mPage increment, so an empty first result
                            // leaves mPage at 1.
                            return
                        } else {
                            not_found_layout.gone()
                            content.visible()
                        }
                    }

                    mPage += 1
                } else {
                    ErrorDialog(this, this, false, false,
                            getString(com.dorvomex.mart.R.string.error_msg_something_wrong),
                            obj.baseMeta.message, true)
                }
            } else if (responseCode == 702) {
                val obj = br as GrosirCheckSupplierRespond

                if (obj.meta.isStatus && obj.meta.code == 200) {
                    // If already registered, the product screen opens at once. Otherwise a
                    // registration request is sent for dataProduct, and its reply comes back with
                    // code 703.
                    if (obj.data.isRegistered) {
                        val intent = Intent(this, GrosirShowProductMitra::class.java)
                        val gson = Gson()
                        intent.putExtra("dataProduct", gson.toJson(dataProduct))
                        intent.putExtra("minOrder", 0)
                        startActivity(intent)
                    } else {
                        val request = GrosirRegisterSupplierRequest()
                        request.supplier_id = dataProduct.id ?: 0
                        request.address = SessionManager.getDefaultAddress()
                        request.mid = SessionManager.getUserProfile().mid
                        request.contact_person = SessionManager.getUserProfile().merchant_name
                        request.merchant_name = SessionManager.getUserProfile().name

                        ProgressDialogComponent.showProgressDialog(this, getString(com.dorvomex.mart.R.string.loading_message), false).show()

                        GrosirDao(this).getRegisterSupplierMitra(request, BaseDao.getInstance(this, 703).callback)
                    }
                } else {
                    ErrorDialog(this, this, false, false,
                            getString(com.dorvomex.mart.R.string.error_msg_something_wrong),
                            obj.meta.message, true)
                }
            } else if (responseCode == 703) {
                val obj = br as GrosirRegisterSupplierResponse

                // After a successful registration, the product screen opens for the same
                // dataProduct that started the check.
                if (obj.meta.isStatus && obj.meta.code == 200) {
                    val intent = Intent(this, GrosirShowProductMitra::class.java)
                    val gson = Gson()
                    intent.putExtra("dataProduct", gson.toJson(dataProduct))
                    intent.putExtra("minOrder", 0)
                    startActivity(intent)
                } else {
                    ErrorDialog(this, this, false, false,
                            getString(com.dorvomex.mart.R.string.error_msg_something_wrong),
                            obj.meta.message, true)
                }
            }
        }
    }

    // builds the list with a header item before each new initial letter
    private fun getHeaderListLatter(suppliers: List<DataResponseItemList>) {
        // Headers are compared only with the previous one. Names in the order Anggur, Bima, Asri
        // give rows A, Anggur, B, Bima, A, Asri, so the input order decides the grouping.
        var lastHeader = ""

        try {
            mSectionList.clear()
            val size = suppliers.size
            for (i in 0 until size) {

                val supplier = suppliers.get(i)
                // A null or empty name gives a null Char, which String.valueOf turns into "null"
                // and toUpperCase into "NULL". Those suppliers are then grouped under a "NULL"
                // header.
                var header = java.lang.String.valueOf(supplier.name?.firstOrNull()).toUpperCase()
                if (!TextUtils.equals(lastHeader, header)) {
                    lastHeader = header
                    var headerItem = DataResponseItemList()
                    headerItem.name = header
                    headerItem.section = true
                    mSectionList.add(headerItem)
                }
                mSectionList.add(supplier)
            }

        } catch (e: Exception) {
            // An exception ends the build early and leaves the rows added so far.
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Cancels the debounced search before the activity's views go away.
        mSearchSubscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onApiFailureCallback(message: String?, ac: BaseActivity?) {
        super.onApiFailureCallback(message, ac)
        // Clears mLoading on any failure, whichever request failed, so scrolling can retry the
        // list load.
        mLoading = false
    }
}
