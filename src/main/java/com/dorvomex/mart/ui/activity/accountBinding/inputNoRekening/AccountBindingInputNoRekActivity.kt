/*
 * Collects an account number, checks it as it is typed, and hands it to
 * AccountBindingWebviewActivity. Each edit and each Next click run validateNoRekening, which sets
 * the Next button's enabled state and background and the error label from one required-field
 * check. Next moves on only if that check passes. A second button opens another installed app by
 * its package name or, when that app is absent, its store listing.
 */
package com.dorvomex.mart.ui.activity.accountBinding.inputNoRekening

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.SystemUtil
import com.dorvomex.mart.support.util.formValidation.FormValidation
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.onChange
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.accountBinding.webviewBinding.AccountBindingWebviewActivity

class AccountBindingInputNoRekActivity : AppActivity() {
    var isValidateEnable: Boolean = false
    var formValidation = FormValidation(this)
    /**
     * Registered in a property initializer, so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_binding_input_no_rek)
        initView()

    }

    private fun initView() {
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.account_binding_input_no_rek)

       findViewById<EditText>(R.id.etNoRekening).onChange {
           validateNoRekening()
       }

       findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
           onBackPressedDispatcher.onBackPressed()
       }

       findViewById<Button>(R.id.btnNext).setOnClickListener {
           // Checks again at click time, since the button's state before the first edit comes from
           // the layout rather than from validation.
           if (validateNoRekening()) {
               var intent = Intent(this, AccountBindingWebviewActivity::class.java)
               // The number is read fresh from the field and passed unchanged under the key
               // "norekdata", which the next activity must read using the same key.
               intent.putExtra("norekdata", findViewById<EditText>(R.id.etNoRekening).text.toString())
               startActivity(intent)
           }

       }
       findViewById<Button>(R.id.btnCreateAccount).setOnClickListener {
           gotoBinaApp()
       }
    }

    private fun validateNoRekening(): Boolean {
        val result = formValidation.isRequired(findViewById<EditText>(R.id.etNoRekening).text.toString())
        // When this disables Next, its click listener stops firing until an edit to the field
        // passes the check again.
        findViewById<Button>(R.id.btnNext).isEnabled = result
        if (result){
            findViewById<TextView>(R.id.tvNoRekError).gone()
            findViewById<Button>(R.id.btnNext).background = ContextCompat.getDrawable(
                this, R.drawable.button_blue_rad8)
        }else{
            findViewById<TextView>(R.id.tvNoRekError).visible()
            findViewById<Button>(R.id.btnNext).background = ContextCompat.getDrawable(
                this, R.drawable.button_blue_rounded_8_disable_bg)
        }

        return result
    }

    private fun gotoBinaApp(){
        val appPackageName = "id.bankina.digital"
        if (SystemUtil.isInstalled(this, appPackageName)) {
            // getLaunchIntentForPackage returns null for a package with no launcher entry, and in
            // that case nothing starts.
            val launchIntent = packageManager.getLaunchIntentForPackage(appPackageName)
            if (launchIntent != null) {
                startActivity(launchIntent)
            }
        } else {
            // The market: URI opens the store app; if no app handles it, the
            // ActivityNotFoundException falls through to the https store page opened in a browser.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }
    }
}
