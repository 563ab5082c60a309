/*
 * Alternate onboarding screen with a web view and a consent checkbox; Next starts disabled and
 * opens the account-number input screen only while the box is ticked.
 */
package com.dorvomex.mart.ui.activity.accountBinding.onBoarding

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.accountBinding.inputNoRekening.AccountBindingInputNoRekActivity

class AccountBindingOnboaringActivityV2 : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_binding_on_boardingv2)
        initView()
    }


    private fun initView() {
        findViewById<WebView>(R.id.acb_web).loadUrl("")
        // Starts disabled, so nothing happens before the user ticks the box.
        togglebutton(false)
        findViewById<CheckBox>(R.id.acb_cb).setOnCheckedChangeListener { checkbox, isChecked ->
            togglebutton(isChecked)

        }

    }

    /**
     * Besides setting the enabled flag, this attaches the navigation listener when true and
     * removes it when false, so unticking fully detaches the action.
     */
    private fun togglebutton(toggleValue: Boolean) {
        findViewById<Button>(R.id.btnNext).isEnabled = toggleValue
        if (toggleValue) {
            findViewById<Button>(R.id.btnNext).setOnClickListener {
                startActivity(Intent(this, AccountBindingInputNoRekActivity::class.java))

            }
        } else {
            findViewById<Button>(R.id.btnNext).setOnClickListener(null)
        }
    }
}
