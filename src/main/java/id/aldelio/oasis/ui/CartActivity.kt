/*
 * Shows the shopping cart stored in Room, lets the user change quantities, tick or remove rows,
 * and sends the ticked rows to one of two checkout screens. onCreate and onRestart load the rows
 * from CartDao into collectedProduct, switch between list and empty views, tick every row, and
 * call initCartList to wire the adapter callbacks. Each callback edits the in-memory row and the
 * matching Room row together, then rereads the total from the DAO and calls checkValidation.
 * checkValidation enables the next button only when something is ticked and the total reaches the
 * supplier minimum order. setDefaultAddress runs only while no shipping address is cached, and it
 * caches one from the address list API.
 */
package id.aldelio.oasis.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.component.ProgressDialogComponent
import app.zenroro.com.codebase.support.util.CacheUtil

import com.google.gson.Gson
import com.dorvomex.mart.Room.Cart
import com.dorvomex.mart.Room.CartDao
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.model.APIModel.Misc.oasis.ShippingAddressOasis
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirItem
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirAddressListResponse
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.Popup
import com.dorvomex.mart.ui.component.dialog.PopupGrosir

import id.aldelio.oasis.R
import id.aldelio.imp.Model.CartModel
import id.aldelio.oasis.adapters.CartAdapter
import id.aldelio.oasis.ui.activity.checkout.CheckoutOasisActivity
import id.aldelio.oasis.utils.setColor

import kotlinx.android.synthetic.main.activity_cart_grosir.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartActivity : AppActivity() {

    lateinit var adapter: CartAdapter
    lateinit var model: DataResponseItemList
    /**
     * In-memory copy of the Room cart rows; the adapter reports positions as indices into this
     * list, so it and Room must be changed together.
     */
    var collectedProduct: MutableList<Cart> = arrayListOf()
    /**
     * Stays empty when the intent has no extras, and any value other than MITRA (ignoring case)
     * routes checkout to GrosirCheckOutDistributor.
     */
    var supplierType = ""

    /**
     * Builds a new adapter over collectedProduct each time it runs, so onRestart gets fresh
     * callbacks bound to the freshly loaded list.
     */
    fun initCartList(dao: CartDao) {
        val adapter = CartAdapter(collectedProduct, this)
        val cartRecycle = findViewById<RecyclerView>(R.id.rv_order_list)
        cartRecycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        cartRecycle.adapter = adapter

        // Quantity callbacks store quantity and price in both the list row and Room, then take the
        // total from dao.getTotalPayment() rather than summing locally, so the label shows what
        // the DAO computes.
        adapter.onItemQtyAdd = { i, multiple, realPrice ->
            collectedProduct[i].real_price = realPrice
            // Quantity moves in steps of quantityProduct times multiple. For example, quantity 10 with
            // quantityProduct 5 and multiple 1 becomes 15.
            collectedProduct[i].quantity += (collectedProduct[i].quantityProduct * multiple)
            dao.updateItemQty(collectedProduct[i].quantity, collectedProduct[i].product_id)
            dao.updateRealPrice(collectedProduct[i].real_price, collectedProduct[i].product_id)
            totalPayment.text = DataUtil.convertCurrency(dao.getTotalPayment())
            adapter.notifyDataSetChanged()
            checkValidation()
        }

        // A quantity of 1 or less is not decreased; it opens the delete confirmation instead, so
        // quantity 1 never becomes 0 through this path.
        adapter.onItemQtyMin = { i, multiple, realPrice ->
            if (collectedProduct[i].quantity > 1) {
                collectedProduct[i].real_price = realPrice
                // The step is quantityProduct times multiple, the same step the add callback uses.
                collectedProduct[i].quantity -= (collectedProduct[i].quantityProduct * multiple)
                dao.updateItemQty(collectedProduct[i].quantity, collectedProduct[i].product_id)
                dao.updateRealPrice(collectedProduct[i].real_price, collectedProduct[i].product_id)
                totalPayment.text = DataUtil.convertCurrency(dao.getTotalPayment())
                adapter.notifyDataSetChanged()
                checkValidation()

                // A step can bring the quantity to zero or below. For example, 5 minus a step of 5
                // gives 0, and then the row is removed from both Room and the list.
                if (collectedProduct[i].quantity <= 0) {
                    // The Room row is deleted by product_id before the list entry is removed,
                    // because removeAt(i) shifts later rows and i would then point at another
                    // product.
                    dao.deleteItembyProductCode(collectedProduct[i].product_id)
                    collectedProduct.removeAt(i)
                    totalPayment.text = DataUtil.convertCurrency(dao.getTotalPayment())
                    adapter.notifyDataSetChanged()
                    checkValidation()

                    // An empty cart hides the list and the pay bar and shows the not-found layout;
                    // otherwise the reverse, and the same switch appears after every removal.
                    if (collectedProduct.size < 1) {
                        findViewById<RecyclerView>(R.id.rv_order_list).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.floatingBayar).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.not_found_layout).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(R.id.rv_order_list).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.floatingBayar).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.not_found_layout).visibility = View.GONE
                    }
                }
            } else {
                // Deletion only happens if the user confirms in the dialog; cancelling leaves both
                // Room and the list unchanged.
                confirmDialog(dao) {
                    dao.deleteItembyProductCode(collectedProduct[i].product_id)
                    collectedProduct.removeAt(i)
                    totalPayment.text = DataUtil.convertCurrency(dao.getTotalPayment())
                    adapter.notifyDataSetChanged()
                    checkValidation()

                    if (collectedProduct.size < 1) {
                        findViewById<RecyclerView>(R.id.rv_order_list).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.floatingBayar).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.not_found_layout).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(R.id.rv_order_list).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.floatingBayar).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.not_found_layout).visibility = View.GONE
                    }
                }
            }
        }

        // Remove always asks for confirmation first, whatever the quantity.
        adapter.onItemRemove = { i ->
            confirmDialog(dao) {
                // Guards the removal against an empty list; the index i still comes from the
                // adapter at the moment of the tap.
                if (collectedProduct.size > 0) {
                    dao.deleteItembyProductCode(collectedProduct[i].product_id)

                    collectedProduct.removeAt(i)
                    totalPayment.text = DataUtil.convertCurrency(dao.getTotalPayment())
                    adapter.notifyDataSetChanged()
                    checkValidation()

                    if (collectedProduct.size < 1) {
                        findViewById<RecyclerView>(R.id.rv_order_list).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.floatingBayar).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.not_found_layout).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(R.id.rv_order_list).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.floatingBayar).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.not_found_layout).visibility = View.GONE
                    }
                }
            }
        }

        // Only this row's flag changes, in memory and in Room, and the total is then reread so the
        // label matches the ticked state.
        adapter.onChecked = { i, isChecked ->
            collectedProduct[i].isChecked = isChecked
            dao.updateCheckedItem(isChecked, collectedProduct[i].product_id)
            totalPayment.text = DataUtil.convertCurrency(dao.getTotalPayment())
            checkValidation()
        }

        // With an empty list the loop body never runs, so neither Room nor the total label is
        // touched.
        adapter.onCheckedAll = { isChecked ->
            for (i in 0 until collectedProduct.size) {
                collectedProduct[i].isChecked = isChecked
                dao.updateCheckedItemAll(isChecked)
                totalPayment.text = DataUtil.convertCurrency(dao.getTotalPayment())
                checkValidation()
            }
        }
    }

    /**
     * Copies the DAO rows into a fresh ArrayList, which is why callers can cast the result to
     * MutableList and edit it.
     */
    private fun getCartRoom(dao: CartDao): List<Cart> {
        val items = arrayListOf<Cart>()
        items.addAll(dao.getAll())

        return items
    }

    /**
     * Null numbers fall back to defaults (kelipatan to 1, the rest to 0), while null text fields
     * pass through toString and are stored as the text "null".
     */
    private fun insertCartRoom(cartModel: CartModel, dao: CartDao) {
        val cart = Cart().apply {
            product_id = cartModel.product_id ?: 0
            product_code = cartModel.product_code ?: ""
            product_desc = cartModel.product_desc.toString()
            product_name = cartModel.product_name.toString()
            product_url = cartModel.product_url.toString()
            supplierCode = cartModel.supplierCode.toString()
            supplier_url = cartModel.supplierUrl.toString()
            supplierID = cartModel.supplierID.toString()
            supplierName = cartModel.supplierName.toString()
            kelipatan = cartModel.kelipatan ?: 1
            discount = cartModel.discount ?: 0
            real_price = cartModel.real_price ?: 0
            normal_price = cartModel.normal_price ?: 0
            quantity = cartModel.quantity ?: 0
            quantityProduct = cartModel.quantityProduct ?: 0
        }
        dao.insert(cart)
    }

    private fun checkHargaGrosir(qty: Int) {
    }

    /**
     * Recomputes the next button state from Room each time, and callers invoke it after every
     * change to quantity, ticks or rows.
     */
    fun checkValidation() {
        val db = CartRoomDatabase.getDatabase(this)
        val dao = db.getCartDao()
        val supplierDao = db.getSupplierDao()
        // Both a non-empty list and at least one ticked row are needed; a cart whose rows are all
        // unticked keeps the button grey.
        val numChecked = dao.getTotalChecked().toInt()
        if (collectedProduct.size > 0 && numChecked > 0) {
            val totalPayment = dao.getTotalPayment().toLong()
            // A null minimum order is treated as "0". For example, a total of 150000 against a
            // minimum that yields 100000 enables the button, while 80000 leaves it grey and
            // disabled.
            if (totalPayment >= DataUtil.getDigit2(dao.getSupplierMinOrder() ?: "0").toLong()) {
                nextBtn.setCardBackgroundColor(ContextCompat.getColor(this, com.dorvomex.mart.R.color.blue_new))
                textNext.setColor(com.dorvomex.mart.R.color.white)
                nextBtn.isEnabled = true
                // The listener is set again on every passing check, and it reads collectedProduct
                // when clicked, so it sends the rows that are ticked at that moment.
                nextBtn.setOnClickListener {
                    val items = arrayListOf<GrosirItem>()
                    // Only ticked rows go into the GrosirItem list, with numbers turned to strings
                    // for the request model.
                    for (i in 0 until collectedProduct.size) {
                        if (collectedProduct[i].isChecked) {
                            val item = GrosirItem()
                            item.product_id = collectedProduct[i].product_id
                            item.product_code = collectedProduct[i].product_code
                            item.name = collectedProduct[i].product_name
                            item.desc = collectedProduct[i].product_desc
                            item.quantity = collectedProduct[i].quantity.toString()
                            item.normal_price = collectedProduct[i].normal_price.toString()
                            item.url = collectedProduct[i].product_url
                            item.real_price = collectedProduct[i].real_price.toString()
                            items.add(item)
                        }
                    }

                    // Both branches pass identical extras and differ only in the target screen;
                    // the comparison ignores case, so "mitra" also counts.
                    if (supplierType.equals("MITRA",true)){
                        val intent = Intent(this, CheckoutOasisActivity::class.java)
                        intent.putExtra("SUPPLIER_TYPE", supplierType)
                        // The supplier is taken from the first row, and supplierID is stored as
                        // text, so it must hold an integer for toInt to succeed.
                        intent.putExtra("supplierId", collectedProduct[0].supplierID.toInt())
                        intent.putExtra("collectedProduct", Gson().toJson(items))
                        intent.putExtra("supplierName", dao.getsupplierName())
                        // minOrder carries the label text, which includes the prefix string, not
                        // the bare amount.
                        intent.putExtra("minOrder", findViewById<TextView>(R.id.minOrderTv).text.toString())
                        intent.putExtra("totalPrice", dao.getTotalPayment())
                        intent.putExtra("payment_type", supplierDao.getpaymentInfo())
                        intent.putExtra("dataProduct", supplierDao.getSupplierJson())
                        intent.putExtra("dataSupplierDetail", supplierDao.getSupplierDetailJson())
                        startActivity(intent)
                    }else{
                        val intent = Intent(this, GrosirCheckOutDistributor::class.java)
                        intent.putExtra("SUPPLIER_TYPE", supplierType)
                        intent.putExtra("supplierId", collectedProduct[0].supplierID.toInt())
                        intent.putExtra("collectedProduct", Gson().toJson(items))
                        intent.putExtra("supplierName", dao.getsupplierName())
                        intent.putExtra("minOrder", findViewById<TextView>(R.id.minOrderTv).text.toString())
                        intent.putExtra("totalPrice", dao.getTotalPayment())
                        intent.putExtra("payment_type", supplierDao.getpaymentInfo())
                        intent.putExtra("dataProduct", supplierDao.getSupplierJson())
                        intent.putExtra("dataSupplierDetail", supplierDao.getSupplierDetailJson())
                        startActivity(intent)
                    }
                }
            } else {
                // Below the minimum, the button turns grey and is disabled, but any listener set
                // earlier stays attached.
                nextBtn.setCardBackgroundColor(ContextCompat.getColor(this, com.dorvomex.mart.R.color.grey_soft))
                textNext.setColor(com.dorvomex.mart.R.color.white)
                nextBtn.isEnabled = false
            }
        } else {
            nextBtn.setCardBackgroundColor(ContextCompat.getColor(this, com.dorvomex.mart.R.color.grey_soft))
            textNext.setColor(com.dorvomex.mart.R.color.white)
            nextBtn.isEnabled = false
        }
    }


    /**
     * Deletes every cart row in Room; collectedProduct and the adapter are not updated here.
     */
    fun removeDatabase(){
        CartRoomDatabase.getDatabase(this).getCartDao().deleteAll()
    }

    /**
     * Fetches the address list in the background while a non-cancelable progress dialog blocks the
     * screen; both callbacks dismiss it.
     */
    private fun setDefaultAddress() {
        ProgressDialogComponent.showProgressDialog(this, this.getString(com.dorvomex.mart.R.string.loading_message) ,false)
        val dao = GrosirDao(this)
        dao.getShippingAddressList(object : Callback<GrosirAddressListResponse> {
            override fun onResponse(call: Call<GrosirAddressListResponse>, response: Response<GrosirAddressListResponse>) {
                ProgressDialogComponent.dismissProgressDialog(this@CartActivity)

                var shiippingAddress = ShippingAddressOasis()
                val apiResponse = response.body()
                if (apiResponse != null) {
                    // Whether meta.code is 200 or not, a non-empty data list gives its first entry
                    // as the default.
                    if (apiResponse.meta.code != 200) {
                        if (apiResponse.data != null && !apiResponse.data.isEmpty()){
                            shiippingAddress = apiResponse.data.get(0)
                        }
                    }else if (apiResponse.data != null && !apiResponse.data.isEmpty()) {
                        shiippingAddress = apiResponse.data.get(0)
                    }

                    // an address marked as primary takes precedence
                    for (address in apiResponse.data.orEmpty()) {
                        if (address.isIs_primary) {
                            shiippingAddress = address
                        }
                    }
                }

                // Only an address that came back is stored, since onCreate skips the fetch once the
                // cache is non-empty. Without one, as on failure, the next onCreate fetches again.
                if (!apiResponse?.data.isNullOrEmpty())
                    CacheUtil.putPreferenceString("pref_shipping_address_oasis_code", Gson().toJson(shiippingAddress), this@CartActivity)
                Log.d("test","aaa")
            }

            // On failure nothing is cached, so the next onCreate tries the fetch again.
            override fun onFailure(call: Call<GrosirAddressListResponse>, t: Throwable) {
                ProgressDialogComponent.dismissProgressDialog(this@CartActivity)
            }
        })
    }

    /**
     * Runs when the user comes back to this screen, for example from checkout, and reloads
     * everything from Room because rows may have changed elsewhere.
     */
    override fun onRestart() {
        super.onRestart()
        val db = CartRoomDatabase.getDatabase(this)
        val dao = db.getCartDao()

        // Every row is ticked again on return, so any unticking done earlier is reset.
        dao.updateCheckedItemAll((true))
        findViewById<TextView>(R.id.minOrderTv).text = this.getString(com.dorvomex.mart.R.string.text_minimum_order_mandatory)+ " " + DataUtil.convertCurrency(dao.getSupplierMinOrder())
        // The cast holds because getCartRoom builds an ArrayList.
        collectedProduct = getCartRoom(dao) as MutableList<Cart>
        if (collectedProduct.size < 1) {
            findViewById<RecyclerView>(R.id.rv_order_list).visibility = View.GONE
            findViewById<LinearLayout>(R.id.floatingBayar).visibility = View.GONE
            findViewById<LinearLayout>(R.id.not_found_layout).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rv_order_list).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.floatingBayar).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.not_found_layout).visibility = View.GONE
        }
        // Must follow the reload so the new adapter and its callbacks use the current list.
        initCartList(dao)

        // A null total from the DAO sends the user to GrosirHome and closes this screen; onCreate
        // does not do this.
        if (dao.getTotalPayment() != null) {
            totalPayment.text = DataUtil.convertCurrency(dao.getTotalPayment())
        } else {
            startActivity(Intent(this, GrosirHome::class.java))
            finish()
        }
        checkValidation()
    }

    /**
     * delAction runs only from the positive button; the dao parameter is not read in this method.
     */
    fun confirmDialog(dao: CartDao, delAction: () -> Unit) {
        val dialog = PopupGrosir()

        dialog.setTitle("Hapus Produk")
        dialog.setMessage("Apakah kamu yakin ingin menghapus produk ini?")
        dialog.setPositiveButton("Iya, Hapus")
        dialog.setNegativeButton("Tidak")

        dialog.setPositiveAction {
            delAction()
        }
        dialog.setNegativeAction {
            dialog.dismiss()
        }
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Shows a warning about a price change; every button path only dismisses the popup and has no
     * other effect.
     */
    fun perubahanDialog() {
        val popup = Popup()
        popup.setHideBtnNegative(true)
        popup.setHideBtnPositive(false)
        popup.setImagePopupLogo(com.dorvomex.mart.R.drawable.warning_orange)
        popup.setTitle(getString(R.string.ada_perubahan_harga))
        popup.setMessage(getString(R.string.ada_perubahan_harga_detail))
        popup.getBtnNegativeAction()?.visibility = View.VISIBLE
        popup.getBtnPositiveAction()?.visibility = View.VISIBLE
        popup.setPositiveButton("oke")
        // Dismissal is set both through the popup action setters and directly on the button views
        // returned by the getters.
        popup.setNegativeAction {
            popup.dismiss()
        }
        popup.getBtnNegativeAction()?.setOnClickListener {
            popup.dismiss()
        }
        popup.setPositiveAction {
            popup.dismiss()
        }
        popup.getBtnPositiveAction()?.setOnClickListener {
            popup.dismiss()
        }
        popup.show(supportFragmentManager, "popupUpdate")
    }

    /**
     * Order matters here: the layout must be set before the synthetic views are used, and the list
     * must be loaded before initCartList and checkValidation read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart_grosir)

        setSupportActionBar(toolbar)
        findViewById<TextView>(R.id.tvToolbarCartTitle).text = "Keranjang Belanja"
        findViewById<LinearLayout>(R.id.btnToolbarRightCart).visibility = View.GONE

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }

        intent.extras?.let{
            // When extras are present they must carry SUPPLIER_TYPE, or the non-null assertion
            // throws.
            supplierType = it.getString("SUPPLIER_TYPE")!!
        }

        model = DataResponseItemList()
        val shippingAddressOasis = CacheUtil.getPreferenceString("pref_shipping_address_oasis_code", this)
        // The address is fetched only while nothing is cached, so after one successful fetch later
        // launches skip the network call.
        if (shippingAddressOasis.isEmpty()) {
            setDefaultAddress()
        }

        val db = CartRoomDatabase.getDatabase(this)
        val dao = db.getCartDao()
        // The label joins the mandatory-minimum string and the formatted minimum from Room;
        // checkout later forwards this exact text.
        findViewById<TextView>(R.id.minOrderTv).text = this.getString(com.dorvomex.mart.R.string.text_minimum_order_mandatory) + " " + DataUtil.convertCurrency(dao.getSupplierMinOrder())
        collectedProduct = getCartRoom(dao) as MutableList<Cart>
        if (collectedProduct.size < 1) {
            findViewById<RecyclerView>(R.id.rv_order_list).visibility = View.GONE
            findViewById<LinearLayout>(R.id.floatingBayar).visibility = View.GONE
            findViewById<LinearLayout>(R.id.not_found_layout).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rv_order_list).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.floatingBayar).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.not_found_layout).visibility = View.GONE
        }

        btnLanjutBelanja.setOnClickListener {
            onBackPressed()
        }

        // Every row starts ticked in Room each time the screen opens, before the adapter is wired.
        dao.updateCheckedItemAll((true))
        initCartList(dao)

        // A null total leaves the label unchanged here, and the screen stays open.
        if (dao.getTotalPayment() != null) {
            totalPayment.text = DataUtil.convertCurrency(dao.getTotalPayment())
        }
        checkValidation()
    }
}
