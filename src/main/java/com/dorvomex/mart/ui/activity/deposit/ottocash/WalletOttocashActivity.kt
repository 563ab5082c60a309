/*
 * Shows the merchant's OttoCash wallet balance, asking the server for it each time the screen
 * resumes and showing the text the server sends back. The answer comes back through
 * onApiResponseCallback and is matched to the request by KEY_OTTOCASH_BALANCE. Error messages
 * appear as toasts.
 */
package com.dorvomex.mart.ui.activity.deposit.ottocash

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.balance.SingleBalanceResponse
import com.dorvomex.mart.presenter.dao.OCBIDao
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.ui.activity.AppActivity
import kotlinx.android.synthetic.main.activity_wallet_ottocash.*
import retrofit2.Response

/**
 * The merchant's OttoCash wallet: shows its balance as the server formats it.
 */
class WalletOttocashActivity : AppActivity() {

    /**
     * Sent with the request and checked in the callback, so responses that carry other codes are
     * ignored here.
     */
    private val KEY_OTTOCASH_BALANCE = 103

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_ottocash)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.title_wallet_ottocash)
        findViewById<View>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // Asked for again on every resume, so the balance is current after the user returns from
        // another screen.
        OCBIDao(this).getOttoCashBalance(BaseDao.getInstance(this, KEY_OTTOCASH_BALANCE).callback)
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(br, responseCode, response)
        if (responseCode != KEY_OTTOCASH_BALANCE) return
        // Success needs a response, an HTTP success status and a meta code of 200; any data,
        // balance or formatted text that is null shows "-".
        if (response != null && response.isSuccessful && (br as? BaseResponseModel)?.meta?.code == 200) {
            tvBalance.text = (br as SingleBalanceResponse).data?.balance?.formattedBalance ?: "-"
        } else {
            // Shows the server's meta message when the body has one, and otherwise the generic
            // error text.
            showToast((br as? BaseResponseModel)?.meta?.message ?: getString(R.string.text_error), this)
        }
    }

    /**
     * On a transport failure only the generic error is shown; the message passed in is not
     * displayed.
     */
    override fun onApiFailureCallback(message: String?, activity: BaseActivity?) {
        showToast(getString(R.string.text_error), this)
    }
}
