/*
 * Lists one wholesale supplier's products in a two-column grid. It offers paged loading, text and
 * barcode search, category and sort filters, a favorite star, and a cart summary that decides
 * whether the checkout button is enabled. onCreate decodes the supplier from the intent JSON,
 * wires the listeners and asks for the category list, and the reply tagged 707 loads the first
 * category's first page. Product requests from callApiGetList and callApiScanBarcode are both
 * tagged 700, and onApiResponseCallback routes each reply by its tag. All of these paths share the
 * paging fields mPage, moredata, isLoadingProduct, term, categorySelected and sortSelected, while
 * onResume rereads the Room cart to refresh the totals and the button.
 */
package id.aldelio.oasis.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jakewharton.rxbinding.widget.RxTextView
import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.Room.Cart
import com.dorvomex.mart.Room.CartDao
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirItem
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestAddFavorite
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestListProductMitra
import com.dorvomex.mart.model.APIModel.Request.grosir.OasisListCategoryRequest
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseProductItem
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirResponseListProduct
import com.dorvomex.mart.model.APIModel.Response.grosir.OasisItemCategoryResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.OasisListCategoryResponse
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.onChange
import com.dorvomex.mart.support.util.setColor
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.Partials.LoadMoreListener
import com.dorvomex.mart.ui.Partials.RecyclerViewListener
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.PopupGrosir

import id.aldelio.imp.Model.CartModel
import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.GrosirCategoryList
import id.aldelio.oasis.adapters.GrosirProductAdapter

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_grosir_show_product_mitra.*

import retrofit2.Response

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.Subscription

open class GrosirShowProductMitra : AppActivity() {
    /** The kind of supplier whose products this screen lists, as the cart and detail screens read it. */
    open val supplierType = "MITRA"
    /**
     * Holds the latest reply tagged 700; the error branch of onApiResponseCallback reads it only
     * after checking that it has been initialized.
     */
    lateinit var modelProduct: GrosirResponseListProduct
    /**
     * The supplier decoded from the "dataProduct" extra; its id, name, image and minimum_order
     * feed every request and label on this screen.
     */
    lateinit var supplierData: DataResponseItemList
    /**
     * Created near the end of onCreate; validationCart in onResume calls notifyDataSetChanged on
     * it, so onResume relies on onCreate having set it.
     */
    lateinit var adapter: GrosirProductAdapter

    /**
     * Toggled by btnGrosir and sent as status_grosir in each list request.
     */
    var isFilterByGrosir = false
    /**
     * Mirrors the star icon and flips only when a reply tagged 712 reports code 200.
     */
    var isFavorite = false
    /**
     * Rebuilt by mappingProduct from the adapter's cart quantities; confirmDialog writes these
     * items into Room.
     */
    private var collectedProduct = arrayListOf<GrosirItem>()
    /**
     * Null until the first page arrives. A first page replaces it with the list handed to the
     * adapter, and later pages are appended to it with addAll.
     */
    var mProductList: MutableList<DataResponseProductItem>? = null
    /**
     * Set when a list request starts and cleared one second after displayProduct, on an error
     * reply tagged 700, or on a failure; while set, the scroll listener does not request another
     * page.
     */
    var isLoadingProduct = false
    /**
     * Running total of the prices the adapter reports through clickListener.
     */
    var otherPrice:Long = 0

    /**
     * Filled by populateDataSort with three fixed entries, then handed to the sort dialog.
     */
    var sortList : MutableList<OasisItemCategoryResponse> = ArrayList()

    /**
     * Full category and sort items chosen in the dialogs; their ids are what the dialog callbacks
     * send.
     */
    var selectedCategory: OasisItemCategoryResponse = OasisItemCategoryResponse()
    var selectedSort: OasisItemCategoryResponse = OasisItemCategoryResponse()

    /**
     * The page number the next list request will send. displayProduct increments it after each
     * reply, and resetPagination or the filter changes put it back to 1.
     */
    var mPage = 1
    /**
     * Page size sent as count; a reply shorter than this ends paging.
     */
    var mLimit = 10
    /**
     * Becomes false when a page returns fewer than mLimit items, or when load-more fires in
     * barcode mode; resetPagination sets it back to true.
     */
    var moredata = true
    /**
     * Search text sent as the request's name field.
     */
    var term = ""
    /**
     * An empty value means callApiGetList sends "all" as the category or the default sort id.
     */
    var categorySelected = ""
    var sortSelected = ""
    var searchFirst = true

    private var collectedProductSave = ArrayList<DataResponseProductItem>()
    /**
     * Each dialog instance is reused every time its button is tapped; only its list and listener
     * are set again.
     */
    var dialogCategory  = OasisCategoryDialog()
    var dialogSort      = OasisCategoryDialog()

    /**
     * True from a scan button tap until callApiGetCategory runs or load-more fires. While true,
     * the text watcher ignores edits and load-more does not fetch.
     */
    var scanBar      = false
    /**
     * Request code that onActivityResult matches to recognise the scanner's result.
     */
    var requestScanBarCode = 1231
    var barcode:String = ""

    /**
     * The raw supplier JSON exactly as received in the intent.
     */
    var JSONSupplier = ""

    /**
     * Kept so that onDestroy can stop the debounced search stream.
     */
    private var searchSubscription: Subscription? = null

    /**
     * Builds the screen in a fixed order: supplier data first, then the category request, the sort
     * and list setup, the listeners and finally the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grosir_show_product_mitra)

        // Gson maps the "dataProduct" JSON to a DataResponseItemList; every supplier field used on
        // this screen comes from this object.
        supplierData = Gson().fromJson(
            intent.getStringExtra("dataProduct"),
            DataResponseItemList::class.java
        )

        // The !! throws if the activity was started without the "dataProduct" extra.
        JSONSupplier        = intent?.getStringExtra("dataProduct")!!

        // The cart summary stays hidden until validationCart finds a cart total.
        part.visibility = View.GONE
        btnToolbarRightCart.visible()

        // Logs the cart-click analytics event, then opens the cart with this screen's supplier
        // type.
        btnToolbarRightCart.setOnClickListener {
            val intent = Intent(this, CartActivity::class.java)
            intent.putExtra("SUPPLIER_TYPE", supplierType)
            initAppsFlyerCart()
            startActivity(intent)
        }

        tvProductTitle.text = supplierData.name
        kota.text = supplierData.kota
        Glide.with(this).load(supplierData.image).into(product_image)
        btnToolbarBack.setOnClickListener { onBackPressed() }

        // The category request goes out first, and its 707 reply triggers the first product page;
        // a missing supplier id is sent as 0.
        callApiGetCategory(supplierData.id ?: 0)
        initListCategory()
        // Runs once for the initial label text; after that, onChange re-runs it whenever
        // totalPayment's text changes.
        checkValidation()

        totalPayment.onChange {
            checkValidation()
        }

        // TODO : favorite grosir
        favorite.visible()
        // Compared with == true so that a null status counts as not favorite.
        if(supplierData.status_favorite == true) {
            Glide.with(this)
                .load(com.dorvomex.mart.R.drawable.icon_star_solid)
                .into(favorite)
            isFavorite = true
        } else {
            isFavorite = false
            Glide.with(this)
                .load(com.dorvomex.mart.R.drawable.icon_star_solid_default)
                .into(favorite)
        }

        favorite.setOnClickListener {
            // The star stays disabled until the 712 reply or a failure callback re-enables it,
            // so taps cannot stack toggle requests.
            favorite.setEnabled(false)
            // The same addFavorite request is sent whether the star is on or off; the 712 handler
            // decides from isFavorite whether the result was an add or a removal.
            val add = GrosirRequestAddFavorite()
            add.supplier_id = supplierData.id?.toLong() ?: 0
            add.merchant_phone = SessionManager.getPhone()

            val dao = GrosirDao(this)
            dao.addFavorite(add, BaseDao.getInstance(this, 712).callback)
        }

        // scanBar is set before the text is cleared, so the text watcher ignores the clear and
        // does not reload the full list over the coming barcode result.
        btnToolbarRight.setOnClickListener {
            scanBar = true
            searchFirst = true
            search_text.text.clear()
            category_selected.text = getString(com.dorvomex.mart.R.string.text_category)

            val intent = Intent()
            // Starts the scanner by class name; its result comes back through onActivityResult
            // with requestScanBarCode.
            intent.setClassName(this, "com.dorvomex.mart.ui.activity.barcode.BarCodeScan")
            startActivityForResult(intent, requestScanBarCode)
        }
        // The not-found state is shown until the first page of products arrives.
        productNotFound()

        // Clearing the text fires onTextChanged with an empty string; because close is visible at
        // that point, the watcher hides it and reloads page 1 without a search term.
        close.setOnClickListener {
            resetPagination()
            search_text.text.clear()
        }

        search_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Non-empty text only resets paging and shows the close button, and the debounced
            // subscription sends the request. Empty text reloads the unfiltered list at once, but
            // only when close was visible, meaning a search was active.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(!scanBar) {
                    scanBar = false
                    term = s.toString()
                    if (s.toString().isNotEmpty()) {
                        resetPagination()
                        close.visibility = View.VISIBLE
                    } else {
                        if (close.visibility == View.VISIBLE) {
                            close.visibility = View.GONE
                            mPage = 1
                            searchFirst = true
                            callApiGetList(supplierData.id ?: 0, categorySelected, sortSelected)
                        }
                    }
                }
            }


        })

        /*
           SEARCH PENCARIAN PRODUK
         */
        val searchObservable: Observable<CharSequence> = RxTextView.textChanges(search_text)
            .debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())

        /*
           END OF SEARCH PENCARIAN PRODUK
         */


        searchSubscription = searchObservable.subscribe {
            // The 300 ms debounce turns quick typing into a single request; for example, typing
            // "abc" quickly sends one request for "abc". Blank text, including the current text
            // that textChanges emits on subscribe, is skipped here, because the watcher above
            // handles it.
            term = search_text.text.toString()
            if(term.isNotBlank()) {
                resetPagination()
                mPage = 1
                searchFirst = true
                callApiGetList(supplierData.id ?: 0, categorySelected, sortSelected)
            }
        }

        // Enter on key-up searches at once and consumes the event; every other key returns false
        // so that normal handling continues.
        search_text.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->

            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                //perform search here
                term = search_text.text.toString()
                if (term.isNotBlank()) {
                    resetPagination()
                    searchFirst = true
                    callApiGetList(supplierData.id ?: 0, categorySelected, sortSelected)
                }
                return@OnKeyListener true
            }
            false
        })

        /*
        * Get Other Product Price
        * */
        val clickListener = RecyclerViewListener { actionId, position, any ->
            val price = any as Long
            // actionId 1 adds the product price and any other value subtracts it. For example, +15000
            // then +5000 gives 20000, and removing 5000 gives 15000. The new text re-runs
            // checkValidation through onChange.
            if(actionId == 1)  otherPrice += price
            else otherPrice -= price

            // Shows the total as formatted currency; checkValidation later pulls the digits back
            // out with DataUtil.getDigit.
            totalPayment.text = DataUtil.convertCurrency(otherPrice)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_product)
        // GridLayoutManager is a subclass of LinearLayoutManager, so the cast in the scroll
        // listener holds.
        val layoutManager = GridLayoutManager(this, 2)
        recyclerView.layoutManager = layoutManager

        // Normally fetches the next page. In barcode mode it instead ends paging and leaves
        // barcode mode, so a scan result is never followed by unfiltered pages.
        val loadMoreClick = LoadMoreListener {
            if(moredata && !scanBar) {
                callApiGetList(supplierData.id ?: 0, categorySelected, sortSelected)
                searchFirst = false
            } else if(scanBar) {
                moredata = false
                scanBar = false
            }
        }

        // The adapter receives both listeners and the recycler with its layout manager, and it
        // raises clickListener and loadMoreClick itself.
        adapter = GrosirProductAdapter(supplierType, supplierData, clickListener, loadMoreClick, recyclerView, layoutManager)

        adapter.setLoading(false)
        recyclerView.adapter = adapter

        // Flips the wholesale filter, restyles the button to match, and reloads from page 1 with
        // the new status_grosir.
        btnGrosir.setOnClickListener {
            isFilterByGrosir = !isFilterByGrosir
            if(isFilterByGrosir) {
                btnGrosir.background = ContextCompat.getDrawable(this, com.dorvomex.mart.R.drawable.white_blue_border_rounded_10_bg)
                tvBtnGrosir.setTextColor(ContextCompat.getColor(this, com.dorvomex.mart.R.color.ocean_blue))
            } else {
                btnGrosir.background = ContextCompat.getDrawable(this, com.dorvomex.mart.R.drawable.white_grey_border_rounded_10_bg)
                tvBtnGrosir.setTextColor(ContextCompat.getColor(this, com.dorvomex.mart.R.color.grey))
            }
            resetPagination()
            callApiGetList(supplierData.id ?: 0, categorySelected, sortSelected)
        }

        // Prefetches near the end of the list. With 20 items and the last visible position at 15,
        // 15 + 5 >= 20 triggers a request, but only while moredata is true and no request is
        // loading.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if(layoutManager.itemCount > 0) {
                    if ((layoutManager.findLastVisibleItemPosition() + 5) >= layoutManager.itemCount) {
                        if (moredata) {
                            if (!isLoadingProduct) {
                                callApiGetList(supplierData.id ?: 0, categorySelected, sortSelected)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Only rewinds the paging counters; the old items stay until displayProduct sees mPage == 1
     * and replaces them.
     */
    private fun resetPagination() {
        mPage = 1
        moredata = true
    }

    /**
     * Sends one "user_klik_grosir_cart" event with total_users = 1; success or failure is only
     * logged and does not affect navigation.
     */
    private fun initAppsFlyerCart() {
        val eventValues = HashMap<String, Any>()
        eventValues["total_users"] = 1

        AppsFlyerLib.getInstance().logEvent(
            this,
            "user_klik_grosir_cart",
            eventValues,
            object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    Log.d("TestClickMenu", "Event sent successfully")
                }

                override fun onError(errorCode: Int, errorDesc: String) {
                    Log.d("TestClickMenu", "Event failed to be sent:\nError code: $errorCode\nError description: $errorDesc")
                }
            })
    }

    /**
     * Shows the not-found layout in place of the product grid while keeping the main layout
     * visible.
     */
    fun productNotFound() {
        recycler_product.visibility = View.GONE
        not_found_layout.visibility = View.VISIBLE
        recycler_product.visibility = View.GONE
        main_layout.visibility      = View.VISIBLE
    }


    fun productFound() {
        recycler_product.visibility = View.VISIBLE
        not_found_layout.visibility = View.GONE
        main_layout.visibility      = View.VISIBLE
    }

    /**
     * Fills and attaches the sort options, sets the minimum-order label that checkValidation
     * parses, and attaches the supplier to a category list whose click callback does nothing.
     */
    fun initListCategory() {
        populateDataSort()
        showSortData(sortList)

        val minOrderValue = intent.getIntExtra("minOrder", 0)
        // checkValidation reads the digits of this label as the minimum order, so the label's text
        // must keep the amount as its only number.
        minOrderTv.text =
            getString(com.dorvomex.mart.R.string.text_minimum_order_mandatory) + " " + DataUtil.convertCurrency(
                supplierData.minimum_order
            )

        val adapter = GrosirCategoryList { item, position, type ->
        }

        adapter.setSupplier(supplierData)
        recycler_category.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler_category.adapter = adapter

    }

    /**
     * Rereads the cart each time the screen returns, for example after CartActivity changes it.
     */
    override fun onResume() {
        super.onResume()
        validationCart()
    }

    /**
     * Refreshes the product cells, the cart total, the item badge and the checkout button from the
     * Room cart.
     */
    @SuppressLint("SetTextI18n")
    fun validationCart() {
        nextBtn.isEnabled = true
        // TODO : untuk cek apakah ada cart atau tidak
        val cartDao = CartRoomDatabase.getDatabase(this).getCartDao()
        // Null when the cart has no items, which hides the badge below.
        val totalItem   = cartDao.totalItem

        // TODO : refresh data
        adapter.notifyDataSetChanged()

        // this is for cart total payment value
        if (cartDao.totalPayment == null) {
            totalPayment.text = "-"
            part.gone()
        } else {
            totalPayment.text = DataUtil.convertCurrency(cartDao.totalPayment)
            part.visible()
        }

        if (totalItem == null) {
            tvTotalPesanan.text = "Total Pesanan"
            blueIcon.visibility = View.GONE
        } else {
            blueIcon.visibility = View.VISIBLE
            // Caps the badge text: 42 items show "42", and 150 show "99+".
            if (totalItem.toInt() <= 99) {
                blueIcon.text = "$totalItem"
            } else {
                blueIcon.text = "99+"
            }
            tvTotalPesanan.text = "Total Pesanan ($totalItem produk)"
        }
        // Also called directly so that the button is re-evaluated after the cart read, even when
        // the total text did not change.
        checkValidation()
    }

    /**
     * Enables checkout when the cart total reaches this supplier's minimum, or when the cart
     * already holds this supplier's items; otherwise the button turns grey and is disabled.
     */
    fun checkValidation() {
        val cartdao = CartRoomDatabase.getDatabase(this).getCartDao()
        var supplier_id_cartdb = ""
        val supplier_id = supplierData.id?.toInt()
        try {
            // A null result or a NullPointerException leaves the id empty, so the same-supplier
            // check below fails.
            supplier_id_cartdb = cartdao.getSupplierId() ?: ""
        } catch (ex:NullPointerException) {
            // cart has no supplier yet
        }

        /*
            Check for mitra grosir is minimum order is exceed or not?
         */
        if (totalPayment.text.toString() != "-"
            && DataUtil.getDigit(totalPayment.text.toString()).toLong()
            >= DataUtil.getDigit(minOrderTv.text.toString()).toLong()
        ) {
            // unlocked
            nextBtn.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    com.dorvomex.mart.R.color.blue_new
                )
            )
            textNext.setColor(com.dorvomex.mart.R.color.white)
            nextBtn.isEnabled = true
            nextBtn.setOnClickListener {
                val intent = Intent(this, CartActivity::class.java)
                intent.putExtra("SUPPLIER_TYPE", supplierType)
                startActivity(intent)
            }
        } else {
            // Below the minimum, the button still unlocks when the cart's supplier id matches this
            // supplier, so an existing order can be continued.
            if (supplier_id_cartdb == supplierData.id.toString()) {
                // unlocked
                nextBtn.setCardBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        com.dorvomex.mart.R.color.blue_new
                    )
                )
                textNext.setColor(com.dorvomex.mart.R.color.white)
                nextBtn.isEnabled = true
                nextBtn.setOnClickListener {
                    val intent = Intent(this, CartActivity::class.java)
                    intent.putExtra("SUPPLIER_TYPE", supplierType)
                    startActivity(intent)
                }
            } else {
                // locked
                nextBtn.setCardBackgroundColor(ContextCompat.getColor(this, com.dorvomex.mart.R.color.grey_soft))
                textNext.setColor(com.dorvomex.mart.R.color.white)
                nextBtn.isEnabled = false
            }
        }
    }

    /**
     * Builds a list request from the current paging and filter state and marks loading as started.
     * The page sent is mPage at call time, and displayProduct advances it when the reply arrives.
     */
    fun callApiGetList(supplierID: Int, category: String, sort: String) {
        isLoadingProduct = true
        val parameters = GrosirRequestListProductMitra().apply {
            supplier_id = supplierID
            category_id =
                if (category == "") {
                    "all"
                } else {
                    category
                }

            this.sort =
                if (sort == "") {
                    "LK000055"
                } else {
                    sort
                }

            page = mPage
            name = term
            count = mLimit
            merchant_phone  = SessionManager.getPhone()
            status_grosir   = isFilterByGrosir
            product_set_id = supplierData.product_set_id ?: 0
        }

        // The progress dialog runs the DAO's call(), which tags the request 700;
        // onApiResponseCallback dismisses the dialog when the reply arrives.
        showApiProgressDialog(OttoMartApp.getAppComponent(), object : GrosirDao(this) {
            override fun call() {
                getSupplierListProductMitra(
                    parameters, getInstance(
                        this@GrosirShowProductMitra,
                        700
                    ).callback
                )
            }
        })
    }

    /**
     * Asks for the first page matching the scanned barcode, with the category fixed to "all" and
     * the default sort id. The search term, phone number and wholesale flag are not sent.
     */
    fun callApiScanBarcode(supplierID: Int, barcode: String) {
        mPage = 1

        val parameters = GrosirRequestListProductMitra().apply {
            supplier_id = supplierID
            this.barcode = barcode
            page        = mPage
            count       = mLimit
            category_id = "all"
            sort        = "LK000055"
        }

        showApiProgressDialog(OttoMartApp.getAppComponent(), object : GrosirDao(this) {
            override fun call() {
                getSupplierListProductMitraBarcode(parameters, getInstance(
                    this@GrosirShowProductMitra,
                    700
                ).callback)
            }
        })
    }

    /**
     * Leaves barcode mode and requests this supplier's categories under tag 707; the reply chooses
     * the first category and loads its products.
     */
    fun callApiGetCategory(supplierId: Int) {
        scanBar = false
        val parameters = OasisListCategoryRequest().apply {
            supplier_id = supplierId.toLong()
            merchant_phone = SessionManager.getPhone()
        }
        showApiProgressDialog(OttoMartApp.getAppComponent(), object : GrosirDao(this) {
            override fun call() {
                getSupplierListCategoryMitra(parameters, getInstance(
                    this@GrosirShowProductMitra,
                    707
                ).callback)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun displayProduct(mObjectList: MutableList<DataResponseProductItem>?) {
        if (mObjectList != null) {
            if (mPage == 1) { // onclick
                mProductList?.clear()
                mProductList = mObjectList
                adapter.setProducts(mObjectList)
                adapter.notifyDataSetChanged()

                // productFound runs first, and an empty first page then switches to the not-found
                // layout.
                productFound()

                if(mObjectList.isEmpty()) {
                    productNotFound()
                }
            } else { // onScroll
                mProductList?.addAll(mObjectList)
                adapter.notifyDataSetChanged()
            }
            if (mObjectList.size < mLimit) {
                moredata = false
            }
        }
        // The page advances even when the reply had no list. Loading is cleared one second later
        // to space out scroll-triggered requests.
        mPage++
        Handler().postDelayed({
            isLoadingProduct = false
        }, 1000)
    }

    /**
     * Collects the products the adapter has in its cart with a positive temp_qty into
     * collectedProduct, filling the multiple-purchase template's "%$" with each product's
     * quantity_product.
     */
    private fun mappingProduct() {
        val kelipatanTemplate = getString(com.dorvomex.mart.R.string.pembelian_kelipatan)

        collectedProduct = arrayListOf()

        adapter.getProductsCart().forEach {
            // Elvis binds tighter than >, so a null temp_qty counts as 0 and the product is
            // skipped.
            if (it.temp_qty ?: 0 > 0) {
                collectedProduct.add(
                    GrosirItem(
                        it.id ?: 0,
                        it.sell_price.toString(),
                        it.temp_qty.toString(),
                        it.name,
                        it.images?.get(0)?.image,
                        kelipatanTemplate.replace("%$", (it.quantity_product.toString() ?: "1")),
                        (it.discount?.percentage.toString() ?: "0"),
                        it.sell_price.toString()

                    )
                )
            }
        }
    }

    /**
     * Dismisses the progress dialog, then routes HTTP-successful replies by request tag. Non-2xx
     * replies take the error branch below.
     */
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(br, responseCode, response)
        ProgressDialogComponent.dismissProgressDialog(this)
        if (response!!.isSuccessful) {
             when (responseCode) {
                // Product list: meta code 200 shows the page; any other code clears loading and
                // shows the server's message.
                700 -> {
                    modelProduct = (br as GrosirResponseListProduct)
                    if (modelProduct.meta.code == 200) {
                        displayProduct(modelProduct.data.product)
                    } else {
                        isLoadingProduct = false
                        ErrorDialog(
                                this, this, false, false, if (modelProduct.meta != null) modelProduct?.meta!!.message else getString(
                                        com.dorvomex.mart.R.string.error_msg_something_wrong
                                ),
                                if (modelProduct.meta != null) modelProduct?.meta!!.message else getString(
                                        com.dorvomex.mart.R.string.error_msg_something_wrong
                                )
                        )
                    }
                }
                // Categories: when the first category has products, the container is enabled, the
                // first category's page 1 is loaded, that category is stored as the selection and
                // the dialog is attached. An empty list disables the container, and a first
                // category with zero products changes nothing.
                707 -> {
                    val list = (br as OasisListCategoryResponse)
                    if(list.data?.size!! > 0) {
                        if(list.data?.get(0)?.total_product!! > 0) {
                            buttonContainer.setEnabled(true)
                            list.data?.get(0)?.let {
                                mPage = 1
                                searchFirst = true
                                callApiGetList(
                                    supplierData.id ?: 0,
                                    it.id!!, sortSelected
                                )
                                categorySelected = it.id!!
                                selectedCategory = it
                                showCategoryData(list.data!!)
                            }
                        }
                    } else {
                        buttonContainer.setEnabled(false)
                    }
                }
                713 -> {
                    val list = (br as OasisListCategoryResponse)
                    if(list.data?.size!! > 0) {
                        if(list.data?.get(0)?.total_product!! > 0) {
                            buttonContainerSort.setEnabled(true)
                            list.data?.get(0)?.let {
                                mPage = 1
                                searchFirst = true
                                callApiGetList(
                                        supplierData.id ?: 0,
                                        categorySelected, it.id!!
                                )
                                sortSelected = it.id!!
                                showSortData(list.data!!)
                            }
                        }
                    } else {
                        buttonContainerSort.setEnabled(false)
                    }
                }
                 // Favorite toggle: the star is re-enabled whatever the result, and only code 200
                 // flips the icon and isFavorite, with a matching toast.
                 712 -> {
                     favorite.setEnabled(true)
                     if((br as BaseResponse).baseMeta.code == 200) {
                         if(!isFavorite) {
                             Glide.with(this)
                                 .load(com.dorvomex.mart.R.drawable.icon_star_solid)
                                 .into(favorite)

                             Toast.makeText(this, this.applicationContext.getString(com.dorvomex.mart.R.string.add_fav_success), Toast.LENGTH_SHORT).show()
                             isFavorite = true
                         } else {
                             isFavorite = false
                             Glide.with(this)
                                 .load(com.dorvomex.mart.R.drawable.icon_star_solid_default)
                                 .into(favorite)
                             Toast.makeText(this, this.applicationContext.getString(com.dorvomex.mart.R.string.remove_fav_success), Toast.LENGTH_SHORT).show()
                         }
                     }
                 }
            }
        } else {
            // Clears the guard for whichever request failed. The dialog shows the stored product
            // reply's message when a body was parsed and an earlier product reply exists, and the
            // generic error text otherwise.
            if (responseCode == 700) isLoadingProduct = false
            if (responseCode == 712) favorite.setEnabled(true)
            ErrorDialog(
                    this, this, false, false, if (br != null) if (this::modelProduct.isInitialized) {
                modelProduct?.meta!!.message
            } else {
                getString(
                        com.dorvomex.mart.R.string.error_msg_something_wrong
                )
            } else {
                getString(
                        com.dorvomex.mart.R.string.error_msg_something_wrong
                )
            },
                if (br != null) if (this::modelProduct.isInitialized) modelProduct?.meta!!.message else getString(
                        com.dorvomex.mart.R.string.error_msg_something_wrong
                ) else getString(com.dorvomex.mart.R.string.error_msg_something_wrong)

            )
        }
    }

    /**
     * Only an OK result with the scanner's request code is handled; the "dataResult" extra must be
     * present, or the !! throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == AppCompatActivity.RESULT_OK) {
            if (requestCode == requestScanBarCode ) {
                barcode = data!!.getStringExtra("dataResult")!!
                callApiScanBarcode(supplierData.id ?: 0, barcode)
            }
        }
    }

    /**
     * On a transport failure, both guards are cleared, whichever request failed, so paging and the
     * star do not stay blocked.
     */
    override fun onApiFailureCallback(message: String?, ac: BaseActivity?) {
        super.onApiFailureCallback(message, ac)
        isLoadingProduct = false
        favorite.setEnabled(true)
    }

    /**
     * Unsubscribing stops debounced search emissions from reaching views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        searchSubscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Maps a CartModel to a checked Room Cart row and inserts it. Null numbers become 0, and
     * nullable text goes through toString, so a null is stored as the text "null". The minimum
     * order comes from supplierData, not from the model.
     */
    fun addToCartRoom(cartModel: CartModel, dao: CartDao) {
        val cartEntity = Cart().apply {
            product_id = cartModel.product_id ?: 0
            product_code = cartModel.product_code ?: ""
            product_desc = cartModel.product_desc.toString()
            product_name = cartModel.product_name.toString()
            product_url = cartModel.product_url.toString()
            supplierCode = cartModel.supplierCode.toString()
            checked = true
            supplierID = cartModel.supplierID.toString()
            supplierName = cartModel.supplierName.toString()
            supplier_url = cartModel.supplierUrl.toString()
            discount = cartModel.discount ?: 0
            real_price = cartModel.real_price ?: 0
            normal_price = cartModel.normal_price ?: 0
            quantity = cartModel.quantity ?: 0
            supplierMinOrder = supplierData.minimum_order.toString()
        }
        dao.insert(cartEntity)
    }

    /**
     * Warns that adding will replace the existing cart. Confirming deletes every cart row, inserts
     * each collected product for this supplier, then opens the cart.
     */
    fun confirmDialog(dao:CartDao) {
        val dialogGrosir = PopupGrosir()
        dialogGrosir.setTitle("Tambah Produk Toko Lain?")
        dialogGrosir.setMessage("Menambahkan produk ini akan menghapus keranjang kamu sebelumnya")
        dialogGrosir.setPositiveButton("Iya, Tambah")
        dialogGrosir.setNegativeButton("Tidak")
        dialogGrosir.setPositiveAction {
            dao.deleteAll() // remove all cart in room

            collectedProduct.indices.forEach { index->

                val cartModel: CartModel = CartModel()

                cartModel.product_id = collectedProduct[index].product_id
                cartModel.product_code = collectedProduct[index].product_code
                cartModel.product_name = collectedProduct[index].name
                cartModel.product_desc = collectedProduct[index].desc
                // Quantities and prices are converted through text to Int, so text that is not an
                // integer throws NumberFormatException.
                cartModel.quantity = collectedProduct[index].quantity.toInt()
                cartModel.quantityProduct = 1
                cartModel.product_url = collectedProduct[index].url
                cartModel.real_price = collectedProduct[index].real_price.toString().toInt()
                cartModel.normal_price = collectedProduct[index].normal_price.toString().toInt()
                cartModel.discount = collectedProduct[index].discount.toString().toInt()

                // Every inserted row carries this supplier's id, which getSupplierId later matches
                // in checkValidation.
                cartModel.supplierName = tvProductTitle.text.toString()
                cartModel.supplierCode = supplierData.id.toString()
                cartModel.supplierID = supplierData.id.toString()
                cartModel.supplierUrl = supplierData.image
                cartModel.supplierMinOrder = minOrderTv.text.toString()

                addToCartRoom(cartModel, dao)

            }

            Toast.makeText(this, "Added To Cart!", Toast.LENGTH_SHORT).show()
            val intent = Intent(this, CartActivity::class.java)
            intent.putExtra("SUPPLIER_TYPE", supplierType)
            startActivity(intent)
        }
        dialogGrosir.setNegativeAction {
            dialogGrosir.dismiss()
        }

        dialogGrosir.show(supportFragmentManager, "")
    }

    /**
     * Attaches a click handler that opens the shared category dialog with this list. A selection
     * restyles the button and reloads page 1 with the chosen category and the current sort.
     */
    fun showCategoryData(categoryData: List<OasisItemCategoryResponse>) {
        buttonContainer.setOnClickListener {
            dialogCategory.setMCategoryList(categoryData)
            dialogCategory.setTitleString(getString(com.dorvomex.mart.R.string.pilih_kategori))
            dialogCategory.show(supportFragmentManager, dialogCategory.tag)
            dialogCategory.setItemSelectedClickListener(object :
                OasisCategoryDialog.OnCategoryMethodSelected {
                override fun onCategoryMethodSelected(item: OasisItemCategoryResponse, position: Int) {
                    // Below API 16 the deprecated setBackgroundDrawable is used, because the
                    // background property setter needs API 16.
                    if (Build.VERSION.SDK_INT < 16)
                        buttonContainer.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                this@GrosirShowProductMitra,
                                com.dorvomex.mart.R.drawable.button_blue_selector_denom
                            )
                        )
                    else buttonContainer.background = ContextCompat.getDrawable(
                        this@GrosirShowProductMitra, com.dorvomex.mart.R.drawable.button_blue_selector_denom
                    )
                    category_selected.setTextColor(ContextCompat.getColor(this@GrosirShowProductMitra, com.dorvomex.mart.R.color.blue_new))
                    imgArrow.setColorFilter(
                        ContextCompat.getColor(
                            this@GrosirShowProductMitra,
                            com.dorvomex.mart.R.color.blue_new
                        ),
                        PorterDuff.Mode.SRC_IN
                    )
                    // With mPage at 1, displayProduct replaces the grid instead of appending to
                    // it.
                    mPage = 1
                    searchFirst = true
                    selectedCategory = item
                    categorySelected = item.id!!
                    category_selected.text = item.name

                    val supplierID = supplierData.id ?: 0
                    // A null id becomes empty text, which callApiGetList turns into "all" or the
                    // default sort id.
                    val categoryID = selectedCategory.id ?: ""
                    val sort = selectedSort.id ?: ""
                    callApiGetList(supplierID, categoryID, sort)
                }
            })
        }
    }


    /**
     * Same flow as showCategoryData but for sorting: a selection restyles the sort button and
     * reloads page 1 with the current category and the chosen sort.
     */
    fun showSortData(sortData: List<OasisItemCategoryResponse>) {
        buttonContainerSort.setOnClickListener {
            dialogSort.setMCategoryList(sortData)
            dialogSort.setTitleString("Urutkan")
            dialogSort.show(supportFragmentManager, dialogSort.tag)
            dialogSort.setItemSelectedClickListener(object :
                OasisCategoryDialog.OnCategoryMethodSelected {
                override fun onCategoryMethodSelected(item: OasisItemCategoryResponse, position: Int) {
                    if (Build.VERSION.SDK_INT < 16)
                        buttonContainerSort.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                this@GrosirShowProductMitra,
                                com.dorvomex.mart.R.drawable.button_blue_selector_denom
                            )
                        )
                    else buttonContainerSort.background = ContextCompat.getDrawable(
                        this@GrosirShowProductMitra, com.dorvomex.mart.R.drawable.button_blue_selector_denom
                    )
                    sort_selected.setTextColor(ContextCompat.getColor(this@GrosirShowProductMitra, com.dorvomex.mart.R.color.blue_new))
                    imgArrowSort.setColorFilter(
                        ContextCompat.getColor(
                            this@GrosirShowProductMitra,
                            com.dorvomex.mart.R.color.blue_new
                        ),
                        PorterDuff.Mode.SRC_IN
                    )
                    mPage = 1
                    searchFirst = true
                    selectedSort = item
                    sortSelected = item.id!!
                    sort_selected.text = item.name

                    val supplierID = supplierData.id ?: 0
                    val categoryID = selectedCategory.id ?: ""
                    val sort = selectedSort.id ?: ""

                    callApiGetList(supplierID, categoryID, sort)
                }
            })
        }
    }


    /**
     * Appends three fixed sort options, each with an id, a display name, zero products and no
     * selection; each call adds three more entries to sortList.
     */
    fun populateDataSort() {
        val sortModel = OasisItemCategoryResponse()
        sortModel.id = "LK000057"
        sortModel.name = "Terbaru"
        sortModel.total_product = 0
        sortModel.selected = false
        sortList.add(sortModel)

        val sortModel2 = OasisItemCategoryResponse()
        sortModel2.id = "LK000058"
        sortModel2.name = "Terendah"
        sortModel2.total_product = 0
        sortModel2.selected = false
        sortList.add(sortModel2)

        val sortModel3 = OasisItemCategoryResponse()
        sortModel3.id = "LK000059"
        sortModel3.name = "Tertinggi"
        sortModel3.total_product = 0
        sortModel3.selected = false
        sortList.add(sortModel3)
    }
}
