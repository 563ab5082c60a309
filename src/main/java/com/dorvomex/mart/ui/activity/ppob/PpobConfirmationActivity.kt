/*
 * Drives the confirm-and-pay step of a PPOB purchase. onCreate fills mPpobPayment and
 * mPpobInquiryResponse through initData, then draws them with showData. The Next button opens
 * RegisterPinResetActivity in payment mode. onActivityResult encrypts the returned PIN into mPin
 * and calls ppobPayment, which disables the button, sets isPaymentRequested and sends a request
 * tagged API_KEY_PPOB_PAYMENT. onApiResponseCallback or onApiFailureCallback then clears the flag
 * and re-enables the button, and a meta code of 200 leads on to paymentSuccess.
 */
package com.dorvomex.mart.ui.activity.ppob

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobPaymentRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BasePaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.encryption.RSAEncryption
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobPaymentDetailAdapter
import com.dorvomex.mart.ui.activity.PpobActivity
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.google.gson.Gson
import retrofit2.Response

/**
 * Confirms a PPOB purchase: shows the inquiry ("ppob_inquiry_data", JSON) for the payment being
 * prepared ("ppob_payment_data"), asks for the PIN on Bayar, pays, and opens the success screen.
 * Subclasses read other inquiries in initData and send their own payment in ppobPayment.
 */
open class PpobConfirmationActivity : PpobActivity() {

    /**
     * Request code passed to BaseDao.getInstance for the payment call, so onApiResponseCallback
     * can pick out its reply; a subclass overriding ppobPayment can tag its call with it to get
     * the same handling.
     */
    val API_KEY_PPOB_PAYMENT: Int = 300
    /**
     * Request code of the PIN screen; onActivityResult continues only for this code with
     * RESULT_OK.
     */
    private val KEY_PIN: Int = 301

    /**
     * Both fields start as empty objects, so showData and ppobPayment still run when an extra is
     * missing; initData replaces them.
     */
    var mPpobPayment: PpobPayment = PpobPayment()
    var mPpobInquiryResponse: PpobInquiryResponse = PpobInquiryResponse()

    /** The PIN, RSA-encrypted, for the payment request. */
    var mPin: String = ""

    /** While a payment is under way Back does nothing, so the result is not lost. */
    private var isPaymentRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_confirmation)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.ppob_title_confirmation)
        findViewById<View>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }

        // initData must come before showData, which reads the two fields it sets; a subclass can
        // fill them from its own extras here.
        initData()
        showData()

        findViewById<View>(R.id.btnNext).setOnClickListener {
            val intent = Intent(this, RegisterPinResetActivity::class.java)
            intent.putExtra("payment", true)
            startActivityForResult(intent, KEY_PIN)
        }
    }

    open fun initData() {
        // A missing extra keeps the empty default instead of storing null.
        intent.getParcelableExtra<PpobPayment>("ppob_payment_data")?.let { mPpobPayment = it }
        intent.getStringExtra("ppob_inquiry_data")?.let {
            mPpobInquiryResponse = Gson().fromJson(it, PpobInquiryResponse::class.java)
        }
    }

    private fun showData() {
        // Without inquiry data an empty Data stands in, so the screen fills from its defaults
        // instead of failing on null.
        val data = mPpobInquiryResponse.data ?: PpobInquiryResponse.Data()
        // Falls back from the product name to the product type's name, then to an empty string.
        findViewById<TextView>(R.id.tvProductName).text = mPpobPayment.productName ?: mPpobPayment.ppobProductType?.name ?: ""
        findViewById<TextView>(R.id.tvCustNumber).text = mPpobPayment.custNumber ?: ""
        findViewById<TextView>(R.id.tvModal).text = DataUtil.convertCurrency(data.amount)
        findViewById<TextView>(R.id.tvAdminFee).text = DataUtil.convertCurrency(data.admin_fee)
        findViewById<TextView>(R.id.tvTotal).text = DataUtil.convertCurrency(totalPayment())

        val rvDetail = findViewById<RecyclerView>(R.id.rvDetail)
        rvDetail.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The detail rows come from the inquiry's key_value_list; none gives an empty list.
        rvDetail.adapter = PpobPaymentDetailAdapter(this, data.key_value_list ?: listOf())
    }

    /** The price plus the admin fee. */
    fun totalPayment(): Long {
        // No inquiry data gives 0. Example: amount 20000 and admin_fee 2500 give 22500, the value
        // shown in tvTotal and copied to mPpobPayment.totalPayment in paymentSuccess.
        val data = mPpobInquiryResponse.data ?: return 0
        return data.amount + data.admin_fee
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled PIN screen or another request code leaves the screen unchanged and sends
        // nothing.
        if (requestCode == KEY_PIN && resultCode == Activity.RESULT_OK) {
            // A result without the PIN extra stops here without paying.
            val pin = data?.getStringExtra(RegisterPinResetActivity.KEY_PIN_CODE) ?: return
            mPin = RSAEncryption().encryptData(pin)
            ppobPayment()
        }
    }

    open fun ppobPayment() {
        // Disabled first so the PIN screen cannot be opened again while this payment runs; both
        // callbacks enable it again.
        updateButtonNext(false)
        showProgressCustomDialog(getString(R.string.mohon_menunggu))
        // An empty Data when the inquiry is missing, so each field below falls to an empty string
        // or the Data defaults.
        val data = mPpobInquiryResponse.data ?: PpobInquiryResponse.Data()
        val request = PpobPaymentRequest()
        request.rrn = data.rrn ?: ""
        request.product_code = data.product_code ?: ""
        request.product_type = mPpobPayment.ppobProductType?.code ?: ""
        request.customer_reference = mPpobPayment.custNumber ?: ""
        request.amount = data.amount
        request.admin_fee = data.admin_fee
        request.pin = mPin
        // The reply returns through onApiResponseCallback with responseCode API_KEY_PPOB_PAYMENT.
        PpobDao(this).ppobPayment(request, BaseDao.getInstance(this, API_KEY_PPOB_PAYMENT).callback)
        // Set once the call is sent; until a callback clears it, onBackPressed ignores Back.
        setPaymentRequest(true)
    }

    fun updateButtonNext(enabled: Boolean) {
        val btnNext = findViewById<View>(R.id.btnNext)
        btnNext.isEnabled = enabled
        btnNext.background = ContextCompat.getDrawable(this,
            if (enabled) R.drawable.button_blue_selector else R.drawable.button_white_grey_selected_bg)
    }

    fun showProgressCustomDialog(message: String) {
        ProgressDialogComponent.showProgressDialog(this, message, false).show()
    }

    fun setPaymentRequest(requested: Boolean) {
        isPaymentRequested = requested
    }

    override fun onBackPressed() {
        // The toolbar back button also calls onBackPressed, so it is ignored too while a payment
        // is pending.
        if (!isPaymentRequested) super.onBackPressed()
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        // Dismissed for any reply, before the request code is checked.
        ProgressDialogComponent.dismissProgressDialog(this)
        super.onApiResponseCallback(br, responseCode, response)
        // Replies with other request codes end here after the superclass call.
        if (responseCode != API_KEY_PPOB_PAYMENT) return
        setPaymentRequest(false)
        updateButtonNext(true)
        // A null body shows the service-unavailable dialog, and nothing goes on to the success
        // screen.
        if (br == null) {
            dialogServiceNotAvailableError()
            return
        }
        // Only meta code 200 counts as success; the same object is then cast to
        // BasePaymentResponseModel for the receipt.
        if ((br as BaseResponseModel).meta.code == 200) {
            paymentSuccess(br as BasePaymentResponseModel)
        } else if (!isFinishing) {
            ErrorDialog(this, this, false, false, br.meta.message, "")
        }
    }

    override fun onApiFailureCallback(message: String?, ac: BaseActivity?) {
        // A transport failure also clears the pending flag and re-enables the button, so the
        // merchant can try again.
        setPaymentRequest(false)
        updateButtonNext(true)
        onApiResponseError()
    }

    /**
     * Hands the receipt, the payment (with its total) and the inquiry to the success screen; this
     * screen closes so Back cannot pay again.
     */
    private fun paymentSuccess(payment: BasePaymentResponseModel) {
        // The payment reply is copied into the model that the success screen parses back from
        // JSON.
        val model = PpobOttoagPaymentResponseModel()
        model.status = payment.status
        model.data = payment.data
        // Set before the payment is put into the intent, so the success screen can show this
        // total.
        mPpobPayment.totalPayment = totalPayment()

        val intent = Intent(this, PpobPaymentSuccessActivity::class.java)
        intent.putExtra("ppob_payment_success_data", Gson().toJson(model))
        intent.putExtra("ppob_payment_data", mPpobPayment)
        intent.putExtra("ppob_inquiry_data", Gson().toJson(mPpobInquiryResponse))
        startActivity(intent)
        // Finishing here takes this screen off the back stack once the payment has gone through.
        finish()
    }
}
