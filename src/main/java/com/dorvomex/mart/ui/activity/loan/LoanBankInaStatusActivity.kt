/*
 * Shows the state of a loan application passed in through the launching intent and, for approved
 * or rejected states, fetches a URL from the server and opens it in a web view screen. onCreate
 * reads the status string and an optional JSON-encoded whitelist entry, then displayStatus picks
 * one of three screen layouts. Pressing next in an approved or rejected state calls
 * getUrlLoanBankIna, which shows a progress dialog and sends a request tagged 812.
 * onApiResponseCallback closes the dialog and, for a successful 812 reply with data, opens the web
 * view titled with the loan product name.
 */
package com.dorvomex.mart.ui.activity.loan

import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaGetUrlRequest
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaGetUrlResponse
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelist
import com.dorvomex.mart.model.localmodel.WebViewContent
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao
import com.dorvomex.mart.presenter.event.AppflyerEvtCaller
import com.dorvomex.mart.ui.activity.AppActivity

import kotlinx.android.synthetic.main.activity_loan_bank_ina_status.*

import retrofit2.Response

class LoanBankInaStatusActivity : AppActivity() {

    companion object {
        /**
         * Intent extra key; the remaining constants are lowercase status values compared against
         * the lowercased loanStatus.
         */
        val KEY_LOAN_STATUS = "loan_status"
        val KEY_LOAN_STATUS_ON_PROGRESS = "pending"
        val KEY_LOAN_STATUS_APPROVE = "approved"
        val KEY_LOAN_STATUS_APPROVE_BY_USER = "approved by user"
        val KEY_LOAN_STATUS_CONFIRMED_BY_USER = "confirmed by user"
        val KEY_LOAN_STATUS_REJECT = "rejected"
        val KEY_LOAN_STATUS_REJECT_BY_USER = "rejected by user"
    }

    /**
     * Stays null when the extra is absent; displayStatus then shows the in-progress screen and the
     * next button does nothing.
     */
    var loanStatus: String? = null
    /**
     * Parsed from the "bank_loan" JSON extra and used only for the web view title.
     */
    var mLoanBankListWhitelist: LoanBankListWhitelist? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_bank_ina_status)
        if(intent.hasExtra(KEY_LOAN_STATUS)) {
            loanStatus = intent.getStringExtra(KEY_LOAN_STATUS)
        }

        if(intent.hasExtra("bank_loan")) {
            val mLoanBankWhitelist = intent.getStringExtra("bank_loan")
            mLoanBankListWhitelist = Gson().fromJson(mLoanBankWhitelist, LoanBankListWhitelist::class.java)
        }
        initView()
        displayStatus()
    }

    private fun initView() {
        btnBack.setOnClickListener {
            onBackPressed()
        }

        btnNext.setOnClickListener {
            btnNextPressed()
        }
    }

    private fun btnNextPressed() {
        // The status is lowercased before matching the lowercase constants.
        // Statuses not listed leave the button with no action.
        when (loanStatus?.toLowerCase()) {
            // Pending does nothing here, which matches the disabled-looking background set by
            // updateUiStatusOnProgress.
            KEY_LOAN_STATUS_ON_PROGRESS -> {
                // do nothing
            }
            // Approved and rejected both request the same URL. "approved by user" shows the
            // approved screen, but pressing next does nothing because it is not listed here.
            KEY_LOAN_STATUS_APPROVE -> {
                getUrlLoanBankIna()
            }

            KEY_LOAN_STATUS_REJECT -> {
                getUrlLoanBankIna()
            }
        }
    }

    private fun displayStatus() {
        // Example: "Approved" becomes "approved" and gets the approved screen. Null, or an
        // unmatched value such as "confirmed by user", falls to the in-progress screen.
        when(loanStatus?.toLowerCase()) {
            KEY_LOAN_STATUS_ON_PROGRESS -> updateUiStatusOnProgress()
            KEY_LOAN_STATUS_APPROVE -> updateUiStatusApproved()
            KEY_LOAN_STATUS_APPROVE_BY_USER -> updateUiStatusApproved()
            KEY_LOAN_STATUS_REJECT -> updateUiStatusRejected()
            KEY_LOAN_STATUS_REJECT_BY_USER -> updateUiStatusRejected()
            else -> updateUiStatusOnProgress()
        }
    }

    /**
     * All three screen methods write the same set of views, so whichever runs last fully decides
     * the screen. They differ in the third step's label, colour and icon, the main image, and the
     * button.
     */
    private fun updateUiStatusOnProgress(){
        tvStatusTitle.text = "Proses Verifikasi Bank"
        tvStatusDesc.text = "Data kamu dalam proses verifikasi oleh pihak bank"
        tvStatus1.text = "Pengisian Form Pengajuan"
        tvStatus2.text = "Pengajuan Diproses"
        tvStatus3.text = "Pengajuan Diterima"

        btnNext.text = "Lanjut"
        tvStatus3.setTextColor(ContextCompat.getColor(this, R.color.grey6))
        imgStatus3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_loan_status_number_3))
        imgMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_loan_bank_ina_status_1))
        // This only changes how the button looks. The click listener stays attached, and
        // btnNextPressed decides whether a press does anything.
        btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_rounded_4_disable_bg)
    }

    private fun updateUiStatusApproved(){
        tvStatusTitle.text = "Pengajuan Pinjaman Digital BINA Disetujui"
        tvStatusDesc.text = "Selamat, pengajuan kamu diterima! Segera klik Lanjut dan terima penawaran yang diberikan."
        tvStatus1.text = "Pengisian Form Pengajuan"
        tvStatus2.text = "Pengajuan Diproses"
        tvStatus3.text = "Pengajuan Diterima"

        btnNext.text = "Lanjut"
        tvStatus3.setTextColor(ContextCompat.getColor(this, R.color.ocean_blue_4))
        imgStatus3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checked_blue_circle_border))
        imgMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_loan_bank_ina_status_2))
        btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_rounded_4_bg)
    }

    private fun updateUiStatusRejected(){
        tvStatusTitle.text = "Pengajuan Pinjaman Digital BINA Ditolak"
        tvStatusDesc.text = "Mohon maaf, pengajuan kamu tidak dapat di proses lebih lanjut. Silakan ajukan ulang"
        tvStatus1.text = "Pengisian Form Pengajuan"
        tvStatus2.text = "Pengajuan Diproses"
        tvStatus3.text = "Pengajuan Ditolak"

        btnNext.text = "Ajukan Ulang"
        tvStatus3.setTextColor(ContextCompat.getColor(this, R.color.red_error))
        imgStatus3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_loan_status_rejected))
        imgMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_loan_bank_ina_status_3))
        btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_rounded_4_bg)
    }

    /**
     * Wraps the URL and title in a WebViewContent passed under the "webview_content" extra. A null
     * URL is passed through as is.
     */
    private fun gotoWebview(url: String?) {
        var activityIntent: Intent? = null
        val webViewContent = WebViewContent()
        activityIntent = Intent(this, LoanBankInaWebViewActivity::class.java)
        // Without a whitelist entry, or with no product name, the title is an empty string.
        webViewContent.title = mLoanBankListWhitelist?.loanProductName?.toString() ?: ""
        webViewContent.url = url
        activityIntent!!.putExtra("webview_content", webViewContent)
        startActivity(activityIntent)
    }

    private fun getUrlLoanBankIna() {
        // The event is logged on every press, before the request is sent and whatever its outcome.
        AppflyerEvtCaller.ktpbinaMerchantRegistered(applicationContext)
        val dialog = ProgressDialogComponent.showProgressDialog(this, getString(R.string.mohon_menunggu), false)
        dialog.show()
        val request: LoanBankInaGetUrlRequest = LoanBankInaGetUrlRequest()
        request.device = "Android"

        val dao = PinjamanDao(this)
        // The number 812 given to BaseDao is the same responseCode that onApiResponseCallback
        // matches to handle this reply.
        dao.getUrlLoanBanakIna(request, BaseDao.getInstance(
            this,
            812
        ).callback
        )
    }

    override fun onApiResponseCallback(
        br: BaseResponse?,
        responseCode: Int,
        response: Response<*>?
    ) {
        // The dialog is dismissed first, so it also closes on null or unsuccessful responses that
        // return early below.
        ProgressDialogComponent.dismissProgressDialog(this)
        if (br == null || response == null) return
        if (!response.isSuccessful) {
            return
        }

        when (responseCode) {
            812 -> {
                // This cast assumes every 812 reply carries a LoanBankInaGetUrlResponse.
                br as LoanBankInaGetUrlResponse
                if (response.isSuccessful) {
                    // With no data, nothing opens and the user stays on the status screen.
                    br.data?.let {
                        gotoWebview(it.url)
                    }
                }
            }
        }
    }
}
