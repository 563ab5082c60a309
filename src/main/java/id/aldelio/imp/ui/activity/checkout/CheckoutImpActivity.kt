/*
 * Runs the checkout payment screen. It reads the order reference and total from the launching
 * intent, fills the shipping, product and order summaries from the cart database and the cached
 * address, and starts a ten-minute countdown that closes the screen when it runs out. Each resume
 * asks the presenter for the merchant's sources of funds, and displaySourceOfFund stores the reply
 * that the later steps read from the first fund entry. Tapping pay runs, in order, a balance
 * check, the inquiry, PIN entry through an activity-result launcher, and the hand-off to
 * PaymentStatusActivity with an RSA-encrypted PIN.
 */
package id.aldelio.imp.ui.activity.checkout

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.component.ProgressDialogComponent
import app.zenroro.com.codebase.support.util.CacheUtil

import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalance
import com.dorvomex.mart.Room.cartimp.CartImp
import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.encryption.RSAEncryption
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity

import id.aldelio.imp.R
import id.aldelio.imp.adapters.product.ProductCheckoutAdapter
import id.aldelio.imp.api.request.payment.PaymentExecuteRequest
import id.aldelio.imp.api.response.merchantAddressList.MaData
import id.aldelio.imp.api.response.payment.MerchantSofResponse
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.api.response.payment.PaymentInquiryResponse
import id.aldelio.imp.ui.activity.paymentStatus.PaymentStatusActivity
import id.aldelio.imp.ui.activity.supplier.CheckoutPresenterImpl
import id.aldelio.imp.ui.activity.supplier.CheckoutView
import id.aldelio.imp.ui.fragment.checkout.AllProductBottomSheet
import id.aldelio.imp.utils.gone
import id.aldelio.imp.utils.invisible
import id.aldelio.imp.utils.onChange
import id.aldelio.imp.utils.visible

import kotlinx.android.synthetic.main.activity_checkout_imp.*

class CheckoutImpActivity : AppActivity(), CheckoutView {
    private val TAG: String = this.javaClass.simpleName
    // Created in onCreate; every call goes through ?., so nothing is requested while it is null.
    private var mPresenter: CheckoutPresenterImpl? = null
    // Stays 0.0 when the intent has no total extra; this value, not the displayed total, is sent
    // with the inquiry.
    var mTotalAmount: Double = 0.0
    // Null when the extra is absent, and an empty string when the extra is present but holds null.
    var mOrderId: String? = null
    // Must be assigned before any display method runs, because all of them read the cart through
    // it.
    lateinit var cartDb: CartImpDao
    var mPaymentInquiryResponse: PaymentInquiryResponse? = null
    // Null until displaySourceOfFund runs; readers take the account and balance from
    // sourceOfFund[0].
    var mMerchantSofResponse: MerchantSofResponse? = null
    // Kept so onDestroy can cancel the countdown.
    private var countDownTimer: CountDownTimer? = null

    companion object {
        val KEY_ORDER_REF_NO_DATA: String = "order_ref_no_data"
        val KEY_ORDER_TOTAL_AMOUNT: String = "order_total_amount"
    }

    // Receives the PIN entered on the PIN screen and executes the payment with it
    var inputPinLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val pin: String
            // A missing result intent or extra becomes an empty string, which is still passed on
            // to callPaymentExecute.
            pin = data?.getStringExtra("pincode") ?: ""
            callPaymentExecute(pin)
        }
    }

    // The presenter and cartDb are set up first because the display methods below depend on them.
    // The deposit field is filled here before any source-of-funds reply exists, and
    // displaySourceOfFund overwrites it later.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_imp)
        mPresenter = CheckoutPresenterImpl(this, this)
        cartDb = CartImpRoomdb.getDatabase(this).getCartDao()
        initData()
        initView()
        initRecyclerview()
        startCountdownTimer()
        displayShippingDetail()
        displayProduct()
        displayOrderDetail()
    }

    // Refetches the sources of funds on every resume, including returns from the PIN and payment
    // status screens.
    override fun onResume() {
        super.onResume()
        callMerchantSof()
    }

    override fun onDestroy() {
        // Cancelling first stops onTick and onFinish from touching the views or calling finish
        // after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    private fun initData() {
        if (intent.hasExtra(KEY_ORDER_REF_NO_DATA)) {
            val orderId = intent.getStringExtra(KEY_ORDER_REF_NO_DATA)
            mOrderId = orderId.orEmpty()
        }

        if (intent.hasExtra(KEY_ORDER_TOTAL_AMOUNT)) {
            mTotalAmount = intent.getDoubleExtra(KEY_ORDER_TOTAL_AMOUNT, 0.0)
        }
    }

    // Back never finishes the screen directly; only the confirmation sheet's positive button does.
    override fun onBackPressed() {
        backConfirmationDialog()
    }

    override fun initView() {
        btnCart.invisible()
        tvToolbarCartTitle.text = "Pembayaran"
        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }

        tvNoteCounter.text = "0 / 120 karakter"
        // The counter turns red only when the length equals exactly 120, so 119 characters show
        // grey and 120 show red.
        etNote.onChange { s ->
            if (s.length == 120) {
                tvNoteCounter.setTextColor(ContextCompat.getColor(this, com.dorvomex.mart.R.color.red_error))
            } else {
                tvNoteCounter.setTextColor(ContextCompat.getColor(this, com.dorvomex.mart.R.color.grey3))
            }
            tvNoteCounter.text = "${s.length} / 120 karakter"
        }

        btnAllProduct.setOnClickListener {
            showAllProduct()
        }

        btnPayment.setOnClickListener {
           // A failed balance check shows the insufficient-deposit sheet and never contacts the
           // presenter.
           if (validateTotalPayment()) {
               callPaymentInquiry()
           } else {
               insufficientBalanceDialog()
           }
        }
    }

    override fun initRecyclerview() {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvProduct.layoutManager = linearLayoutManager
    }

    override fun startCountdownTimer() {
        // The timer runs for 60 * 10 * 1000 = 600000 ms, which is ten minutes, and ticks once a
        // second.
        val timer = object: CountDownTimer(60 * 10L * 1000, 1000L) {
            override fun onTick(millisUntilFinished: Long) {

                // For 125000 ms remaining: 125000 / 1000 = 125 s, which gives minutes 2 and
                // seconds 5, displayed as "02" and "05".
                val minutes = (millisUntilFinished / 1000) / 60
                val seconds = (millisUntilFinished / 1000) % 60

                if (minutes < 10) {
                    tvMinute.text = "0$minutes"
                } else {
                    tvMinute.text = "$minutes"
                }

                if (seconds < 10) {
                    tvSecond.text = "0$seconds"
                } else {
                    tvSecond.text = "$seconds"
                }

            }

            override fun onFinish() {
                tvMinute.text = "00"
                tvSecond.text = "00"
                // When time runs out, the checkout screen closes without asking for confirmation.
                finish()
            }
        }
        countDownTimer = timer
        timer.start()
    }

    override fun displayOrderDetail() {
        val itemCheckedList = cartDb.getAllCheckedItems()
        // Counts checked cart rows, not the summed unit quantities.
        val qty = itemCheckedList.size
        for (item in itemCheckedList) {
            val uomList = cartDb.getUomById(item.productId)
            for (uom in uomList) {
                val qtyUom = uom.qty
                val priceUom = uom.price
            }
        }

        tvTotalQty.text = "Total Belanja ($qty produk)"
        // toLong drops any fractional part of the database total before formatting.
        tvTotalAmount.text = DataUtil.convertCurrency(cartDb.getDbTotPrice().toLong())

        tvShippingCost.text = "Rp0"

        val totalDeposit = mMerchantSofResponse?.data?.sourceOfFund?.get(0)?.fundBalance
        tvTotalDeposit.text = DataUtil.convertCurrency(totalDeposit)

        // Falls back to 0 when no vendor is selected.
        val minOrder = cartDb.getSelectedVendor()?.limit ?: 0L
        val minOrderText = "*Min. Order ${DataUtil.convertCurrency(minOrder)}"
        tvMinOrder.text = minOrderText

        // Uses the same figure as tvTotalAmount because shipping is fixed at Rp0.
        // validateTotalPayment parses this text back into a number.
        tvTotalPayment.text = DataUtil.convertCurrency(cartDb.getDbTotPrice().toLong())
    }

    override fun displayShippingDetail() {
        val mGson = Gson()
        // Expects the shipping address to be cached under this key as MaData JSON;
        // callPaymentInquiry reads the same entry.
        val prefAddress = CacheUtil.getPreferenceString("pref_shipping_address_imp_code", this)
        val maData = mGson.fromJson(prefAddress, MaData::class.java)

        val address = "${maData.street} ${maData.districtName} ${maData.cityName} ${maData.provinceName} (${maData.postalCode})"

        tvShippingStoreName.text = maData.alias
        tvShippingMerchant.text = maData.receivedBy
        tvShippingNamePhone.text = maData.phoneNumber
        tvShippingAddress.text = address

        tvSippingMethod.text = "Kurir SP Indomarco (Rp0)"
        tvDeliveryDuration.text = "Estimasi tiba dalam 2 hari"
    }

    override fun displayProduct() {
        var listData: MutableList<CartImp> = mutableListOf()
        // With more than three checked items, only the first three are listed and the "all
        // products" button appears. For example, five items give three rows plus the button, while
        // three items are all listed and the button is hidden.
        if (cartDb.getAllCheckedItems().size > 3) {
            btnAllProduct.visible()
            listData.add(cartDb.getAllCheckedItems()[0])
            listData.add(cartDb.getAllCheckedItems()[1])
            listData.add(cartDb.getAllCheckedItems()[2])
        } else {
            btnAllProduct.gone()
            listData = cartDb.getAllCheckedItems().toMutableList()
        }

        val adapter = ProductCheckoutAdapter(this, listData)
        rvProduct.adapter = adapter
    }

    override fun showAllProduct() {
        val allProductBottomSheet = AllProductBottomSheet(this, supportFragmentManager)
        // The bottom sheet always gets the complete checked list, not the three-item preview.
        allProductBottomSheet.setProductList(cartDb.getAllCheckedItems().toMutableList())
        allProductBottomSheet.show()
    }

    override fun backConfirmationDialog() {
        val confirmationDialogBottomSheet = ConfirmationDialogBottomSheet(this, supportFragmentManager)
        confirmationDialogBottomSheet.setTitle("Yakin akan membatalkan pembayaran?")
        confirmationDialogBottomSheet.setMessage("")
        confirmationDialogBottomSheet.setIsShowIcon(false)
        confirmationDialogBottomSheet.setPositiveButton("Ya")
        confirmationDialogBottomSheet.setNegativeButton("Tidak")
        // Only the positive button cancels; the negative button simply closes the sheet and stays
        // on checkout.
        confirmationDialogBottomSheet.setPositiveAction {
            cancelPayment()
        }
        confirmationDialogBottomSheet.show()
    }

    override fun cancelPayment() {
        finish()
    }

    override fun gotoInputPin() {
        val gotoInputPinIntent = Intent(this, RegisterPinResetActivity::class.java)
        // The PIN screen is opened in confirm mode; its result comes back through
        // inputPinLauncher.
        gotoInputPinIntent.putExtra("confirm", true)
        inputPinLauncher.launch(gotoInputPinIntent)
    }

    override fun callMerchantSof() {
        // The non-cancelable progress dialog is dismissed by displaySourceOfFund or by
        // requestFailed.
        ProgressDialogComponent.showProgressDialog(this, this.getString(com.dorvomex.mart.R.string.loading_message), false).show()
        mPresenter?.callMerchantSof()
    }

    override fun displaySourceOfFund(merchantSofResponse: MerchantSofResponse?) {
        ProgressDialogComponent.dismissProgressDialog(this)
        mMerchantSofResponse = merchantSofResponse
        tvSofName.text = merchantSofResponse?.data?.sourceOfFund?.get(0)?.fundName
        tvTotalDeposit.text = DataUtil.convertCurrency(merchantSofResponse?.data?.sourceOfFund?.get(0)?.fundBalance)
        // The source of funds picked here is the payment method that the success screen names.
        CacheUtil.putPreferenceString("pref_selected_payment_method", Gson().toJson(SofBalance().apply { name = tvSofName.text.toString(); accountNo = merchantSofResponse?.data?.sourceOfFund?.get(0)?.accountNumber }), this)
    }

    // Sends the first fund's account number, the cached address's villageCode, the order reference
    // and the intent total.
    override fun callPaymentInquiry() {
        ProgressDialogComponent.showProgressDialog(this, this.getString(com.dorvomex.mart.R.string.loading_message), false).show()
        val sharedPreferences = CacheUtil.getPreferenceString("pref_shipping_address_imp_code", this)
        val mGson = Gson()
        val maData = mGson.fromJson(sharedPreferences, MaData::class.java)
        mPresenter?.callPaymentInquiry(
            mMerchantSofResponse?.data?.sourceOfFund?.get(0)?.accountNumber,
            maData.villageCode.toString(),
            mOrderId,
            mTotalAmount)
    }

    override fun paymentInquirySuccess(paymentInquiryResponse: PaymentInquiryResponse?) {
        ProgressDialogComponent.dismissProgressDialog(this)
        // A successful inquiry goes straight to PIN entry.
        gotoInputPin()
    }

    // Does not call the presenter. It packs the request as JSON for PaymentStatusActivity, and
    // this screen stays underneath it in the back stack.
    override fun callPaymentExecute(pin: String?) {
        val rsa = RSAEncryption()
        val paymentExecuteRequest = PaymentExecuteRequest()
        paymentExecuteRequest.orderReffNo = mOrderId
        paymentExecuteRequest.accountNumber = mMerchantSofResponse?.data?.sourceOfFund?.get(0)?.accountNumber

        // A null PIN is encrypted as an empty string.
        paymentExecuteRequest.pin = rsa.encryptData(pin ?: "")

        val gotoPaymentStatus = Intent(this, PaymentStatusActivity::class.java)
        gotoPaymentStatus.putExtra(PaymentStatusActivity.KEY_PAYMENT_EXECUTE_REQUEST, Gson().toJson(paymentExecuteRequest))
        // The amount comes from the presenter, not from mTotalAmount or the displayed total.
        gotoPaymentStatus.putExtra(PaymentStatusActivity.KEY_TOTAL_AMOUNT, mPresenter?.getAmount())
        startActivity(gotoPaymentStatus)
    }

    override fun paymentExecuteSuccess(paymentExecuteResponse: PaymentExecuteResponse?) {
        ProgressDialogComponent.dismissProgressDialog(this)
        showToast("Payment Sukses", this)
    }

    // Dismisses any open progress dialog and shows the message, or an empty toast when the message
    // is null.
    override fun requestFailed(message: String?) {
        ProgressDialogComponent.dismissProgressDialog(this)
        showToast(message ?: "", this)
    }

    // Parses the displayed total back into a number and compares it with the deposit balance
    private fun validateTotalPayment(): Boolean {
        // The currency text is turned back into digits. For example, "Rp150.000" becomes "150000",
        // which parses to 150000.
        val totalPayment = tvTotalPayment.text.toString().replace("Rp", "").replace(".", "").toLong()
        // Without a loaded source of funds the balance counts as 0, so any positive total fails
        // the check.
        val totalBalance = mMerchantSofResponse?.data?.sourceOfFund?.get(0)?.fundBalance ?: 0
        // A balance equal to the total passes.
        return totalBalance >= totalPayment
    }

    private fun insufficientBalanceDialog() {
        // A single-button notice; its button has no action set.
        val alertDialogBottomSheet = AlertDialogBottomSheet(this, supportFragmentManager)
        alertDialogBottomSheet.setTitle("Deposit tidak cukup")
        alertDialogBottomSheet.setMessage("Saldo deposit anda tidak cukup, mohon tambah deposit anda sebelum melanjutkan!")
        alertDialogBottomSheet.setIcon(com.dorvomex.mart.R.drawable.warning_orange)
        alertDialogBottomSheet.setButton("Oke")
        alertDialogBottomSheet.show()
    }
}
