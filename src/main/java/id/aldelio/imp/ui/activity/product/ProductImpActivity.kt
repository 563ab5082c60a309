/*
 * Shows a supplier's products in a two-column grid that loads page by page through a presenter,
 * which answers by calling displayProduct, productNotFound or productFailed here. Every request
 * goes out through getProductList with the supplier code, sort code, keyWord, barCode, mPage and
 * mLimit. The answer updates the paging state that the scroll listener reads: mPage,
 * isLoadingProduct, isRequestNextPage and loadMoredata. Search text, barcode scans, sort choices
 * and the reset button each set their filter, put mPage back to 1 and reload, so a first page
 * replaces the list and later pages add to it. The cart counter and total come from local Room
 * databases and are refreshed on resume and after each page.
 */
package id.aldelio.imp.ui.activity.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.jakewharton.rxbinding.widget.RxTextView
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductImp
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductSort
import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpData
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.AppActivity

import id.aldelio.imp.R
import id.aldelio.imp.adapters.product.ProductListAdapter
import id.aldelio.imp.ui.activity.productDetail.ProductDetailImpActivity
import id.aldelio.imp.ui.activity.supplier.ProductPresenterImpl
import id.aldelio.imp.ui.activity.supplier.ProductView
import id.aldelio.imp.ui.cart.CartImpActivity
import id.aldelio.imp.ui.fragment.product.SortProductBottomSheet

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_product.*

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class ProductImpActivity : AppActivity(), ProductView {

    private val TAG = ProductImpActivity::class.java.simpleName

    companion object {
        /**
         * Intent extra holding the supplier as Gson JSON. initData reads it, and productSelected
         * passes it on to the detail screen.
         */
        val KEY_SUPPLIER_DATA = "supplier_data"
        /**
         * Extra that carries the tapped product as Gson JSON to ProductDetailImpActivity.
         */
        val KEY_PRODUCT_DATA = "product_data"
    }

    private var mPresenter: ProductPresenterImpl? = null
    var supplierData: SupplierImpData? = null
    /**
     * True from the start of a request until 500 ms after a page is shown, or until a not-found or
     * failed answer arrives. While it is true, the scroll listener sends no second request.
     */
    var isLoadingProduct = false
    /**
     * Set when scrolling reaches the end while a load is running. The delayed block in
     * displayProduct checks it and sends the deferred request.
     */
    var isRequestNextPage = false
    private var searchSubscription: Subscription? = null
    private val mLimit = 10
    /**
     * Next page to ask for. It starts at 1 and grows only after a page is shown, so a not-found or
     * failed answer leaves it unchanged.
     */
    private var mPage = 1
    var loadMoredata = true
    var keyWord: String = ""
    var barCode: String = ""
    var sortProductCode: String = ""
    val mProductList: MutableList<ProductImp> = ArrayList()
    var mProductSortList: List<ProductSort> = ArrayList()

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as registerForActivityResult requires.
     */
    var getBarcodeLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            val data = result.data
            // barCode is sent once. The reply clears it, found or not, so later pages and
            // searches go out without it.
            barCode = data?.getStringExtra("dataResult") ?: ""
            // Clearing the field fires the debounced listener too, but empty text is under three
            // characters, so only the getProductList below reloads.
            etSearch.setText("")
            keyWord = ""
            mPage = 1
            getProductList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product)

        mPresenter = ProductPresenterImpl(this, this)

        // initData must run before getProductList, because the request reads
        // supplierData?.supplierCode.
        initData()
        initView()
        initRecyclerview()
        getProductList()
        getLookupSortProduct()

        // Display supplier info if available
        if (supplierData != null) {
            displaySupplierInfo()
        }
    }

    private fun displaySupplierInfo() {
        tvSupplierName.text = supplierData?.supplierName
        tvSupplierDesc.text = supplierData?.description
    }

    override fun initData() {
        // Get supplier data from intent
        if (intent.hasExtra(KEY_SUPPLIER_DATA)) {
            supplierData = Gson().fromJson(
                intent.getStringExtra(KEY_SUPPLIER_DATA),
                SupplierImpData::class.java
            )
        }
    }

    override fun initView() {
        // Sort button stays hidden until sort options are loaded
        btnSort.gone()

        // Back button in toolbar
        findViewById<LinearLayout>(R.id.btnToolbarBack)
            .setOnClickListener {
                onBackPressed()
            }

        // Cart button
        findViewById<RelativeLayout>(R.id.btnCart)
            .setOnClickListener {
                val intent = Intent(this, CartImpActivity::class.java)
                // Copies every extra of this screen's intent, the supplier JSON included, to the
                // cart screen.
                intent.putExtras(this.intent)
                startActivity(intent)
            }

        // Close announcement
        findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            annoucementContainer.gone()
        }

        // Sort button
        btnSort.setOnClickListener {
            showSortDialog()
        }

        // Barcode scan
        findViewById<LinearLayout>(R.id.btnScan).setOnClickListener {
            val cIntent = Intent()
            // The scanner is started by class name. Its reply is read in getBarcodeLauncher from
            // the "dataResult" extra.
            cIntent.setClassName(this, "com.dorvomex.mart.ui.activity.barcode.BarCodeScan")
            getBarcodeLauncher.launch(cIntent)
        }

        // Custom search with debounce
        val searchTextChanges = RxTextView.textChanges(etSearch)
            .debounce(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        // Waits for one second of no typing. Text of three or more characters becomes keyWord and
        // restarts from page 1. Shorter text keeps the keyWord of the list shown, so its next
        // pages match it.
        searchSubscription = searchTextChanges.subscribe { text ->
            if (etSearch.text.length > 2) {
                keyWord = etSearch.text.toString()
                mPage = 1
                getProductList()
            }
        }

        // Returns true, so every editor action is consumed. The search action only stores text
        // that the debounced listener reloads for, and hides the keyboard.
        etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (etSearch.text.length > 2) keyWord = etSearch.text.toString()
                val imm = etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
            }
            // Hides the bottom counter on any editor action. validateTotalPayment shows it again
            // only when the cart has items.
            bottomCounterLayout.visibility = View.GONE
            true
        })

        // Load minimum order from local database (vendor limit)
        val selectedVendor = CartImpRoomdb.getDatabase(this).cartDao.selectedVendor
        // A null selected vendor shows the minimum order as the converted value of 0.
        val minOrder = DataUtil.convertCurrency(selectedVendor?.limit ?: 0L)
        minOrderTv.text = "*Min. Order $minOrder"

        // Next button opens the cart
        nextBtn.setOnClickListener {
            val intent = Intent(this, CartImpActivity::class.java)
            intent.putExtras(this.intent)
            startActivity(intent)
        }

        textNext.text = "Lihat Keranjang"

        // Not found reset search
        productNotFoundContainer.findViewById<Button>(R.id.btnResetSearch)
            .setOnClickListener {
                etSearch.setText("")
                keyWord = ""
                mPage = 1
                getProductList()
            }
    }

    override fun initRecyclerview() {
        val mLayoutManager = GridLayoutManager(this, 2)
        rvProduct.layoutManager = mLayoutManager
        rvProduct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast works because GridLayoutManager extends LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

                val totalItemCount = layoutManager!!.itemCount
                // Triggers within five items of the end. With 20 items loaded and position 15 the
                // last one visible, 15 + 5 >= 20 is true.
                val isLastPosition = layoutManager.findLastVisibleItemPosition() + 5 >= totalItemCount
                if (totalItemCount > 0 && isLastPosition) {
                    if (loadMoredata && !isLoadingProduct) {
                        getProductList()
                    } else {
                        // A load is running, so the request is remembered instead of dropped and
                        // sent once that load settles.
                        if (loadMoredata) isRequestNextPage = true
                    }
                }
            }
        })
    }

    override fun getProductList() {
        isLoadingProduct = true
        isRequestNextPage = false
        // Later pages show only the bottom spinner and keep the list visible. Page 1 switches the
        // animator to child 0 until an answer sets child 1.
        if (mPage > 1) {
            bottomLoadingContainer.visible()
        } else {
            vaProduct.displayedChild = 0
        }
        mPresenter?.getProductList(supplierData?.supplierCode, sortProductCode, keyWord, barCode, mPage, mLimit)
    }

    override fun getLookupSortProduct() {
        mPresenter?.getLookupSortProductList()
    }

    override fun displayProduct(productList: List<ProductImp>) {
        // Page 1 clears the list and builds a new adapter on it. Later pages append to the same
        // list and only notify the existing adapter.
        if (mPage == 1) this.mProductList.clear()
        this.mProductList.addAll(productList)
        if (mPage == 1) {
            val mAdapter = ProductListAdapter(this, this.mProductList)
            // Taps on grid items go to productSelected.
            mAdapter.itemSelected = ::productSelected
            rvProduct.adapter = mAdapter
        } else {
            rvProduct.adapter?.notifyDataSetChanged()
        }

        // A page shorter than mLimit, such as 7 of 10, is taken as the last one, and scrolling
        // stops requesting more; a full page, as the first of a new search, turns it on again.
        loadMoredata = !(productList.isEmpty() || productList.size < mLimit)

        productNotFoundContainer.gone()
        productErrorContainer.gone()
        rvProduct.visible()

        vaProduct.displayedChild = 1
        validateTotalPayment()

        mPage += 1
        barCode = ""

        // Keeps isLoadingProduct true for another 500 ms, so the scroll events right after a new
        // page cannot request at once. A scroll to the end in that time sets isRequestNextPage,
        // which is acted on here.
        Handler().postDelayed({
            isLoadingProduct = false
            bottomLoadingContainer.gone()
            if (isRequestNextPage) {
                getProductList()
            }
        }, 500)
    }

    override fun productSelected(item: ProductImp, position: Int) {
        // Products with a null price do not open the detail screen.
        if (item.price != null) {
            val intentDetail = Intent(this, ProductDetailImpActivity::class.java)
            intentDetail.putExtra(KEY_SUPPLIER_DATA, Gson().toJson(supplierData))
            intentDetail.putExtra(KEY_PRODUCT_DATA, Gson().toJson(item))
            startActivity(intentDetail)
        }
    }

    override fun productNotFound() {
        isLoadingProduct = false
        // The scanned code filters only the request it was sent with, as after a page shown.
        barCode = ""
        // On page 1 the list is hidden and the not-found view is shown. On a later page the list
        // already shown stays, and only the spinner is hidden.
        if (mPage == 1) {
            productNotFoundContainer.visible()
            productErrorContainer.gone()
            bottomLoadingContainer.gone()
            rvProduct.gone()
        } else {
            bottomLoadingContainer.gone()
        }
        vaProduct.displayedChild = 1
    }

    /**
     * Same flow as productNotFound, but the error view is shown instead of the not-found view.
     */
    override fun productFailed() {
        isLoadingProduct = false
        barCode = ""
        if (mPage == 1) {
            productNotFoundContainer.gone()
            productErrorContainer.visible()
            bottomLoadingContainer.gone()
            rvProduct.gone()
        } else {
            bottomLoadingContainer.gone()
        }
        vaProduct.displayedChild = 1
    }

    override fun displayProductSort(productSort: List<ProductSort>) {
        mProductSortList = productSort
        // An empty sort lookup keeps the sort button hidden, as initView left it.
        if (productSort.isEmpty()) {
            btnSort.gone()
        } else {
            btnSort.visible()
        }
    }

    private fun showSortDialog() {
        val sortProductSheet = SortProductBottomSheet(this, supportFragmentManager)
        sortProductSheet.setProductList(mProductSortList)
        sortProductSheet.setActionApplyButton(::sortProductSelected)
        sortProductSheet.show()
    }

    /**
     * An option with a null code changes nothing. Otherwise the sort code and label are stored and
     * the list reloads from page 1.
     */
    internal fun sortProductSelected(productSort: ProductSort?, index: Int?) {
        if (productSort?.code != null) {
            sortProductCode = productSort.code ?: ""
            tvSort.text = productSort.name
            // Clears the flag on every option and then marks the chosen index, so the sheet shows
            // exactly one selection the next time it opens.
            for ((i, sort) in mProductSortList.withIndex()) {
                mProductSortList[i].isSelected = false
            }
            if (index != null) mProductSortList[index].isSelected = true
            mPage = 1
            getProductList()
        }
    }

    override fun onResume() {
        super.onResume()
        validateTotalPayment()
    }

    override fun onDestroy() {
        // Stops debounced search events from reaching views after the activity is destroyed.
        searchSubscription?.unsubscribe()
        super.onDestroy()
    }

    private fun validateTotalPayment() {
        // Uses the item count from CartImpRoomdb when it is non-zero, else totalItem from
        // CartRoomDatabase, else "0". For example, with an imp count of 0 and a totalItem of "3",
        // the counter shows 3.
        val cartCount = if (CartImpRoomdb.getDatabase(this).cartDao.itemCount != 0) {
            CartImpRoomdb.getDatabase(this).cartDao.itemCount.toString()
        } else {
            if (CartRoomDatabase.getDatabase(this).cartDao.totalItem != null) {
                CartRoomDatabase.getDatabase(this).cartDao.totalItem
            } else {
                "0"
            }
        }

        // Elvis binds tighter than the comparison, so this reads (cartCount?.toInt() ?: 0) > 0.
        if (cartCount?.toInt() ?: 0 > 0) {
            // Each view is looked up with a null check, and is updated only when the current
            // layout contains it.
            if (findViewById<LinearLayout>(R.id.cartCounterContainer) != null) {
                findViewById<LinearLayout>(R.id.cartCounterContainer).visibility = View.VISIBLE
            }
            if (findViewById<TextView>(R.id.tvCartCounter) != null) {
                findViewById<TextView>(R.id.tvCartCounter).text = cartCount.toString()
            }
        } else {
            if (findViewById<LinearLayout>(R.id.cartCounterContainer) != null) {
                findViewById<LinearLayout>(R.id.cartCounterContainer).visibility = View.GONE
            }
        }
        updateBottomCounter(cartCount?.toInt() ?: 0 > 0)

        if (findViewById<TextView>(R.id.totalPayment) != null) {
            // The total always comes from CartImpRoomdb, even when the count above came from
            // CartRoomDatabase.
            findViewById<TextView>(R.id.totalPayment).text =
                DataUtil.convertCurrency(CartImpRoomdb.getDatabase(this).cartDao.total)
        }
        if (findViewById<RecyclerView>(R.id.rvProduct) != null) {
            // Rebinds every visible product, including after a return from the cart or detail
            // screen through onResume.
            findViewById<RecyclerView>(R.id.rvProduct).adapter?.notifyDataSetChanged()
        }
    }

    private fun updateBottomCounter(isVisible: Boolean) {
        if (isVisible) {
            bottomCounterLayout.visibility = View.VISIBLE
        } else {
            bottomCounterLayout.visibility = View.GONE
        }
    }
}
