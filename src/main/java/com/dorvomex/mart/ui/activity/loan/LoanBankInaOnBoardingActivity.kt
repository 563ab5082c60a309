/*
 * Handles the merchant's first visit to a Bank INA loan product. The product comes in as JSON and
 * its whitelist flag comes in as a boolean; together they set the toolbar title and whether "next"
 * can be pressed. Pressing it logs an event and asks LoanAPI for the bank's form address. A good
 * answer opens LoanBankInaWebViewActivity on that address, and any failure goes to
 * onApiResponseError.
 */
package com.dorvomex.mart.ui.activity.loan

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.api.LoanAPI
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaGetUrlRequest
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaGetUrlResponse
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelist
import com.dorvomex.mart.model.localmodel.WebViewContent
import com.dorvomex.mart.presenter.event.AppflyerEvtCaller
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.ui.activity.AppActivity

/**
 * First visit to the Bank INA loan, before any application: a merchant on the bank's whitelist
 * applies through the bank's web form; any other merchant can't apply yet.
 */
class LoanBankInaOnBoardingActivity : AppActivity() {

    companion object {
        /**
         * Name of the boolean extra that the caller sets to say whether the merchant may apply.
         */
        val KEY_WHITELIST_STATUS = "whitelist_status"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_bank_ina_on_boarding)
        // The product comes as a JSON string extra; without the extra, product is null and the
        // toolbar title is left empty.
        val product = intent.getStringExtra("bank_loan")?.let {
            Gson().fromJson(it, LoanBankListWhitelist::class.java)
        }
        findViewById<TextView>(R.id.tvToolbarTitle).text = product?.loanProductName
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }

        val btnNext = findViewById<Button>(R.id.btnNext)
        // A missing extra counts as false, so the button starts disabled unless the caller says
        // the merchant is whitelisted.
        btnNext.isEnabled = intent.getBooleanExtra(KEY_WHITELIST_STATUS, false)
        if (!btnNext.isEnabled) {
            // Swaps in the disabled background, so the button also looks unusable.
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_rounded_4_disable_bg)
        }
        // A disabled button receives no clicks, so apply runs only for whitelisted merchants.
        btnNext.setOnClickListener { apply(product?.loanProductName) }
    }

    private fun apply(title: String?) {
        AppflyerEvtCaller.ktpbinaMerchantPengajuan(applicationContext)
        // The dialog is dismissed first on both the success and failure paths, so it never stays
        // up after the request ends.
        showProgressDialog(R.string.loading_message)
        LoanAPI.getUrlLoanBanakIna(LoanBankInaGetUrlRequest().apply { device = "Android" },
            object : ApiCallback<LoanBankInaGetUrlResponse>() {
                override fun onResponseSuccess(body: LoanBankInaGetUrlResponse?) {
                    dismissProgressDialog()
                    val url = body?.data?.url
                    // Both isSuccess200 and a non-null url are needed; a success status with no
                    // url is handled as an error.
                    if (isSuccess200 && url != null) {
                        val content = WebViewContent()
                        content.title = title
                        content.url = url
                        // The title and address travel in a WebViewContent under
                        // "webview_content", the key LoanBankInaWebViewActivity reads; this screen
                        // stays on the back stack behind it.
                        startActivity(Intent(this@LoanBankInaOnBoardingActivity, LoanBankInaWebViewActivity::class.java)
                            .putExtra("webview_content", content))
                    } else {
                        onApiResponseError()
                    }
                }

                // A network failure gets the same error handling as a bad response.
                override fun onApiServiceFailed(throwable: Throwable?) {
                    dismissProgressDialog()
                    onApiResponseError()
                }
            })
    }
}
