/*
 * Shows one wholesale product passed in as JSON intent extras, with an auto-sliding image banner,
 * price and discount details, a quantity stepper and an add-to-cart button backed by a Room cart.
 * onCreate parses the extras, builds the banner and fills the views. It then starts two API calls
 * chosen by supplierType: one loads the supplier detail and, on success, makes the add button
 * clickable; the other loads the grosir price tiers into mGrosirList. Adding to cart reads both
 * results to price the row and stamp supplier fields, and keeps the cart to one supplier, asking
 * before clearing it for another. onResume syncs qty and the cart badge from the stored cart.
 */
package id.aldelio.oasis.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorvomex.mart.Room.Cart
import com.dorvomex.mart.Room.CartDao
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.Room.SupplierModel
import com.dorvomex.mart.api.OasisAPI
import com.dorvomex.mart.model.APIModel.Misc.BannerModel
import com.dorvomex.mart.model.APIModel.Request.grosir.DiscountProductRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.SupplierDetailRequest
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseProductItem
import com.dorvomex.mart.model.APIModel.Response.grosir.DiscountProductResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.SupplierDetailResponse
import com.dorvomex.mart.model.APIModel.Response.pinjaman.Boarding
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.setColor
import com.dorvomex.mart.ui.Partials.adapter.FragmentPagerAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.Popup
import com.dorvomex.mart.ui.component.dialog.PopupGrosir
import com.dorvomex.mart.ui.fragment.dashboard.BannerFragment

import id.aldelio.imp.Model.CartModel
import id.aldelio.oasis.R
import id.aldelio.oasis.ui.fragment.product.HargaGrosirDialogBottomSheet
import id.aldelio.oasis.utils.gone
import id.aldelio.oasis.utils.visible

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_grosir_show_product_detail.*

class GrosirShowProductDetailActivity : AppActivity() {

    var boardingSequence = 0
    lateinit var fragment: Fragment
    // Index of the next page the auto-slide timer moves to; it wraps to 0 once it equals the page
    // count.
    var mBannerPage = 0
    // Repeating timer that drives the banner slide; replaced in autoSlideBanner and cancelled in
    // onDestroy.
    private var mBannerTimer: Timer? = null
    // Null until setupBanner runs; displayBanner's ?. calls add nothing before then, so
    // setupBanner must come first.
    var mFragmentAdapter: FragmentPagerAdapter? = null

    var scanBar = false
    var stok = 0

    //   Response
    var dataItem = DataResponseProductItem()
    // Supplier parsed from the dataSupplier extra; its id keys both supplier detail requests, and
    // its minimum_order goes into stored cart rows.
    var dataSupplier = DataResponseItemList()
    // Empty until a supplier detail call succeeds; convertToCartModel, saveSupplier and the
    // supplier comparison in addToCart read it, so nextBtn stays unclickable until it is set.
    var mDataSupplierDetail = SupplierDetailResponse.Data()
    var searchFirst = true
    // Raw JSON of the supplier extra, stored as-is by saveSupplier.
    var jsonSupplier = ""
    // Picks the mitra or distributor endpoints ('mitra' matched ignoring case, anything else is
    // distributor) and is forwarded to CartActivity and the saved supplier row.
    var supplierType = ""
    var barcode = ""
    // One image URL per entry of dataItem.images; a null image is kept as an empty string, so
    // positions match the banner ids.
    var productImage = arrayListOf<String>()
    var requestScanBarCode = 1231
    var listBoarding: MutableList<Boarding> = mutableListOf()
    // Wholesale tiers from the discount API, empty until it answers; both pricing paths read it in
    // list order, and it is handed to the tier dialog.
    private var mGrosirList: MutableList<DiscountProductResponse.Data> = mutableListOf()
    // Chosen quantity; it starts at 1, but onResume runs validationCart, which resets it from the
    // cart or from quantity_product.
    var qty = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grosir_show_product_detail)

        dataItem =
            Gson().fromJson(intent.getStringExtra("dataItem"), DataResponseProductItem::class.java)
        dataSupplier =
            Gson().fromJson(
                intent.getStringExtra("dataSupplier"),
                DataResponseItemList::class.java
            )
        // The !! throws NullPointerException when the extra is absent, so callers must always pass
        // dataSupplier and supplierType.
        jsonSupplier = intent?.getStringExtra("dataSupplier")!!
        supplierType = intent?.getStringExtra("supplierType")!!

        // A null images list gives zero iterations, leaving productImage and the banner empty.
        for (i in 0 until (dataItem.images?.size ?: 0)) {
            productImage.add(dataItem.images?.get(i)?.image ?: "")
        }

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }

        btnToolbarRightCart.visible()
        btnToolbarRightCart.setOnClickListener {
            val cartIntent = Intent(this, CartActivity::class.java)
            cartIntent.putExtra("SUPPLIER_TYPE", supplierType)
            startActivity(cartIntent)
        }
        btnToolbarRight.visibility = View.GONE


        // Order matters: setupBanner creates the adapter that requestBanner fills, and initView
        // makes nextBtn unclickable before the asynchronous supplier call can turn it back on.
        setupBanner()
        requestBanner()
        initView()
        getSupplierDetail()
        getGrosirList()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The banner's timer thread would otherwise outlive the screen.
        mBannerTimer?.cancel()
        super.onDestroy()
    }


    private fun requestBanner() {

        val bannerWidth = resources.displayMetrics.widthPixels

        // Height keeps a 651:334 width-to-height ratio, minus 24 px, using integer math: a width
        // of 1080 gives 1080*334/651 = 554, then 530.
        val height = (bannerWidth * 334) / 651
        val newHeight = height - 24

        banner_layout.layoutParams.width = bannerWidth
        banner_layout.layoutParams.height = newHeight

        val bannerList: MutableList<BannerModel> = mutableListOf()


        // Each image becomes a banner with ids counting from 1 and an empty link, so
        // BannerFragment gets an empty banner_url.
        for (i in 0 until productImage.size) {
            val banner = BannerModel().apply {
                id = i + 1
                image = productImage[i]
                image_thumb = productImage[i]
                status = ""
                link = ""
            }

            bannerList.add(banner)
        }
        displayBanner(bannerList)
    }

    // Resolves a drawable resource id by name in this package; getIdentifier returns 0 when no
    // such drawable exists.
    fun getImage(imageName: String): Int {
        return this.resources.getIdentifier(imageName, "drawable", this.packageName)
    }

    // Adds one BannerFragment per banner to the shared adapter, then rebinds the indicator and
    // restarts auto-slide with the new page count.
    private fun displayBanner(productItems: List<BannerModel>) {
        for (data in productItems) {
            fragment = BannerFragment()
            val args = Bundle()
            args.putString("banner_image", data.image)
            args.putString("banner_url", data.link)
            fragment.arguments = args
            mFragmentAdapter?.addFragment(fragment, "")
        }
        mFragmentAdapter?.notifyDataSetChanged()

        mFragmentAdapter?.let {
            // Keeps every page in memory: with 4 banners, 3 offscreen pages are retained alongside
            // the current one.
            view_pager.offscreenPageLimit = it.getCount() - 1
        }
        indicator.setViewPager(view_pager)
        mFragmentAdapter?.let {
            autoSlideBanner(it.getCount())
        }

    }

    // A Timer thread fires 500 ms after start and then every 5000 ms. Each tick posts to a Handler
    // made on the calling thread, so page changes run on the UI thread when called from onCreate.
    // With 3 pages the sequence is 0, 1, 2; then mBannerPage reaches 3, resets, and 0 shows again.
    fun autoSlideBanner(numPages: Int) {
        val handler = Handler()
        val runnable = Runnable {
            // if number page is the last page, then reset action.
            if (mBannerPage == numPages) {
                mBannerPage = 0
            }
            view_pager.setCurrentItem(mBannerPage, true)
            mBannerPage++
        }

        // Cancelling first keeps a single timer alive if banners are displayed again.
        mBannerTimer?.cancel()
        mBannerTimer = Timer()
        mBannerTimer?.schedule(object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }, 500, 5000)
    }


    // Must run before displayBanner, which only adds fragments through this adapter.
    fun setupBanner() {
        mFragmentAdapter = FragmentPagerAdapter(supportFragmentManager)
        view_pager.setAdapter(mFragmentAdapter)
        indicator.setViewPager(view_pager)
    }

    fun initView() {
        tvPrice.text = DataUtil.convertCurrency(dataItem.sell_price)
        tvItemName.text = dataItem.name
        // A percentage above 0 shows sell_price in tvRealPrice and the discount price in tvPrice,
        // so 20 shows '20%'. A percentage of 0 or below hides both extra views, and null leaves
        // them as laid out.
        val percentage = dataItem.discount?.percentage
        if (percentage != null) {
            if (percentage > 0) {
                tvRealPrice.text = DataUtil.convertCurrency(dataItem.sell_price)
                tvPrice.text = DataUtil.convertCurrency(dataItem.discount?.price)
                tvDiscount.text = "${dataItem.discount?.percentage}" + "%"
            } else {
                tvRealPrice.visibility = View.GONE
                tvDiscount.visibility = View.GONE
            }
        }
        // Both the minimum order and the purchase multiple show quantity_product.
        tvMinPemesanan.text = dataItem.quantity_product.toString() + " pcs"
        tvKelipatanPembelian.text = dataItem.quantity_product.toString() + " pcs"
        if (dataItem.weight != 0) {
            tvBerat.text = dataItem.weight.toString() + " gr"
            beratCont.visible()
        } else {
            beratCont.gone()
        }
        tvDeskripsiProduk.text = dataItem.description

        // Minus steps qty down by quantity_product but never below it: with quantity_product 6, 18
        // becomes 12 and 6 stays 6. Plus adds 6. A null quantity_product leaves qty unchanged.
        changeQty()
        partQtyMinus.setOnClickListener {
            val multiQty = dataItem.quantity_product
            if (multiQty != null) {
                if (qty > multiQty) qty -= multiQty
                else qty = multiQty
            }
            changeQty()
        }
        partQtyPlus.setOnClickListener {
            val multiQty = dataItem.quantity_product
            if (multiQty != null) {
                qty += multiQty
            }
            changeQty()
        }

        // Each tap logs the analytics event first and then writes to the cart.
        nextBtn.setOnClickListener {
            initAppsFlyerCart()
            addToCart()
        }

        // stock code LK000009 disables ordering
        if (dataItem.stock?.code.equals("LK000009")) {

            // Greys and disables the button, shows the stock name in stokTersisa and hides
            // button_nom. The empty listener replaces the add-to-cart one, so taps do nothing.
            nextBtn.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    com.dorvomex.mart.R.color.grey_soft
                )
            )
            textNextbtn.setColor(com.dorvomex.mart.R.color.white)
            nextBtn.setEnabled(false)
            stokTersisa.text = dataItem?.stock?.name
            button_nom.gone()

            nextBtn.setOnClickListener {
            }
        }

        // The dialog gets mGrosirList as it stands at tap time, and choosing a tier calls
        // grosirSelected.
        btnHargaGrosir.setOnClickListener {
            val dialog = HargaGrosirDialogBottomSheet(this, supportFragmentManager)
            dialog.setDataset(mGrosirList)
            dialog.setActionGrosirSelected(::grosirSelected)
            dialog.show()
        }

        // setOnClickListener above makes the view clickable, so this line must stay after it; the
        // supplier detail callback turns clicking back on.
        nextBtn.setClickable(false)
    }

    // Sends the click event with total_users 1; the result is only logged and does not affect
    // adding to the cart.
    private fun initAppsFlyerCart() {
        // Track event when product added to cart
        val eventName = "user_klik_grosir_cart"
        val eventValue = HashMap<String, Any>()
        eventValue["total_users"] = 1
        AppsFlyerLib.getInstance().logEvent(this, eventName, eventValue, object :
            AppsFlyerRequestListener {
            override fun onSuccess() {
                Log.d("TestClickMenu", "Event sent successfully")
            }

            override fun onError(errorCode: Int, errorDesc: String) {
                Log.d(
                    "TestClickMenu",
                    "Event failed to be sent:\n" +
                            "Error code: " + errorCode + "\n"
                            + "Error description: " + errorDesc
                )
            }
        })
    }

    fun changeQty() {
        partQtyQuantity.text = qty.toString()
    }

    // Builds a Room Cart row from the model, defaulting null numbers to 0; toString on a null
    // field stores the text 'null'. The price is then recomputed: the last tier in mGrosirList
    // whose qty is at most qty wins. For tiers 10→9000 and 20→8500, qty 25 gives 8500 and qty 12
    // gives 9000. Qty 5 gives 0, which falls back to the discount price when the percentage is
    // above 0, else to sell_price.
    fun addToCartRoom(cartModel: CartModel, dao: CartDao) {
        val cartEntity = Cart()
        cartEntity.apply {
            product_id = cartModel.product_id ?: 0
            product_code = cartModel.product_code ?: ""
            product_desc = cartModel.product_desc.toString()
            product_name = cartModel.product_name.toString()
            product_url = cartModel.product_url.toString()
            supplierCode = cartModel.supplierCode.toString()
            isChecked = true
            supplierID = cartModel.supplierID.toString()
            supplierName = cartModel.supplierName.toString()
            supplier_url = cartModel.supplierUrl.toString()
            discount = cartModel.discount ?: 0
            kelipatan = cartModel.kelipatan ?: 0
            real_price = cartModel.real_price ?: 0
            normal_price = cartModel.normal_price ?: 0
            quantity = cartModel.quantity ?: 0
            // Unlike the model's supplierMinOrder text, the row stores the raw minimum_order of
            // the supplier extra.
            supplierMinOrder = dataSupplier.minimum_order.toString()
        }
        var hargaGrosir: Int = 0
        for (discountProduct in mGrosirList) {
            // A tier with null qty counts as 0 and so always matches.
            if (qty >= discountProduct.qty ?: 0)
                hargaGrosir = discountProduct.price ?: 0
        }
        if (hargaGrosir == 0) {
            if ((dataItem.discount?.percentage ?: 0) > 0) {
                hargaGrosir = dataItem.discount?.price?.toInt() ?: 0
            } else {
                hargaGrosir = dataItem.sell_price?.toInt() ?: 0
            }
        }

        // Overrides the real_price copied from the model.
        cartEntity.real_price = hargaGrosir

        // Tiers are stored as a wrapped DiscountProductResponse JSON, or as an empty string when
        // there are none.
        if (mGrosirList.size > 0) {
            val grosir = DiscountProductResponse()
            grosir.data = mGrosirList
            cartEntity.grosirListJson = Gson().toJson(grosir)
        } else {
            cartEntity.grosirListJson = ""
        }
        cartEntity.discountPercentage = dataItem.discount?.percentage ?: 0

        dao.insert(cartEntity)
    }

    // Builds the cart model from dataItem, qty and the loaded supplier detail, so
    // mDataSupplierDetail must be set first. A positive discount percentage sets discount and
    // real_price to the discount price and normal_price to sell_price. A percentage of 0 or below
    // sets both prices to sell_price, and null sets neither. kelipatan defaults to 1.
    fun convertToCartModel(): CartModel {
        val minimumKelipatan =
            resources.getString(com.dorvomex.mart.R.string.pembelian_kelipatan)

        val cartModel = CartModel()
        cartModel.apply {
            product_id = dataItem.id
            product_code = dataItem.code
            product_name = dataItem.name
            product_desc = dataItem.description ?: ""
            quantity = qty
            quantityProduct = qty
            kelipatan = dataItem.quantity_product ?: 1
            // The first image, or none when the list is missing or empty.
            product_url = dataItem.images?.firstOrNull()?.image
            val percentage = dataItem.discount?.percentage
            if (percentage != null) {
                if (percentage > 0) {
                    discount = dataItem.discount?.price?.toInt()
                    normal_price = dataItem.sell_price?.toInt()
                    real_price = dataItem.discount?.price?.toInt()
                } else {
                    real_price = dataItem.sell_price?.toInt()
                    normal_price = dataItem.sell_price?.toInt()
                }
            }
        }

        // the highest matching wholesale tier sets the price
        var isGrosir = false
        // Walking the tiers backwards and stopping at the first match picks the same tier as
        // addToCartRoom: the last one in list order whose qty is at most qty. Unlike there, a tier
        // with null qty never matches here, and no match keeps the price set above.
        for (discountProduct in mGrosirList.reversed()) {
            val minQty = discountProduct.qty
            if (minQty != null && qty >= minQty && !isGrosir) {
                discountProduct.price?.let { cartModel.real_price = it }
                isGrosir = true
            }
        }

        cartModel.apply {
            supplierName = mDataSupplierDetail.name
            // supplierID and supplierCode go through toString, so a missing value becomes the text
            // 'null'; supplierMinOrder joins a string resource with the formatted minimum_order.
            supplierCode = mDataSupplierDetail.code.toString()
            supplierID = mDataSupplierDetail.id.toString()
            supplierUrl = mDataSupplierDetail.image
            supplierMinOrder =
                getString(com.dorvomex.mart.R.string.text_minimum_order_mandatory) + " " + DataUtil.convertCurrency(
                    mDataSupplierDetail.minimum_order.toString()
                )
        }

        return cartModel
    }


    // Asks before mixing suppliers. Confirming replaces the saved supplier, clears every cart row,
    // inserts this product, shows the success popup and refreshes qty and the badge. Declining
    // only closes the dialog and leaves the cart as it was.
    fun confirmDialog(dao: CartDao) {
        val dialog = PopupGrosir()
        dialog.setTitle("Tambah Produk Toko Lain?")
        dialog.setMessage("Menambahkan produk ini akan menghapus keranjang kamu sebelumnya")
        dialog.setPositiveButton("Iya, Tambah")
        dialog.setNegativeButton("Tidak")
        dialog.setPositiveAction {
            saveSupplier()
            dao.deleteAll()
            addToCartRoom(convertToCartModel(), dao)
            addCartDialog()
            validationCart()
        }
        dialog.setNegativeAction {
            dialog.dismiss()
        }
        dialog.show(supportFragmentManager, "")
    }

    // Success popup with only a positive button and no cancel, so the user must tap it, which
    // leaves this screen through onBackPressed.
    fun addCartDialog() {
        val dialog = Popup()
        dialog.setCancelable(false)
        dialog.setTitle("Produk Berhasil Ditambahkan")
        dialog.setMessage("kamu telah Menambahkan Produk Kedalam Keranjang Belanja")
        dialog.setPositiveButton("Oke")
        dialog.setHideBtnClose(true)
        dialog.setHideBtnNegative(true)
        dialog.setPositiveAction {
            onBackPressed()
        }
        dialog.show(supportFragmentManager, "")

    }

    // Replaces the whole supplier table with one row for the current supplier, keeping both the
    // raw extra JSON and the loaded detail as JSON; a null detail id is stored as 0.
    private fun saveSupplier() {
        val supplierDao = CartRoomDatabase.getDatabase(this).getSupplierDao()
        supplierDao.deleteAll()
        val model = SupplierModel().apply {
            id = mDataSupplierDetail.id ?: 0
            paymentInfo = mDataSupplierDetail.payment_type?.name.toString()
            supplierJSON = jsonSupplier
            supplierDetailJSON = Gson().toJson(mDataSupplierDetail)
            supplierType = this@GrosirShowProductDetailActivity.supplierType
        }


        supplierDao.insert(model)
    }

    // Keeps the cart to one supplier. When the cart reports no supplier id, it saves the supplier,
    // inserts the product and shows success. A different id goes through confirmDialog. A matching
    // id updates the quantity of an existing row for this product id, or inserts a new one, then
    // refreshes. The comparison uses the detail id as text, so it relies on getSupplierDetail
    // having succeeded.
    fun addToCart() {
        val database = CartRoomDatabase.getDatabase(this)
        val cartDao = database.getCartDao()

        var supplierid = cartDao.getSupplierId()
        if (supplierid == null) {
            saveSupplier()
            addToCartRoom(convertToCartModel(), cartDao)
            addCartDialog()
        } else if (supplierid != mDataSupplierDetail.id.toString()) {
            confirmDialog(cartDao)
        } else {
            saveSupplier()
            // A null product id skips the lookup and always inserts.
            val cartEntity = dataItem.id?.let { cartDao.getProductId(it) }
            if (cartEntity == null) {
                addToCartRoom(convertToCartModel(), cartDao)
            } else {
                cartDao.updateItemQty(qty, dataItem.id ?: 0)
            }
            addCartDialog()
            validationCart()
        }
    }


    // Runs on every return to this screen, including from CartActivity, so qty and the badge
    // follow any cart changes made elsewhere.
    override fun onResume() {
        super.onResume()
        validationCart()
    }

    // Reloads qty from the cart. An existing row sets qty to its quantity, raised to at least
    // quantity_product: with quantity_product 6, 4 in the cart gives 6 and 12 gives 12. No row
    // gives quantity_product, or 1 when that is null. The badge shows the item total, shown as
    // '99+' above 99, and hides when the DAO returns null.
    fun validationCart() {
        val cartDao = CartRoomDatabase.getDatabase(this).getCartDao()
        val cart_item = cartDao.getTotalItem()
        val cart_total_payment = cartDao.getTotalPayment()
        dataItem?.let { dataItem ->
            val cartEntity = cartDao.getCartByProductCode(dataItem.id ?: 0)
            qty = if (cartEntity != null) {
                if (cartEntity.quantity < dataItem.quantity_product ?: 0) dataItem.quantity_product
                    ?: 0 else cartEntity.quantity
            } else {
                dataItem.quantity_product ?: 1
            }
        }
        changeQty()

        if (cart_item != null) {
            blueIcon.visibility = View.VISIBLE
            if ((cart_item.toInt() <= 99)) blueIcon.text = cart_item.toString()
            else blueIcon.text = "99+"
        } else blueIcon.visibility = View.GONE

    }

    // Any supplierType other than 'mitra', ignoring case, goes to the distributor endpoint;
    // getGrosirList branches the same way.
    private fun getSupplierDetail() {
        if (supplierType.equals("mitra", true)) callApiSupplierMitraDetail()
        else callApiSupplierDistributorDetail()
    }

    // Sends the supplier id with every masterTagCode from the login session. Only a 200 response
    // with data stores the detail, fills the shop header and makes nextBtn clickable; any other
    // outcome leaves the button unclickable.
    private fun callApiSupplierMitraDetail() {
        showProgressDialog(com.dorvomex.mart.R.string.loading_message)
        val tagging_code_items = ArrayList<String>()
        // No login or no tag list sends an empty tagging_code list.
        if (SessionManager.getPrefLogin()?.tag_list != null) {
            for (taggingCode in SessionManager.getPrefLogin()?.tag_list!!) {
                tagging_code_items.add(taggingCode.masterTagCode)
            }
        }

        val supplierRequest = SupplierDetailRequest().apply {
            supplier_id = dataSupplier.id
            tagging_code = tagging_code_items
        }

        OasisAPI.supplierMitraDetail(this,
            supplierRequest,
            object : ApiCallback<SupplierDetailResponse>() {
                override fun onResponseSuccess(body: SupplierDetailResponse?) {
                    dismissProgressDialog()
                    if (this.isSuccess200) {
                        body?.data?.let {
                            mDataSupplierDetail = it
                            nama_toko.text = mDataSupplierDetail.name
                            desc_toko.text = mDataSupplierDetail.kota
                            Glide
                                .with(this@GrosirShowProductDetailActivity)
                                .load(mDataSupplierDetail.image)
                                .into(logo_grosir)
                            // Runs only when a 200 response carries data.
                            nextBtn.setClickable(true)
                        }
                    }

                }

                // A failure dismisses the progress dialog and defers to the shared error handler;
                // nextBtn stays unclickable.
                override fun onApiServiceFailed(throwable: Throwable?) {
                    dismissProgressDialog()
                    onApiResponseError()
                }

            })

    }

    // Same flow as callApiSupplierMitraDetail, sent to the distributor endpoint.
    private fun callApiSupplierDistributorDetail() {
        showProgressDialog(com.dorvomex.mart.R.string.loading_message)
        val tagging_code_items = ArrayList<String>()
        if (SessionManager.getPrefLogin()?.tag_list != null) {
            for (taggingCode in SessionManager.getPrefLogin()?.tag_list!!) {
                tagging_code_items.add(taggingCode.masterTagCode)
            }
        }

        val supplierRequest = SupplierDetailRequest().apply {
            supplier_id = dataSupplier.id
            tagging_code = tagging_code_items
        }

        OasisAPI.supplierDistributorDetail(this,
            supplierRequest,
            object : ApiCallback<SupplierDetailResponse>() {
                override fun onResponseSuccess(body: SupplierDetailResponse?) {
                    dismissProgressDialog()
                    if (this.isSuccess200) {
                        body?.data?.let {
                            mDataSupplierDetail = it
                            nama_toko.text = mDataSupplierDetail.name
                            desc_toko.text = mDataSupplierDetail.kota
                            Glide
                                .with(this@GrosirShowProductDetailActivity)
                                .load(mDataSupplierDetail.image)
                                .into(logo_grosir)
                            nextBtn.setClickable(true)
                        }
                    }
                }

                override fun onApiServiceFailed(throwable: Throwable?) {
                    dismissProgressDialog()
                    onApiResponseError()
                }

            })

    }

    private fun getGrosirList() {
        if (supplierType.equals("mitra", true)) callApiGrosirListMitra()
        else callApiGrosirListDistributor()
    }

    // Replaces mGrosirList on a 200 response with data. The tier layout shows only when the
    // product's status_grosir is true and at least one tier exists; otherwise it is hidden, as it
    // is on failure.
    private fun callApiGrosirListMitra() {
        showProgressDialog(com.dorvomex.mart.R.string.loading_message)

        val discountProductRequest =
            DiscountProductRequest().apply {
                product_id = dataItem.id
            }

        OasisAPI.discountMitraProduct(this, discountProductRequest,
            object : ApiCallback<DiscountProductResponse>() {
                override fun onResponseSuccess(body: DiscountProductResponse?) {
                    dismissProgressDialog()
                    if (this.isSuccess200) {
                        body?.data?.let {
                            mGrosirList = it.toMutableList()
                            if (dataItem.status_grosir == true && mGrosirList.size > 0) {
                                // Uses the first tier's price, so tiers 10→9000 and 20→8500 show
                                // 9000.
                                tvHargaGrosir.text = "Mulai dari harga ${DataUtil.convertCurrency(mGrosirList.get(0).price)}"
                                hargaGrosirLayout.visible()
                            } else {
                                hargaGrosirLayout.gone()
                            }
                        }
                    }
                }

                override fun onApiServiceFailed(throwable: Throwable?) {
                    dismissProgressDialog()
                    onApiResponseError()
                    hargaGrosirLayout.gone()
                }

            })
    }

    // Same as callApiGrosirListMitra, sent to the distributor endpoint.
    private fun callApiGrosirListDistributor() {
        showProgressDialog(com.dorvomex.mart.R.string.loading_message)

        val discountProductRequest =
            DiscountProductRequest().apply {
                product_id = dataItem.id
            }

        OasisAPI.discountDistributorProduct(this, discountProductRequest,
            object : ApiCallback<DiscountProductResponse>() {
                override fun onResponseSuccess(body: DiscountProductResponse?) {
                    dismissProgressDialog()
                    if (this.isSuccess200) {
                        body?.data?.let {
                            mGrosirList = it.toMutableList()
                            if (dataItem.status_grosir == true && mGrosirList.size > 0) {
                                tvHargaGrosir.text = "Mulai dari harga ${DataUtil.convertCurrency(mGrosirList.get(0).price)}"
                                hargaGrosirLayout.visible()
                            } else {
                                hargaGrosirLayout.gone()
                            }
                        }
                    }
                }

                override fun onApiServiceFailed(throwable: Throwable?) {
                    dismissProgressDialog()
                    onApiResponseError()
                    hargaGrosirLayout.gone()
                }

            })
    }

    // Sets qty to the chosen tier's minimum so the next add prices at that tier; a tier with null
    // qty leaves qty unchanged.
    internal fun grosirSelected(data: DiscountProductResponse.Data, position: Int) {
        data.qty?.let { qty = it }
        changeQty()
    }

}
