/*
 * Shows one imported product with its supplier and lets the user pick quantities in two units
 * before saving them to the local Room cart. Product and supplier arrive as JSON strings in the
 * launching intent and are parsed in initData. They then drive the image pager, the text fields
 * and the two quantity steppers. The two quantity EditTexts are the shared state: updateQtyUnit
 * changes them and rechecks the buy button, queryCartData and displayProductDetail fill them from
 * stored cart rows, and commitToDb reads them back when the user buys. Buying writes the cart
 * rows, then shows a dialog whose confirm button closes the screen.
 */
package id.aldelio.imp.ui.activity.productDetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.Room.cartimp.CartImp
import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.Room.cartimp.CartImpUom
import com.dorvomex.mart.Room.cartimp.selectedVendor
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductImp
import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpData
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.widget.viewpagerIndicator.CirclePageIndicator
import com.dorvomex.mart.ui.Partials.adapter.FragmentPagerAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.Popup

import id.aldelio.imp.R
import id.aldelio.imp.ui.activity.product.ProductImpActivity
import id.aldelio.imp.ui.activity.supplier.ProductDetailPresenterImpl
import id.aldelio.imp.ui.activity.supplier.ProductDetailView
import id.aldelio.imp.ui.cart.CartImpActivity
import id.aldelio.imp.ui.fragment.product.ProductImageFragment
import id.aldelio.imp.utils.gone
import id.aldelio.imp.utils.visible

/**
 * Implements ProductDetailView, so initData, initView, updateQtyUnit and displayProductDetail are
 * view callbacks; onCreate calls them itself in a fixed order.
 */
class ProductDetailImpActivity : AppActivity(),ProductDetailView {

    private val TAG = this.javaClass.simpleName
    private lateinit var mPresenter: ProductDetailPresenterImpl

    /**
     * Cart DAO for the imported-product Room database; it is assigned in onCreate before any
     * method that reads it.
     */
    lateinit var cartDao: CartImpDao
    private var hiddenordervalue1:Int = 0
    private var hiddenordervalue2:Int = 0
    var productImp:ProductImp?=null
    var supplierData:SupplierImpData?=null
    var mFragmentPagerAdapter: FragmentPagerAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail_imp)

        val ctx = this@ProductDetailImpActivity
        mPresenter = ProductDetailPresenterImpl(ctx, this)
        cartDao = CartImpRoomdb.getDatabase(ctx).getCartDao()

        // initData must run before displayProductDetail, which reads productImp and supplierData.
        // queryCartData writes the stored quantities into the fields before displayProductDetail
        // resets them and applies the stored quantities through updateQtyUnit.
        initData()
        initView()
        setupProductImage()
        displayProductDetail()
    }

    override fun initData() {
        // Each extra is optional; when one is missing, the matching field stays null and the views
        // filled from it get null values.
        if(intent.hasExtra(ProductImpActivity.KEY_SUPPLIER_DATA)){
            val supplierString = intent.getStringExtra(ProductImpActivity.KEY_SUPPLIER_DATA)
            supplierData = Gson().fromJson(supplierString, SupplierImpData::class.java)
        }

        if(intent.hasExtra(ProductImpActivity.KEY_PRODUCT_DATA)){
            val productDataString = intent.getStringExtra(ProductImpActivity.KEY_PRODUCT_DATA)
            productImp = Gson().fromJson(productDataString, ProductImp::class.java)
            // The product JSON must carry productCode, or the !! throws here. Stored cart rows are
            // looked up by this code, while displayProductDetail and commitToDb key the same
            // tables by productImp.id.
            var productCode = productImp!!.productCode!!
            queryCartData(productCode)
        }
    }

    override fun initView() {
        val ctx = this@ProductDetailImpActivity

        val btnScan = findViewById<LinearLayout>(R.id.btnScan)
        gone(btnScan)

        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            ctx.onBackPressed()
        }

        findViewById<RelativeLayout>(R.id.btnCart).setOnClickListener {
            // Cart state is updated through updateTemp before the cart screen opens, and this
            // screen's extras, including the supplier and product JSON, are forwarded to it.
            cartDao.updateTemp()
            val mintent = Intent(ctx, CartImpActivity::class.java)
            mintent.putExtras(ctx.intent)
            ctx.startActivity(mintent)
        }


        //Desc
        findViewById<TextView>(R.id.tvShowMore).setOnClickListener {
            // Toggles between the ten-word summary and the full description, and switches the
            // button caption between the two Indonesian labels to match.
            if(findViewById<TextView>(R.id.tvProductDescLess).visibility==View.VISIBLE){
                gone(findViewById<TextView>(R.id.tvProductDescLess))
                visible(findViewById<TextView>(R.id.tvProductDesc))
                findViewById<TextView>(R.id.tvShowMore).text="Tampilkan lebih sedikit"
            }else{
                visible(findViewById<TextView>(R.id.tvProductDescLess))
                gone(findViewById<TextView>(R.id.tvProductDesc))
                findViewById<TextView>(R.id.tvShowMore).text="Baca selengkapnya"
            }
        }

        // Each minus or plus button steps only its own unit field by one; updateQtyUnit clamps at
        // zero and refreshes the buy button.
        findViewById<ImageView>(R.id.ivUnit1Min).setOnClickListener {
            val etQty = findViewById<EditText>(R.id.etUnit1Qty)
            updateQtyUnit(etQty, -1)
        }

        findViewById<ImageView>(R.id.ivUnit1Plus).setOnClickListener {
            val etQty = findViewById<EditText>(R.id.etUnit1Qty)
            updateQtyUnit(etQty, 1)
        }

        findViewById<ImageView>(R.id.ivUnit2Min).setOnClickListener {
            val etQty = findViewById<EditText>(R.id.etUnit2Qty)
            updateQtyUnit(etQty, -1)
        }

        findViewById<ImageView>(R.id.ivUnit2Plus).setOnClickListener {
            val etQty = findViewById<EditText>(R.id.etUnit2Qty)
            updateQtyUnit(etQty, 1)
        }

        // Saves before the dialog, so the rows exist even though the dialog's confirm button
        // closes the activity.
        findViewById<Button>(R.id.btnBuy).setOnClickListener {
            commitToDb()
            addCartDialog()

        }
    }

    /**
     * Builds one ProductImageFragment per product image, each given its URL and the whole product
     * as JSON; a null URL becomes an empty string. With no images, one fragment with an empty URL
     * is added so the pager is never empty. The indicator is attached after the adapter, so it
     * sees the final page count.
     */
    private fun setupProductImage() {
        mFragmentPagerAdapter = FragmentPagerAdapter(supportFragmentManager)

        val imageUrlList = ArrayList<String>()
        productImp?.images?.forEach(){
            imageUrlList.add(it.url ?: "")
        }


        for (i in imageUrlList){
            val newFragment = ProductImageFragment()

            val bundle = Bundle()
            bundle.putString("image_url", i)
            bundle.putString(ProductImpActivity.KEY_PRODUCT_DATA, Gson().toJson(productImp))
            newFragment.arguments = bundle
            mFragmentPagerAdapter?.addFragment(newFragment, "")
        }
        if (imageUrlList.size == 0) {
            val fragment = ProductImageFragment()
            val bundle = Bundle()
            bundle.putString("image_url", "")
            bundle.putString(ProductImpActivity.KEY_PRODUCT_DATA, Gson().toJson(productImp))
            fragment.arguments = bundle
            mFragmentPagerAdapter?.addFragment(fragment,"")
        }

        findViewById<ViewPager>(R.id.vpProductImage).adapter = mFragmentPagerAdapter
        findViewById<CirclePageIndicator>(R.id.vpIndicator).setViewPager(
            findViewById<ViewPager>(
                R.id.vpProductImage))
    }

    override fun updateQtyUnit(etQty: EditText, value: Int){
        // toInt throws if the field is empty or not an integer, so every field passed here must
        // already hold a number.
        var qty: Int = etQty.text.toString().toInt()


        var imgMinDrawable = ContextCompat.getDrawable(this, com.dorvomex.mart.R.drawable.ic_product_min)

        qty += value

        // Clamps at zero: with "0" in the field and value -1, qty becomes -1 and is reset to 0,
        // and the minus icon switches to its disabled drawable.
        if (qty < 0){
            qty = 0
        }

        if(qty == 0){
           imgMinDrawable = ContextCompat.getDrawable(this, com.dorvomex.mart.R.drawable.ic_product_min_disable)
        }

        // Picks which minus icon to update by view id; any field other than etUnit1Qty is treated
        // as the second unit.
        if(etQty.id == findViewById<EditText>(R.id.etUnit1Qty).id) {
            findViewById<ImageView>(R.id.ivUnit1Min).setImageDrawable(imgMinDrawable)
        } else {
            findViewById<ImageView>(R.id.ivUnit2Min).setImageDrawable(imgMinDrawable)
        }

        etQty.setText(qty.toString())

        validateBuyButton()
    }

    private fun validateBuyButton(){
        // Compares the exact text, so the button is disabled with the disabled background only
        // when both fields read "0"; any other text enables it.
        if(findViewById<EditText>(R.id.etUnit1Qty).text.toString() == "0"
            && findViewById<EditText>(R.id.etUnit2Qty).text.toString() == "0"){
            findViewById<Button>(R.id.btnBuy).isEnabled = false
            findViewById<Button>(R.id.btnBuy).background = ContextCompat.getDrawable(
                this,
                com.dorvomex.mart.R.drawable.button_blue_rounded_8_disable_bg)
        }else{
            findViewById<Button>(R.id.btnBuy).isEnabled = true
            findViewById<Button>(R.id.btnBuy).background = ContextCompat.getDrawable(this, com.dorvomex.mart.R.drawable.bg_button_blue)
        }
    }


    override fun displayProductDetail()
    {
        findViewById<TextView>(R.id.tvProductName).text               = productImp?.title
        // Expects at least two price units: get(0) and get(1) throw if the uom list is shorter,
        // while a null price or list just yields null text.
        findViewById<TextView>(R.id.tvPrice1).text                    = DataUtil.convertCurrency(productImp?.price?.uom?.get(0)?.price)
        findViewById<TextView>(R.id.tvUnit1).text                     = "/ " + productImp?.price?.uom?.get(0)?.code
        findViewById<TextView>(R.id.tvPrice2).text                    = DataUtil.convertCurrency(productImp?.price?.uom?.get(1)?.price)
        findViewById<TextView>(R.id.tvUnit2).text                     = "/ " + productImp?.price?.uom?.get(1)?.code
        // When a unit has no order value, 1 and 2 are used for the first and second unit.
        hiddenordervalue1=productImp?.price?.uom?.get(0)?.order ?: 1
        hiddenordervalue2=productImp?.price?.uom?.get(1)?.order ?: 2
        findViewById<TextView>(R.id.tvSupplierName).text              = supplierData?.supplierName
        findViewById<TextView>(R.id.tvSupplierDesc).text              = supplierData?.description


        findViewById<TextView>(R.id.tvAddUnit1).text                  = productImp?.price?.uom?.get(0)?.code
        findViewById<TextView>(R.id.tvAddUnit2).text                  = productImp?.price?.uom?.get(1)?.code

        //Desc
        val listDesc =productImp?.description?.split(" ")
        var shortDescription =""
        // Keeps the first ten space-separated words, each followed by a space. A twelve-word
        // description yields ten words plus "..." and shows the toggle. A description of ten words
        // or fewer matches after trimming, so the toggle is hidden. A null description gives an
        // empty summary that still differs, so it becomes "..." with the toggle visible.
        listDesc?.forEachIndexed { index, s ->
            if(index<10){
                shortDescription += "${s} "
            }
        }

        if(shortDescription.trim()!= productImp?.description){
            shortDescription = shortDescription.trim() + "..."
            visible(findViewById<TextView>(R.id.tvShowMore))
        }else{
            gone(findViewById<TextView>(R.id.tvShowMore))
        }

        findViewById<TextView>(R.id.tvProductDescLess).text           = shortDescription
        findViewById<TextView>(R.id.tvProductDesc).text               = productImp?.description

        // Stored rows are looked up by productImp.id; none are read when the id is null.
        var storedUoms : List<CartImpUom>? =
            productImp?.id?.let { cartDao.getUomById(it) }


        if (!storedUoms.isNullOrEmpty()){
            // The fields are zeroed first because updateQtyUnit adds to the current value; with
            // stored quantities 3 and 0, the fields end at 3 and 0. Rows 0 and 1 are taken as unit
            // one and unit two, so at least two stored rows are expected.
            findViewById<EditText>(R.id.etUnit1Qty).setText("0")
            findViewById<EditText>(R.id.etUnit2Qty).setText("0")
            updateQtyUnit(findViewById<EditText>(R.id.etUnit1Qty), (storedUoms!![0].qty))
            updateQtyUnit(findViewById<EditText>(R.id.etUnit2Qty), (storedUoms!![1].qty))
        }else{
            // Without stored rows, a default of one is added to a single unit. If the first price
            // unit has order 1, the second field gets 1; if the second has order 1, the first
            // field gets 1, and the later match wins when both do. Otherwise nothing is added.
            // These amounts are added to whatever text the fields already hold.
            productImp?.price?.uom?.let { uomList ->
                var qtyamount1 =0
                var qtyamount2 =0
                var count =0
                uomList.forEach(){

                    if (it.order == 1){
                        if (count == 0){
                            qtyamount1 =0
                            qtyamount2 =1
                        } else if (count == 1){
                            qtyamount1 =1
                            qtyamount2 =0
                        }
                    }

                    count++
                }
                updateQtyUnit(findViewById<EditText>(R.id.etUnit1Qty), qtyamount1)
                updateQtyUnit(findViewById<EditText>(R.id.etUnit2Qty), qtyamount2)
            }
        }


    }


    /**
     * Copies the first two stored quantities into the unit fields, row 0 to unit one and row 1 to
     * unit two; nothing changes when no rows exist.
     */
    fun queryCartData(id: String){
        var uom = cartDao.getUomById(id)
        if(!uom.isNullOrEmpty())
        {
            findViewById<EditText>(R.id.etUnit1Qty).setText(uom.get(0).qty.toString())
            findViewById<EditText>(R.id.etUnit2Qty).setText(uom.get(1).qty.toString())
        }
    }

    fun commitToDb(){
        // The selected vendor is replaced only when a supplier was passed and its supplierCode
        // differs from the stored supCode. The record is written with id 0, and a null code or
        // minimum order becomes an empty string or 0.
        supplierData?.let {data->
            if(cartDao.getSelectedVendor()?.supCode != supplierData?.supplierCode){
                cartDao.selectVendor(
                    selectedVendor().apply {
                        id = 0
                        kelCode = data.partnerCode?:""
                        locationCode = data.supplierCode?:""
                        partnerKey = data.partnerCode?:""
                        supCode = data.supplierCode?:""
                        limit = data.minimumOrder?:0L
                    })
            }
        }

        // A product already in the cart only has its two unit rows updated with the field values,
        // matched by product id and unit order. Otherwise a parent row and both unit rows are
        // inserted.
        var existingProductId = cartDao.getProductId(productImp!!.id!!)

        if (existingProductId.isNullOrEmpty()){
            var cartItem = CartImp()

            productImp?.images?.let {
                // Only the first image's URL is stored, or an empty string if that URL is null.
                if(it.size>0)  cartItem.imgurl = productImp?.images?.get(0)?.url.let { it1 -> it1?:"" }
            }


            cartItem.productId  = productImp!!.id!!
            cartItem.priceId    = productImp!!.price!!.id!!
            cartItem.checked = true
            cartItem.product_name =productImp!!.title!!


            // A null supplierId becomes the string "null" here, since toString on a nullable value
            // does not throw.
            cartItem.addressId = supplierData?.supplierId.toString()
            // The parent row is inserted before its two unit rows, which carry the same productId.
            cartDao.insertParent(cartItem)

            var cartItemUom=CartImpUom()
            cartItemUom.productId = cartItem.productId
            // uomId is the unit's order value, the same key the update branch passes to
            // updateAddItemQtyInUom. Non-numeric field text is saved as 0.
            cartItemUom.uomId = productImp!!.price!!.uom!![0].order!!
            cartItemUom.qty = findViewById<EditText>(R.id.etUnit1Qty).text.toString().toIntOrNull() ?: 0
            cartItemUom.price = productImp!!.price!!.uom!![0].price!!
            cartItemUom.uom = productImp!!.price!!.uom!![0].code!!
            cartItemUom.convertionUnit = productImp!!.price!!.uom!![0].convert?:1
            cartItemUom.uomOrder = productImp!!.price!!.uom!![0].order?:1
            cartDao.insertUom(cartItemUom)

            var cartItemUom1=CartImpUom()
            cartItemUom1.productId = cartItem.productId
            cartItemUom1.uomId = productImp!!.price!!.uom!![1].order!!
            cartItemUom1.qty = findViewById<EditText>(R.id.etUnit2Qty).text.toString().toIntOrNull()?:0
            cartItemUom1.price = productImp!!.price!!.uom!![1].price!!
            cartItemUom1.uom = productImp!!.price!!.uom!![1].code!!
            cartItemUom1.convertionUnit = productImp!!.price!!.uom!![1].convert?:1
            cartItemUom1.uomOrder = productImp!!.price!!.uom!![1].order?:2
            cartDao.insertUom(cartItemUom1)

        }else{
            cartDao.updateAddItemQtyInUom(findViewById<EditText>(R.id.etUnit1Qty).text.toString().toIntOrNull()?:0,productImp!!.id!!,productImp!!.price!!.uom!![0].order!!)
            cartDao.updateAddItemQtyInUom(findViewById<EditText>(R.id.etUnit2Qty).text.toString().toIntOrNull()?:0,productImp!!.id!!,productImp!!.price!!.uom!![1].order!!)
        }

        // updateTemp runs after every commit, whichever branch wrote the rows.
        cartDao.updateTemp()
    }




    override fun onResume() {
        super.onResume()
        // The badge shows the imported cart's item count. When that count is 0, it falls back to
        // the total from the other CartRoomDatabase cart, and to "0" when that total is null. For
        // example, 0 imported items and a total of "4" shows 4, while a final count of 0 hides the
        // badge.
        val cartDao = CartImpRoomdb.getDatabase(this@ProductDetailImpActivity).getCartDao()
        val cartItemCount = if(cartDao.getItemCount() != 0){
            cartDao.getItemCount().toString()
        }else{
            if(CartRoomDatabase.getDatabase(this).getCartDao().getTotalItem() != null){
                CartRoomDatabase.getDatabase(this).getCartDao().getTotalItem()
            }else{
                "0"
            }
        }
        (cartItemCount?.toInt() ?: 0).let { cartCount ->
            if (cartCount > 0){
                findViewById<LinearLayout>(R.id.cartCounterContainer)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCartCounter)?.text = cartItemCount
            }else {
                findViewById<LinearLayout>(R.id.cartCounterContainer)?.visibility = View.GONE
            }
        }

    }




    /**
     * The popup is not cancelable and shows only the positive button; pressing it finishes this
     * activity.
     */
    private fun addCartDialog() {
        val popup = Popup()

        popup.isCancelable = false
        popup.setTitle("Produk Berhasil Ditambahkan")
        popup.setMessage("kamu telah Menambahkan Produk Kedalam Keranjang Belanja")
        popup.setPositiveButton("Oke")
        popup.setHideBtnClose(true)
        popup.setHideBtnNegative(true)
        popup.setPositiveAction {
           finish()
        }

        popup.show(supportFragmentManager, "")
    }

}
