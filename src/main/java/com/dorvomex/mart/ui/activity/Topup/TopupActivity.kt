package com.dorvomex.mart.ui.activity.Topup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.pref.Pref
import com.dorvomex.mart.ui.activity.AppActivity

/**
 * The deposit top-up screen: the last known deposit balance and the ways to top it up; the ATM
 * way opens its instructions (TopupDetailActivity).
 */
class TopupActivity : AppActivity() {

    companion object {
        /** Set when the top-up is opened from the merchant app's own deposit history. */
        const val KEY_IS_ALDELIO = "is_aldelio"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topup)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.title_topup_deposit)
        findViewById<View>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }

        val balance = try {
            DataUtil.convertCurrency(DataUtil.getDigit(Pref.getPreference().getString("pref_last_balance")))
        } catch (e: Exception) {
            "-"
        }
        findViewById<TextView>(R.id.tvTopupBalance).text = balance
        findViewById<View>(R.id.btnTopupAtm).setOnClickListener {
            startActivity(Intent(this, TopupDetailActivity::class.java))
        }
    }
}
