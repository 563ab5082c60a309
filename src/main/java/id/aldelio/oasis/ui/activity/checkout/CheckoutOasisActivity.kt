/*
 * Runs the wholesale checkout screen. It reads the chosen products, supplier detail and payment
 * type from intent extras and the shipping address from cached preferences, then shows items,
 * totals and the funding source, and sends requests through CheckoutOasisPresenterImpl. onCreate
 * fills the shared fields first, renders them, then asks the presenter for a price check and
 * shipping costs; the presenter's callbacks update mProductList, mSelectedShippingCost and
 * mSofBalance and re-render. The pay button branches on the funding source code: "DP" goes through
 * a PIN screen to callPaymentExecute, and "BI" builds a v2 request and asks for a direct-debit URL
 * that callweburi opens in a webview. A countdown timer closes the screen when it runs out.
 */
package id.aldelio.oasis.ui.activity.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.zenroro.com.codebase.component.ProgressDialogComponent
import app.zenroro.com.codebase.support.util.CacheUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.model.APIModel.Misc.PaymentData
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.model.APIModel.Misc.oasis.ShippingAddressOasis
import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCostShipmentRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirItem
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequestv2
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestItem
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestItemv2
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalance
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.CheckingPriceResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.DirectDebitResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.ServiceCostShipment
import com.dorvomex.mart.model.APIModel.Response.grosir.SupplierDetailResponse
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.encryption.RSAEncryption
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.SystemUtil
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.accountBinding.paymentMethod.SofSelectorActivity
import com.dorvomex.mart.ui.activity.accountBinding.webviewPayment.PaymentSofBinaWebviewActivity
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentDetailActivity
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.ErrorDialogKotlin
import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.checkout.ProductCheckoutAdapter
import id.aldelio.oasis.ui.GrosirCourierDialog
import id.aldelio.oasis.ui.fragment.checkout.AllProductBottomSheet
import id.aldelio.oasis.utils.onChange
import kotlinx.android.synthetic.main.activity_checkout_oasis.*
import java.math.BigDecimal

class CheckoutOasisActivity : AppActivity(), CheckoutOasisView {

    private val TAG = javaClass.simpleName

    /**
     * Created in onCreate before any request is made, so later calls reach it through ?. only as a
     * formality.
     */
    private var mPresenter : CheckoutOasisPresenterImpl?= null
    /**
     * Replaced in initData from the "collectedProduct" extra. checkPriceSuccess rewrites its
     * prices in place, and both that method and getPaymentRequestBina pair its entries with the
     * price-check response by index.
     */
    private var mProductList : ArrayList<GrosirItem> = ArrayList()

    /**
     * Set by checkPriceSuccess. When it is still null, getPaymentRequestBina falls back to the
     * copy cached under "check_price_json".
     */
    var mCheckingPriceResponse : CheckingPriceResponse? = null
    var mSelectedAddress : ShippingAddressOasis?= null
    /**
     * Stays null until getShippingCostSuccess receives a non-empty list. A null cost counts as 0
     * in displayOrderDetail.
     */
    var mSelectedShippingCost : ServiceCostShipment?= null
    /**
     * One dialog instance is reused for every courier pick; getShippingCostSuccess sets its list
     * and its listener each time it is opened.
     */
    val mCourierMethodFragment: GrosirCourierDialog = GrosirCourierDialog()
    var mMinOrder : String?= null
    /**
     * Chooses the pickup branch in both request builders. That branch sends zero courier cost and
     * uses the supplier name as the address name.
     */
    private var isPickupMethod : Boolean = false

    var mOrderId : String? = null
    /**
     * Recomputed from scratch by displayOrderDetail as the sum of quantity times real_price over
     * mProductList; mTotalPayment adds the chosen shipping cost to it.
     */
    var mTotalAmount : Long = 0
    var mTotalPayment : Long = 0
    /**
     * The funding source in use. Its code ("DP" or "BI") decides the pay flow, and its balance
     * fields drive validateTotalPayment and the deposit text.
     */
    var mSofBalance : SofBalance?= null
    /**
     * Counts balance retries so that onBalanceCallneedRetry asks again at most twice.
     */
    var retrycount : Int = 0
    /**
     * Assigned in initData, which onCreate runs before any method that reads it.
     */
    private lateinit var mSupplierDetail : SupplierDetailResponse.Data

    /**
     * Sent unchanged as the delivery method in both the v1 and the v2 payment requests.
     */
    private var deliveryMethodCode: String = "LK000020"
    /**
     * Comes from the "payment_type" extra. Because toString is called on a nullable String, a
     * missing extra becomes the text "null" rather than an empty string.
     */
    private var paymentType : String = ""
    /**
     * Held so that onDestroy can cancel the timer.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_oasis)
        mPresenter = CheckoutOasisPresenterImpl(this, this)

        // initData has to run first, because every display method and both requests read the
        // fields it sets. The two network calls come last so that the request builders see the
        // rendered state, including the funding source chosen in displaySOF(false).
        initData()
        initView()
        initRecyclerview()
        startCountdownTimer()
        displayShippingDetail()
        displayProduct()
        displayOrderDetail()
        displaySOF(false)

        callCheckPrice()
        getShippingCost()
    }

    private fun initData(){
        // Gson returns null when the preference is missing, so mSelectedAddress can be null; every
        // later read guards it with ?. or falls back to 0 or null.
        mSelectedAddress = Gson().fromJson(CacheUtil.getPreferenceString("pref_shipping_address_oasis_code",this),ShippingAddressOasis::class.java)
        if(intent.hasExtra("minOrder")){
            mMinOrder = intent.getStringExtra("minOrder")
        }

        val listType = object : TypeToken<ArrayList<GrosirItem>>() {}.type
        // The list order set here is the order the price-check response is matched against.
        mProductList = Gson().fromJson(intent.getStringExtra("collectedProduct"), listType)

        mSupplierDetail = Gson().fromJson(intent.getStringExtra("dataSupplierDetail"), SupplierDetailResponse.Data::class.java)
        paymentType = intent?.getStringExtra("payment_type").toString()
    }

    override fun onBackPressed() {
        backConfirmationDialog()
    }

    /**
     * Hides the shipping-cost button until getShippingCostSuccess has options to offer, and wires
     * the note counter and the pay, product and payment-method buttons.
     */
    override fun initView() {
        tvToolbarTitle.text = "Pembayaran"
        btnShippingCost.gone()
        btnToolbarBack.setOnClickListener{
            onBackPressed()
        }

        tvNoteCounter.text = "0 / 120 karakter"
        // The counter turns red only when the note length equals exactly 120; for example, 57
        // characters shows "57 / 120 karakter" in grey.
        etNote.onChange {
            if(it.length == 120){
                tvNoteCounter.setTextColor(ContextCompat.getColor(this, com.dorvomex.mart.R.color.red_error))
            }else{
                tvNoteCounter.setTextColor(ContextCompat.getColor(this,com.dorvomex.mart.R.color.grey3))
            }
            tvNoteCounter.text = "${it.length} / 120 karakter"
        }

        btnAllProduct.setOnClickListener{
            showAllProduct()
        }

        // The balance check runs first, and a failed check always shows the insufficient-balance
        // dialog. After it passes, "DP" goes to the PIN screen, and "BI" requests a direct-debit
        // URL unless its formatted balance reads "N/A" or "NA", in which case an error dialog
        // offers another source. Any other code does nothing.
        btnPayment.setOnClickListener {
            if (validateTotalPayment()){
                if (mSofBalance?.code.equals("DP",true)){
                    gotoInputPin()
                }else if(mSofBalance?.code.equals("BI",true)){
                    if (!mSofBalance?.formattedBalance.equals("N/A",true) && !mSofBalance?.formattedBalance.equals("NA",true)){
                        callDirectDebitUrl("")
                    }else{
                        showSofErrorDialogCustom("Sumber Dana Tidak Dapat Digunakan","Ada kendala dengan sumber dana utamamu. Pilih metode pembayaran lain atau hubungi pihak sumber dana terkait")
                    }
                }
            }else{
                insufficientBalanceDialog()
            }

        }

        btnPaymentMethod.setOnClickListener{
            callSofSelector()
        }

    }

    override fun initRecyclerview() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvProduct.layoutManager = linearLayoutManager
    }

    override fun startCountdownTimer() {
        // Payment session lasts 10 minutes
        var requestedTime = 60 * 10L * 1000
        // Ticks once per second. When it finishes, cancelPayment closes the screen.
        val timer = object : CountDownTimer(requestedTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                requestedTime = millisUntilFinished
            }

            override fun onFinish() {
                cancelPayment()
            }
        }
        countDownTimer = timer
        timer.start()
    }

    override fun onDestroy() {
        // Stops the timer so that onFinish cannot call finish after the activity is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun displayOrderDetail() {
        val productsQty: ArrayList<Int> = ArrayList<Int>()
        // Both totals are reset first because shippingCostSelected calls this method again after
        // every courier change; without the reset, the sums would pile up. For example, 3 × 10000
        // plus 1 × 25000 gives mTotalAmount 55000, and a 15000 shipping cost makes mTotalPayment
        // 70000 with the label "( 4 produk)".
        mTotalAmount = 0
        mTotalPayment = 0
        mProductList.forEachIndexed { idx, product ->
            productsQty.add(product.quantity.toInt())
            // toLong is applied directly here, so quantity and real_price must hold plain digits.
            mTotalAmount += (product.quantity.toLong() * product.real_price.toLong())
        }
        mTotalPayment = (mTotalAmount ?: 0) + (mSelectedShippingCost?.cost ?: 0)

        tvTotalQty.text = "Total Belanja ( ${productsQty.sum()} produk)"
        tvTotalAmount.text = DataUtil.convertCurrency(mTotalAmount)
        tvShippingCost.text = DataUtil.convertCurrency(mSelectedShippingCost?.cost)
        // Shows the "minOrder" extra as it was passed; the text is null when the extra was absent.
        tvMinOrder.text = mMinOrder
        tvTotalPayment.text = DataUtil.convertCurrency(mTotalPayment)
    }

    override fun displayShippingDetail() {
        tvShippingStoreName.text = mSelectedAddress?.name
        tvShippingMerchant.text = mSelectedAddress?.receivedBy
        tvShippingNamePhone.text = mSelectedAddress?.phoneNumber
        tvShippingAddress.text = mSelectedAddress?.detail
        // Fixed courier text that stays until shippingCostSelected replaces it with the chosen
        // option's label and cost.
        tvSippingMethod.text = "Kurir SP Indomarco (Rp0)"
        tvDeliveryDuration.text = "Estimasi tiba dalam 2 hari"
    }

    override fun displayProduct() {
        // With more than three products, only the first three are listed and the "all products"
        // button appears; for example, 5 products show 3 rows. With three or fewer, every product
        // is listed and the button is hidden. A new adapter is built on each call, so the
        // price-change dialog can re-run this method to refresh rows.
        var arrayList : MutableList<GrosirItem> = mutableListOf()
        if (mProductList.size > 3){
            btnAllProduct.visible()
            arrayList = mutableListOf(
                mProductList[0],
                mProductList[1],
                mProductList[2]
            )
        }else{
            btnAllProduct.gone()
            arrayList = mProductList.toMutableList()
        }
        val mProductAdapter = ProductCheckoutAdapter(this,arrayList)
        rvProduct.adapter = mProductAdapter
    }

    override fun showAllProduct() {
        // Passes the full list, not the trimmed preview.
        val confirmationBottomSheet = AllProductBottomSheet(this,supportFragmentManager)
        confirmationBottomSheet.setProductList(mProductList)
        confirmationBottomSheet.show()
    }

    override fun backConfirmationDialog() {
        val confirmationBottomSheet = ConfirmationDialogBottomSheet(this,supportFragmentManager)
        confirmationBottomSheet.setTitle("Yakin akan membatalkan pembayaran?")
        confirmationBottomSheet.setMessage("")
        confirmationBottomSheet.setIsShowIcon(false)
        confirmationBottomSheet.setPositiveButton("Ya")
        confirmationBottomSheet.setNegativeButton("Tidak")
        // Confirming runs cancelPayment, which finishes the activity; choosing "Tidak" leaves the
        // checkout open.
        confirmationBottomSheet.setPositiveAction {
            cancelPayment()
        }
        confirmationBottomSheet.show()
    }

    override fun cancelPayment() {
        finish()
    }

    override fun gotoInputPin() {
        // The result comes back through getPinLauncher, which continues only for the "DP" source.
        val intent = Intent(this, RegisterPinResetActivity::class.java)
        intent.putExtra("confirm",true)
        getPinLauncher.launch(intent)
    }

    override fun callCheckPrice() {
        showLoading()
        // Reuses the v1 payment request, built with an empty PIN, as the price-check body;
        // checkPriceSuccess hides the loading dialog.
        mPresenter?.callCheckPrice(getPaymentRequest(""))
    }

    override fun callDirectDebitUrl(pin : String) {
        showLoading()
        val data = getPaymentRequestBina(pin)

        // All four address parts must be non-empty. Otherwise an alert is shown and no request
        // goes out, so an incomplete address stops the direct-debit flow here.
        if (data.shipment?.recipientAddressDetail.isNullOrEmpty() || data.shipment?.recipientCityName.isNullOrEmpty() ||
            data.shipment?.recipientDistrictName.isNullOrEmpty() || data.shipment?.recipientProvinceName.isNullOrEmpty()){
            val confirmationBottomSheet = AlertDialogBottomSheet(this,supportFragmentManager)
            hideLoading()
            confirmationBottomSheet.setTitle(getString(com.dorvomex.mart.R.string.maaf_alamat_anda_belum_lengkap))
            confirmationBottomSheet.setIsShowIcon(false)
            confirmationBottomSheet.show()
        }else{
            // A successful response is expected to arrive through callweburi, which opens the
            // payment page.
            mPresenter?.callDirectdebitUrlRequest(data)
        }
    }

    /**
     * Only toggles the loading dialog; paymentInquirySuccess hides it again.
     */
    override fun callPaymentInquiry() {
        showLoading()
    }

    override fun paymentInquirySuccess(paymentInquiryResponse: String) {
        hideLoading()
    }

    override fun callPaymentExecute(pin : String) {
        showLoading()
        // The presenter answers through paymentSuccess, which clears the cart and moves to the
        // receipt screen.
        mPresenter?.callPayment(getPaymentRequest(pin.toString()))
    }

    override fun getPaymentRequest(pin : String): GrosirPostingRequest {
        // Builds the v1 posting used both for the price check and for "DP" payment. Prices pass
        // through DataUtil.getDigit before toLong, and each item's last field is sent as 0.
        val paymentRequest = GrosirPostingRequest()
        //set items
        val items = ArrayList<GrosirRequestItem>()
        mProductList.forEachIndexed { idx, product ->
            items.add(
                GrosirRequestItem(
                product.product_code,
                DataUtil.getDigit(product.real_price).toLong(),
                DataUtil.getDigit(product.normal_price).toLong(),
                product.quantity.toInt(),
                0L
            )
            )
        }

        // The pickup branch takes the name and phone from the login session and the address name
        // from the supplier. The courier branch copies the chosen shipping option, uses a fixed
        // weight of 1000 matching getShippingCost, and sets destination codes only from the
        // selected address.
        val shipment = GrosirPostingRequest.Shipment().apply {
            if (isPickupMethod){
                courier_code = ""
                recipient_name = SessionManager.getPrefLogin().getName()
                recipient_email = ""
                recipient_phone = SessionManager.getPrefLogin().getPhone()
                courier_cost = 0L
                courier_description = ""
                courier_name = ""
                courier_service = ""
                courier_weight = 0
                recipient_address_name = mSupplierDetail.name
                recipient_address_detail = "${mSelectedAddress?.detail}, ${mSelectedAddress?.city?.name}, ${mSelectedAddress?.province?.name}, ${mSelectedAddress?.district?.name}"
            }else{
                courier_code = mSelectedShippingCost?.code
                recipient_name = mSelectedAddress?.receivedBy
                recipient_email = mSelectedAddress?.email
                recipient_phone = mSelectedAddress?.phoneNumber
                courier_cost = mSelectedShippingCost?.cost
                courier_description = mSelectedShippingCost?.description
                courier_name = mSelectedShippingCost?.name
                courier_service = mSelectedShippingCost?.service
                courier_weight = 1000
                mSelectedAddress?.let {
                    recipient_address_name = it.name
                    recipient_address_detail = it.detail
                    recipient_city_name = it.city?.name
                    recipient_province_name = it.province?.name
                    recipient_district_name = it.district?.name
                    recipient_zip_code = it.zip_code
                } ?: run {
                    recipient_address_name = null
                    recipient_address_detail = null
                    recipient_city_name = null
                    recipient_province_name = null
                    recipient_district_name = null
                }
                paymentRequest.destination_aldelio_city_code = mSelectedAddress?.city?.id
                paymentRequest.destination_aldelio_district_code = mSelectedAddress?.district?.id
            }
        }

        val context: Context = OttoMartApp.getContext()

        // Stays "0.0" for both coordinates when no location row is stored; otherwise the first
        // stored row is used.
        var lat : String? = "0.0"
        var long : String? = "0.0"

        val pinEncryption = RSAEncryption()
        // Only the encrypted PIN goes into the request; the plain PIN is not stored in it.
        val encryptedText = pinEncryption.encryptData(pin)

        val lastLocation = CartRoomDatabase.getDatabase(context).locationDao.all
        if (lastLocation.isNotEmpty()) {
            lat = lastLocation[0].lattitude
            long = lastLocation[0].longitude
        }

        paymentRequest.items = items
        paymentRequest.store_type = "mitra"
        paymentRequest.delivery_method = deliveryMethodCode

        // A missing "supplierId" extra is sent as 0.
        paymentRequest.supplier_id = intent.getIntExtra("supplierId", 0)
        paymentRequest.supplier_name = intent.getStringExtra("supplierName")
        paymentRequest.payment_method = paymentType
        paymentRequest.payment_source = "ALDELIO"

        paymentRequest.mid = SessionManager.getMID()
        paymentRequest.lat = lat
        paymentRequest.long = long

        val noteValue : String = etNote.text.toString()
        // An empty note is sent as "-", so the field is never blank.
        paymentRequest.note = if (noteValue.isNotEmpty()) noteValue else "-"
        paymentRequest.pin = encryptedText
        paymentRequest.shipment = shipment

        return paymentRequest
    }

    override fun getPaymentRequestBina(pin: String) : GrosirPostingRequestv2{
        // Builds the v2 posting for "BI" direct debit. Unlike the v1 builder, it takes item prices
        // from the price-check response rather than from mProductList.
        val paymentRequest = GrosirPostingRequestv2()
        //set items
        val items = ArrayList<GrosirRequestItemv2>()
        val supplierProductSetId = mSupplierDetail.product_set_id?.toInt()

        val context: Context = OttoMartApp.getContext()
        var lat : String? = "0.0"
        var long : String? = "0.0"

        val lastLocation = CartRoomDatabase.getDatabase(context).locationDao.all
        if (lastLocation.isNotEmpty()) {
            lat = lastLocation[0].lattitude
            long = lastLocation[0].longitude
        }

        // Falls back to the cached response so the prices still resolve when the in-memory copy is
        // missing. If both are absent, the prices become 0.
        if (mCheckingPriceResponse == null){
            mCheckingPriceResponse = Gson().fromJson(CacheUtil.getPreferenceString("check_price_json",this),CheckingPriceResponse::class.java)
        }

        mProductList.forEachIndexed { idx, product ->
            items.add(GrosirRequestItemv2().apply {
                // Matched by position with getOrNull, so a response shorter than the product list
                // yields 0 prices for the extra items; for example, three products against two
                // response entries make the third item's newPrice and realPrice 0.
                newPrice = mCheckingPriceResponse?.data?.getOrNull(idx)?.new_price ?: 0L
                productCode = product.product_code
                quantity = product.quantity.toInt()
                realPrice = mCheckingPriceResponse?.data?.getOrNull(idx)?.price ?: 0L
                percentage = 0
                productSetId = 0
                name = product.name
                image = product.url
            })
        }

        //set shipment
        val shipment = GrosirPostingRequestv2.Shipment().apply {
            if (isPickupMethod){
                courierCode = ""
                // In pickup mode the recipient comes from SessionManager.getUserName and getPhone,
                // not from the login preference used in the v1 builder.
                recipientName = SessionManager.getUserName()
                recipientEmail = ""
                recipientPhone = SessionManager.getPhone()
                courierCost = 0L
                courierDescription = ""
                courierName = ""
                courierService = ""
                courierWeight = 0
                recipientAddressName = mSupplierDetail.name
                recipientAddressDetail = "${mSelectedAddress?.detail}, ${mSelectedAddress?.city?.name}, ${mSelectedAddress?.province?.name}, ${mSelectedAddress?.district?.name}"
            }else{
                courierCode = mSelectedShippingCost?.code
                recipientName = mSelectedAddress?.receivedBy
                recipientEmail = mSelectedAddress?.email
                recipientPhone = mSelectedAddress?.phoneNumber
                // The cost falls back to 0 and the city code falls back to 0 when nothing has been
                // chosen, unlike the v1 builder, which passes null through.
                courierCost = mSelectedShippingCost?.cost ?: 0
                courierDescription = mSelectedShippingCost?.description
                courierName = mSelectedShippingCost?.name
                courierService = mSelectedShippingCost?.service
                courierWeight = 1000
                mSelectedAddress?.let {
                    recipientAddressName = it.name
                    recipientAddressDetail = it.detail
                    recipientCityName = it.city?.name
                    recipientProvinceName = it.province?.name
                    recipientDistrictName = it.district?.name
                    recipientZipCode = it.zip_code
                } ?: run {
                    recipientAddressName = null
                    recipientAddressDetail = null
                    recipientCityName = null
                    recipientProvinceName = null
                    recipientDistrictName = null
                }
                paymentRequest.destinationAldelioCityCode = mSelectedAddress?.city?.id ?: 0
                paymentRequest.destinationAldelioDistrictCode = mSelectedAddress?.district?.id
            }
        }

        paymentRequest.storeType = "distributor"
        paymentRequest.items = items
        paymentRequest.deliveryMethod = deliveryMethodCode

        paymentRequest.supplierId = intent.getIntExtra("supplierId", 0)
        paymentRequest.supplierName = intent.getStringExtra("supplierName")
        paymentRequest.paymentMethod = paymentType
        // The payment source is the display name of the selected funding source, unlike the fixed
        // "ALDELIO" used in getPaymentRequest.
        paymentRequest.paymentSource = mSofBalance?.name
        paymentRequest.deviceId = SystemUtil.getDeviceId(OttoMartApp.getContext())
        paymentRequest.channel = "mobilephone"

        paymentRequest.lat = lat
        paymentRequest.long = long
        paymentRequest.currency = "IDR"
        paymentRequest.addressId = mSelectedAddress?.id
        paymentRequest.supplierPhoneNumber = mSelectedAddress?.phoneNumber
        paymentRequest.supplierAddress = mSupplierDetail.address
        paymentRequest.supplierImage = mSupplierDetail.image

        paymentRequest.mid = SessionManager.getMID()
        val noteValue : String = etNote.text.toString()
        paymentRequest.note = if (noteValue.isNotEmpty()) noteValue else "-"
        paymentRequest.shipment = shipment
        // In pickup mode, this builder sends the request to the presenter itself, in addition to
        // returning it to the caller.
        if (isPickupMethod){
            mPresenter?.callDirectdebitUrlRequest(paymentRequest)
        }

        return paymentRequest
    }

    override fun displaySOF(isFromPaymentMethod : Boolean){
        // true re-reads the source the selector screen chose; false takes the session's selected
        // source and also stores it as JSON under "pref_selected_payment_method".
        if (isFromPaymentMethod){
            mSofBalance = SessionManager.getSelectedPaymentMethod(this)
        }else{
            mSofBalance = SessionManager.getSelectedSof(this)
            CacheUtil.putPreferenceString("pref_selected_payment_method",Gson().toJson(mSofBalance),this)
        }
        val requestOptions = RequestOptions()
        requestOptions.placeholder(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)
        requestOptions.error(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)

        Glide.with(this)
            .load(mSofBalance?.logo)
            .apply(requestOptions)
            .into(ivSofLogo)

        tvSofName.text = mSofBalance?.name
        // "N/A" or "NA" is shown as it is. Balances above 999999999 show the server-formatted
        // text, so toInt is only applied to values that fit an Int; for example, 250000 is
        // formatted locally, while 1500000000 uses formattedBalance. The balance text must be
        // numeric for toLong.
        if (mSofBalance?.formattedBalance.equals("N/A", ignoreCase = true) || mSofBalance?.formattedBalance.equals("NA", ignoreCase = true)) {
            tvTotalDeposit.text = mSofBalance?.formattedBalance
        }else{
            val balance = mSofBalance?.balance?.toLong() ?: 0L
            if (balance > 999999999){
                tvTotalDeposit.text = mSofBalance?.formattedBalance
            }else{
                tvTotalDeposit.text = DataUtil.convertCurrency(mSofBalance?.balance?.toInt(), true)
            }
        }
        // The balance is only refreshed from the server when the source shown has a non-empty
        // account number and the presenter exists.
        mSofBalance?.accountNo?.takeIf { it.isNotEmpty() }?.let {
            when(mPresenter){
                null -> {

                }
                else -> {
                    val req = SofBalanceRequest()
                    req.code = mSofBalance?.code
                    req.accountNo = it
                    mPresenter?.apply { callGetSofBalace(req) }
                }
            }
        }
    }

    /**
     * Only hides the loading dialog and shows a toast; it does not change any screen state.
     */
    override fun paymentExecuteSuccess(paymentExecuteResponse: String) {
        hideLoading()
        showToast("Payment Sukses", this)
    }

    override fun getShippingCost() {
        showLoading()
        // The origin codes and the village code are sent as 0. The destination comes from the
        // selected address, with 0 when it is missing, and the weight of 1000 matches
        // courier_weight in the payment requests.
        val request = GrosirCostShipmentRequest().apply {
            origin_aldelio_city_code = 0
            destination_aldelio_city_code = mSelectedAddress?.city?.id ?: 0
            destination_aldelio_district_code = mSelectedAddress?.district?.id ?: 0
            destination_aldelio_village_code = 0
            origin_aldelio_district_code = 0L
            origin_aldelio_village_code = 0L
            weight = 1000
            supplier_id = intent.getIntExtra("supplierId", 0)
            area_id = mSelectedAddress?.village?.id ?: 0
        }
        mPresenter?.callShippingCost(request)
    }

    override fun getShippingCostSuccess(shippingCostList: MutableList<ServiceCostShipment>) {
        // The first option is picked automatically and the totals are redrawn. The button is wired
        // and shown only for a non-empty list; an empty list leaves the cost null and the button
        // hidden, and the loading dialog is dismissed in both cases.
        if(shippingCostList.isNotEmpty()){
            mSelectedShippingCost = shippingCostList[0]
            shippingCostSelected()
            btnShippingCost.setOnClickListener {
                mCourierMethodFragment.setMCourierList(shippingCostList)
                mCourierMethodFragment.show(supportFragmentManager, mCourierMethodFragment.tag)
                // A courier picked in the dialog replaces the current option and recomputes the
                // totals through shippingCostSelected.
                mCourierMethodFragment.setItemSelectedClickListener { selectedCourier, _ ->
                    mSelectedShippingCost = selectedCourier
                    shippingCostSelected()
                }
            }
            btnShippingCost.visible()
        }
        hideLoading()
    }

    override fun shippingCostSelected() {
        // Redraws the courier line and then the totals, so the payable amount always includes the
        // newest shipping cost.
        tvSippingMethod.text ="${mSelectedShippingCost?.label} (${DataUtil.convertCurrency(mSelectedShippingCost?.cost)})"
        displayOrderDetail()
    }

    /**
     * Reads the "pincode" extra, which becomes empty when absent, and pays only if the source is
     * still "DP"; any other source is just logged.
     */
    var getPinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val pin = data?.getStringExtra("pincode") ?: ""
            if(mSofBalance?.code.equals("DP",true)){
                callPaymentExecute(pin)
            }else{
                Log.d(TAG, "Unsupported payment method")
            }
        }
    }

    override fun showLoading() {
        ProgressDialogComponent.showProgressDialog(this, getString(com.dorvomex.mart.R.string.loading_message), false).show()
    }

    override fun hideLoading() {
        ProgressDialogComponent.dismissProgressDialog(this)
    }

    /**
     * Parses the displayed total by stripping "Rp" and "." so, for example, "Rp70.000" becomes
     * 70000; any other character left in the text makes toLong throw. A null or empty balance
     * counts as 0. The check passes only when the balance is at least the total: a balance of
     * 50000 against 70000 fails.
     */
    private fun validateTotalPayment() : Boolean{
        val paymentAmount = tvTotalPayment.text.toString().replace("Rp","").replace(".","").toLong()
        var balance = 0L
        if(mSofBalance?.balance != null){
            if (mSofBalance?.balance != ""){
                balance = mSofBalance?.balance.toString().toLong()
            }
        }
        if (balance >= paymentAmount){
            return true
        }
        return false
    }

    private fun insufficientBalanceDialog(){
        val confirmationBottomSheet = AlertDialogBottomSheet(this,supportFragmentManager)
        confirmationBottomSheet.setTitle("Saldo anda tidak cukup")
        confirmationBottomSheet.setMessage("Saldo anda tidak cukup, mohon tambah saldo atau pilih metode pembayaran lainnya untuk melanjutkan!")
        confirmationBottomSheet.setIcon(com.dorvomex.mart.R.drawable.warning_orange)
        confirmationBottomSheet.setButton("Oke")
        confirmationBottomSheet.show()
    }

    override fun callSofSelector() {
        // Sends the current source as JSON and the total payment; the choice returns through
        // sofSelectorLauncher.
        val intent = Intent(this, SofSelectorActivity::class.java)
        intent.putExtra("selitem", Gson().toJson(mSofBalance))
        intent.putExtra("total_payment",mTotalPayment)
        sofSelectorLauncher.launch(intent)
    }

    override fun callweburi(uri : DirectDebitResponse) {
        // Caches the whole direct-debit response under "pref_direct_debit" before opening the
        // webview, and this checkout stays on the back stack.
        CacheUtil.putPreferenceString("pref_direct_debit",Gson().toJson(uri),this)
        Intent(this, PaymentSofBinaWebviewActivity::class.java).apply {
            putExtra("payuri",uri.data?.webviewUrl)
            startActivity(this)
        }
    }

    val sofSelectorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            // Because toString of null gives "null", any OK result, even one without a "result"
            // extra, reloads the source through displaySOF(true).
            val selected = data?.extras?.get("result")
            if (selected.toString().isNotEmpty()){
                displaySOF(true)
            }
        }
    }

    override fun setsofValue(balance: Long, formattedBalance : String) {
        tvTotalDeposit.text = formattedBalance
        // Stored back as a string so that validateTotalPayment checks against the refreshed
        // balance and not the cached one.
        mSofBalance?.balance = balance.toString()
    }

    override fun onBalanceCallneedRetry() {
        // retrycount goes 0→1→2, so at most two extra balance calls are made. The account number
        // comes from the session's selected source, while the code comes from mSofBalance, which
        // must be non-null here because of !!.
        if (retrycount < 2){
            retrycount += 1
            SessionManager.getSelectedSof(this)?.accountNo?.takeIf { it.isNotEmpty() }?.let {
                when(mPresenter){
                    null -> {

                    }
                    else -> {
                        val req = SofBalanceRequest()
                        req.code = mSofBalance!!.code
                        req.accountNo = it
                        mPresenter?.apply { callGetSofBalace(req) }
                    }
                }
            }
        }
    }

    override fun showApiErrorDialog(title: String, message: String) {
        // Shows the API's title and message through the older ErrorDialog.
        ErrorDialog(this, this, false, false,title, message)
    }

    override fun showSofErrorDialog(cause: String){
        // Both source-error dialogs offer "Pilih Lagi", which reopens the source selector.
        ErrorDialogKotlin().ErrorDialog(this, this, true,"Pilih Lagi",cause, "") {
            callSofSelector()
        }
    }

    fun showSofErrorDialogCustom(dialogTitle: String, message: String){
        ErrorDialogKotlin().ErrorDialog(this, this, true,"Pilih Lagi",dialogTitle, message) {
            callSofSelector()
        }
    }


    override fun checkPriceSuccess(checkingPriceResponse: CheckingPriceResponse) {
        hideLoading()
        mCheckingPriceResponse = checkingPriceResponse
        // Cached so that getPaymentRequestBina can recover the prices if mCheckingPriceResponse is
        // later null.
        CacheUtil.putPreferenceString("check_price_json",Gson().toJson(checkingPriceResponse),this)
        var priceChange = false
        // Pairs response entries with products by index, so the response must not be longer than
        // mProductList. A product is flagged when its old real_price string differs from the new
        // price; for example, "10000" against 10500 sets the flag. Both prices are then
        // overwritten, making real_price "10500".
        checkingPriceResponse.data?.forEachIndexed { idx, product ->
            if (mProductList[idx].real_price != product.new_price.toString()){
                priceChange = true
            }
            mProductList[idx].new_price = product.new_price
            mProductList[idx].real_price = product.price.toString()
        }
        if (priceChange){
            val confirmationBottomSheet = AlertDialogBottomSheet(this,supportFragmentManager)
            confirmationBottomSheet.setTitle("Ada Perubahan Harga")
            confirmationBottomSheet.setMessage("Saat ini ada produk yang mengalami perubahan harga")
            confirmationBottomSheet.setButton("Oke")
            confirmationBottomSheet.setIsShowIcon(false)
            // The dialog cannot be dismissed, so the user must press "Oke", which redraws the
            // product rows with the updated prices.
            confirmationBottomSheet.setIsCancelable(false)
            confirmationBottomSheet.setActionButton {
                displayProduct()
            }
            confirmationBottomSheet.show()
        }
    }

    override fun paymentSuccess(bogasariPaymentResponseModel: BogasariPaymentResponseModel) {
        hideLoading()
        val linefeed = System.getProperty("line.separator")
        val context: Context = this

        // Clears the checked cart rows from the local Room database once the order has gone
        // through.
        CartRoomDatabase.getDatabase(context).cartDao.deleteAllChecked()

        val cartList = ArrayList<WidgetBuilderModel>()

        mProductList.forEachIndexed { idx, product ->
            val keyVal = WidgetBuilderModel()
            // Each row uses new_price when the price check supplied one and real_price otherwise;
            // the value is quantity times that price, computed with BigDecimal. For example, 2
            // items at 10500 give a value of 21000 before formatting.
            if (product.new_price != null){
                keyVal.key = "${product.name}${linefeed}${product.quantity} x ${DataUtil.convertCurrency(product.new_price)}"
                keyVal.value = DataUtil.convertCurrency(BigDecimal(product.quantity).multiply(BigDecimal.valueOf(product.new_price)))
            }else{
                keyVal.key = "${product.name}${linefeed}${product.quantity} x ${DataUtil.convertCurrency(product.real_price)}"
                keyVal.value = DataUtil.convertCurrency(BigDecimal(product.quantity).multiply(BigDecimal(product.real_price)))
            }
            cartList.add(keyVal)
        }

        val kvList = ArrayList<WidgetBuilderModel>()
        // The product rows go in right after the server's "catatan" entry (matched
        // case-insensitively), under an underlined header. If no such key exists, the receipt
        // shows no product rows.
        bogasariPaymentResponseModel.data?.keyValueList?.forEachIndexed { _, kv ->
            kvList.add(kv)
            if (kv.key.equals("catatan",true)){
                val header = WidgetBuilderModel()
                header.key = "<u> Produk </u>"
                header.value = ""
                kvList.add(header)
                kvList.addAll(cartList)
            }
        }

        // Wraps the result in the bill-payment models so the receipt can be shown by
        // PpobPaymentDetailActivity, with mTotalPayment as the total.
        val response = PpobOttoagPaymentResponseModel()
        response.data = PaymentData()
        response.data.keyValueList = kvList
        val ppobPaymentData = PpobPayment()
        ppobPaymentData.totalPayment = mTotalPayment
        val ppobInquiryData = PpobInquiryResponse()

        val data = PpobInquiryResponse.Data()
        data.total = DataUtil.convertCurrency(mTotalPayment)
        ppobInquiryData.data = data

        CartRoomDatabase.getDatabase(context).cartDao.deleteAllChecked()
        // Starts the receipt with "need_to_go_home" set, then finishes this checkout so the user
        // cannot go back to it.
        Intent(this, PpobPaymentDetailActivity::class.java).apply {
            putExtra("need_to_go_home", true)
            putExtra("ppob_payment_success_data", Gson().toJson(response))
            putExtra("ppob_payment_data", ppobPaymentData)
            putExtra("ppob_inquiry_data", Gson().toJson(ppobInquiryData))
            putExtra("is_from_omzet",false)
            startActivity(this)
            finish()
        }
    }

}
