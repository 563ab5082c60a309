/*
 * Shows a confirmation screen for paying a loan chosen from a history list, then runs the payment
 * once a PIN has been entered. onCreate reads a JSON history entry and a CIF string from the
 * Intent, sets up the views, and requests the loan's detail. On a 200 response the detail is kept
 * in mHistoryDetail and drawn as a status badge, two key/value lists and a total. Pay opens a PIN
 * screen for a result, and onActivityResult hands the returned PIN to the payment call. A
 * successful payment is repacked into the extras of the PPOB success screen; otherwise a bottom
 * sheet offers home or contact.
 */
package com.dorvomex.mart.ui.activity.loan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.api.LoanAPI
import com.dorvomex.mart.model.APIModel.Misc.PaymentData
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaHistoryDetailRequest
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaPaymentRequest
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaHistoryDetailResponse
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaHistoryResponse
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaPaymentResponse
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import com.dorvomex.mart.model.localmodel.loan.KeyValue
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.DateUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.pref.Pref
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.contact.ContactActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryActivity.Companion.KEY_CIF_DATA
import com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryActivity.Companion.KEY_HISTORY_DATA
import com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryActivity.Companion.KEY_HISTORY_STATUS_AKTIF
import com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryActivity.Companion.KEY_HISTORY_STATUS_GAGAL
import com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryActivity.Companion.KEY_HISTORY_STATUS_JATUH_TEMPO
import com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryActivity.Companion.KEY_HISTORY_STATUS_LUNAS
import com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryActivity.Companion.KEY_HISTORY_STATUS_TUNGGAKAN
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentSuccessActivity
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity
import id.aldelio.oasis.adapters.product.LoanBankInaKeyValueHorizontalAdapter
import id.aldelio.oasis.adapters.product.LoanBankInaKeyValueVerticalAdapter

class LoanBankInaPaymentConfirmationActivity : AppActivity() {

    /**
     * Only loan_account_id is read from this, as the key of the detail request. If the extra is
     * absent it stays null and the request goes out with a null account id.
     */
    var mHistory: LoanBankInaHistoryResponse.History? = null
    /**
     * Set only by a successful detail callback. It gates both the Pay button and the PIN result,
     * and it supplies the values sent in the payment request.
     */
    var mHistoryDetail: LoanBankInaHistoryDetailResponse.Data? = null
    var mCif: String? = null
    /**
     * Request code for the PIN screen, matched in onActivityResult to pick out that result.
     */
    val KEY_CODE_INPUT_PIN = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_bank_ina_payment_confirmation)

        if (intent.hasExtra(KEY_HISTORY_DATA)){
            val str = intent.getStringExtra(KEY_HISTORY_DATA)
            // A null extra string makes Gson return null, which leaves mHistory null.
            mHistory = Gson().fromJson(str, LoanBankInaHistoryResponse.History::class.java)
        }
        if (intent.hasExtra(KEY_CIF_DATA)){
            mCif = intent.getStringExtra(KEY_CIF_DATA)
        }
        // The views and layout managers are set up before the detail request starts, so they
        // already exist when its callback assigns adapters and text.
        initView()
        initRecyclerview()
        callApiHistoryDetail()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled PIN screen or any other request code does nothing. The value read under
        // "pincode" may be null if the PIN screen did not set it.
        if (resultCode == Activity.RESULT_OK && requestCode == KEY_CODE_INPUT_PIN){
            if (data != null && mHistoryDetail != null){
                val pin = data.getStringExtra("pincode")
                callApiPayment(pin)
            }
        }
    }

    private fun initView(){
        findViewById<TextView>(R.id.tvToolbarTitle).text = "Konfirmasi"
        // The balance is the last value stored in preferences with "Rp" prepended; this screen
        // does not refresh it.
        findViewById<TextView>(R.id.tvDeposit).text = "Rp" + Pref.getPreference().getString("pref_last_balance")
        visible(findViewById<LinearLayout>(R.id.btnToolbarRightSignal))
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { this.onBackPressed() }
        findViewById<ImageView>(R.id.imgCloseInfo).setOnClickListener {
            gone(findViewById<LinearLayout>(R.id.infoLayout))
        }
        // Until the detail call succeeds, tapping Pay does nothing and shows no message.
        findViewById<Button>(R.id.btnPay).setOnClickListener { if (mHistoryDetail != null) gotoInputPin() }
    }

    private fun initRecyclerview(){
        findViewById<RecyclerView>(R.id.rvInfo).apply {
            layoutManager = LinearLayoutManager(applicationContext)
        }
        findViewById<RecyclerView>(R.id.rvDetailTagihan).apply {
            layoutManager = LinearLayoutManager(applicationContext)
        }
    }

    private fun callApiHistoryDetail(){
        // Both callbacks dismiss this dialog, so it never stays up after a response or a failure.
        showProgressDialog(R.string.loading_message)
        LoanAPI.historyDetailLoanBanakIna(LoanBankInaHistoryDetailRequest().apply {
            this.cif = mCif
            this.loan_account_id = mHistory?.loan_account_id
        }, object : ApiCallback<LoanBankInaHistoryDetailResponse>(){
            override fun onResponseSuccess(body: LoanBankInaHistoryDetailResponse?) {
                dismissProgressDialog()
                // On a non-200 response nothing is drawn and mHistoryDetail stays null, so Pay
                // stays inert.
                if (isSuccess200){
                    // The detail is stored before rendering, and the payment request later reads
                    // from this stored copy.
                    this@LoanBankInaPaymentConfirmationActivity.mHistoryDetail = body?.data
                    displayStatus(body?.data)
                    displayInfo(body?.data)
                    displayDetailTagihan(body?.data)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                dismissProgressDialog()
                onApiResponseError()
            }
        })
    }

    /**
     * The status text is shown as received. The colour comes from a case-insensitive match against
     * the history status keys, and the first match wins. GAGAL and TUNGGAKAN share the red style.
     * A null or unmatched status keeps the layout's default colours.
     */
    private fun displayStatus(data: LoanBankInaHistoryDetailResponse.Data?){
        findViewById<TextView>(R.id.tvStatus).text = data?.internal_status
        when {
            data?.internal_status?.equals(KEY_HISTORY_STATUS_LUNAS, true) == true -> {
                findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(this, R.color.green_new))
                findViewById<LinearLayout>(R.id.statusContainer).background = ContextCompat.getDrawable(this, R.drawable.bg_green_round_4)
            }
            data?.internal_status?.equals(KEY_HISTORY_STATUS_GAGAL, true) == true -> {
                findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(this, R.color.red_error))
                findViewById<LinearLayout>(R.id.statusContainer).background = ContextCompat.getDrawable(this, R.drawable.bg_red_round_4)
            }
            data?.internal_status?.equals(KEY_HISTORY_STATUS_TUNGGAKAN, true) == true -> {
                findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(this, R.color.red_error))
                findViewById<LinearLayout>(R.id.statusContainer).background = ContextCompat.getDrawable(this, R.drawable.bg_red_round_4)
            }
            data?.internal_status?.equals(KEY_HISTORY_STATUS_JATUH_TEMPO, true) == true -> {
                findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(this, R.color.orange))
                findViewById<LinearLayout>(R.id.statusContainer).background = ContextCompat.getDrawable(this, R.drawable.bg_orange_round_4)
            }
            data?.internal_status?.equals(KEY_HISTORY_STATUS_AKTIF, true) == true -> {
                findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(this, R.color.blue_new))
                findViewById<LinearLayout>(R.id.statusContainer).background = ContextCompat.getDrawable(this, R.drawable.bg_blue_round_4)
            }
        }

    }

    private fun displayInfo(data: LoanBankInaHistoryDetailResponse.Data?){
        val list = ArrayList<KeyValue>()
        list.add(KeyValue("No. Rekening Pinjaman", data?.loan_account_id))
        // A timestamp is split on "T", and only the part before it is passed to formatDate with
        // the patterns "dd MMM yyyy" and "yyyy-MM-dd". When the field is null, the safe-call chain
        // gives null, and toString() turns that into the text "null", which is what formatDate
        // then receives.
        list.add(KeyValue("Tanggal Pencairan", DateUtil.formatDate(data?.disbursement_date?.split("T")?.toTypedArray()?.get(0).toString(), "dd MMM yyyy", "yyyy-MM-dd")))
        list.add(KeyValue("Jangka Waktu", data?.tenor))
        list.add(KeyValue("Tanggal Jatuh Tempo", DateUtil.formatDate(data?.due_date?.split("T")?.toTypedArray()?.get(0).toString(), "dd MMM yyyy", "yyyy-MM-dd")))
        val mAdapter = LoanBankInaKeyValueVerticalAdapter(this, list)
        findViewById<RecyclerView>(R.id.rvInfo).adapter = mAdapter
    }

    private fun displayDetailTagihan(data: LoanBankInaHistoryDetailResponse.Data?){
        val list = ArrayList<KeyValue>()
        // Each amount is formatted by DataUtil.convertCurrency. A null field is passed to it
        // unchanged.
        list.add(KeyValue("Jumlah Pinjaman", DataUtil.convertCurrency(data?.loan_amount)))
        val date = data?.disbursement_date?.split("T")?.toTypedArray()?.get(0).toString()
        list.add(KeyValue("Total Bunga", DataUtil.convertCurrency(data?.interest_amount)))
        list.add(KeyValue("Denda", DataUtil.convertCurrency(data?.penalty)))
        list.add(KeyValue("Biaya Admin", DataUtil.convertCurrency(data?.admin_fee)))
        val mAdapter = LoanBankInaKeyValueHorizontalAdapter(this, list)
        findViewById<RecyclerView>(R.id.rvDetailTagihan).adapter = mAdapter
        // The total shown here comes from total_paid, the same field that callApiPayment sends.
        findViewById<TextView>(R.id.tvTotalTagihan).text = DataUtil.convertCurrency(data?.total_paid)
    }


    private fun gotoInputPin(){
        // PIN entry reuses RegisterPinResetActivity, with a "payment" flag and a product-type
        // constant. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of
        // that screen in the task.
        val intent = Intent(this@LoanBankInaPaymentConfirmationActivity, RegisterPinResetActivity::class.java)
        intent.apply {
            putExtra("payment", true)
            putExtra(RegisterPinResetActivity.KEY_PRODUCT_TYPE, RegisterPinResetActivity.KEY_PRODUCT_KTP_BINA)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivityForResult(intent, KEY_CODE_INPUT_PIN)
    }

    private fun callApiPayment(pin: String?){
        showProgressDialog(R.string.loading_message)
        LoanAPI.paymentLoanBankIna(LoanBankInaPaymentRequest().apply {
            this.cif = this@LoanBankInaPaymentConfirmationActivity.mCif
            // The account and amounts sent come from the detail response, not from the history
            // extra. The charged total is therefore the one shown in tvTotalTagihan. Pay and the
            // PIN result are ignored until the detail call has succeeded.
            this.loan_account_id = this@LoanBankInaPaymentConfirmationActivity.mHistoryDetail?.loan_account_id
            this.total_paid = this@LoanBankInaPaymentConfirmationActivity.mHistoryDetail?.total_paid
            this.admin_fee = this@LoanBankInaPaymentConfirmationActivity.mHistoryDetail?.admin_fee
            // Notes are always sent as an empty string.
            this.notes = ""
        }, object : ApiCallback<LoanBankInaPaymentResponse>(){
            override fun onResponseSuccess(body: LoanBankInaPaymentResponse?) {
                dismissProgressDialog()
                // On a 200 response the success screen opens. Any other status shows the server's
                // meta title and message.
                if (isSuccess200){
                    gotoPaymentSuccess(body?.data)
                } else {
                    // A null meta, title or message reaches the dialog as the text "null", because
                    // of toString().
                    displayPaymentErrorMessage(body?.meta?.title, body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                dismissProgressDialog()
                onApiResponseError()
            }

        })


    }

    /**
     * "Tutup" leads to the dashboard and "Bantuan" opens the contact screen. Neither action
     * finishes this activity itself.
     */
    private fun displayPaymentErrorMessage(title: String?, message: String?){
        val dialog = ConfirmationDialogBottomSheet(this, supportFragmentManager)
        dialog.apply {
            this.setTitle(title.toString())
            this.setMessage(message.toString())
            this.setIcon(R.drawable.warning_orange)
            this.setIsShowIcon(true)
            this.setPositiveButton("Tutup")
            this.setNegativeButton("Bantuan")
            this.setPositiveAction { gotoHome() }
            this.setNegativeAction { gotoBantuan() }
            this.show()
        }
    }

    private fun gotoBantuan() {
        startActivity(Intent(this, ContactActivity::class.java))
    }

    private fun gotoHome() {
        val homeIntent = Intent(this, DashboardActivity::class.java)
        // With NEW_TASK and CLEAR_TOP, an existing dashboard in the task is brought back and the
        // activities above it are cleared, this one included.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(homeIntent)
    }


    /**
     * Adapts the loan payment response to the three extras PpobPaymentSuccessActivity is given.
     * The key/value list goes inside a PpobOttoagPaymentResponseModel serialized to JSON. The
     * total goes into a Parcelable-style PpobPayment. A formatted total goes inside a
     * PpobInquiryResponse serialized to JSON. No other fields of these models are filled.
     */
    private fun gotoPaymentSuccess(loanBankInaPaymentResponseData: LoanBankInaPaymentResponse.Data?){
        val model = PpobOttoagPaymentResponseModel()
        model.data = PaymentData()
        val paymentData = model.data
        paymentData.keyValueList = loanBankInaPaymentResponseData?.key_value_list

        val ppobPayment = PpobPayment()
        // total_amount passes through toInt() before toLong(), so it is narrowed to the Int range
        // on the way.
        ppobPayment.totalPayment = loanBankInaPaymentResponseData?.total_amount?.toInt()?.toLong()

        val response = PpobInquiryResponse()
        response.data = PpobInquiryResponse.Data()
        response.data.total = DataUtil.convertCurrency(loanBankInaPaymentResponseData?.total_amount)


        val paymentIntent = Intent(this, PpobPaymentSuccessActivity::class.java)
        paymentIntent.putExtra("ppob_payment_success_data", Gson().toJson(model))
        paymentIntent.putExtra("ppob_payment_data", ppobPayment)
        paymentIntent.putExtra("ppob_inquiry_data", Gson().toJson(response))
        // This activity is not finished here, so it stays on the back stack beneath the success
        // screen.
        startActivity(paymentIntent)
    }

}
