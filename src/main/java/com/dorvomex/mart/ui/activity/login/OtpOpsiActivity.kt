/*
 * Lets the user pick SMS or WhatsApp for OTP delivery and returns the choice to the caller. Both
 * rows show the phone number from the intent. Tapping a row highlights it, resets the other row,
 * shows the Next button and records the choice in opsi. A preselected option from the intent is
 * applied by simulating a tap. Next returns RESULT_OK with the choice under KEY_OPSI and finishes.
 */
package com.dorvomex.mart.ui.activity.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.CustomButton

class OtpOpsiActivity : AppActivity() {

    companion object {
        const val KEY_PHONE_NUMBER = "phone_number"
        /**
         * Key of the result extra that carries the chosen channel, "sms" or "whatsapp".
         */
        const val KEY_OPSI = "data_phone"
        const val KEY_OTP_OPTION = "otp_option"
    }

    /**
     * Empty until a row is tapped, then "sms" or "whatsapp".
     */
    var opsi = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_opsi)
        findViewById<TextView>(R.id.tvToolbarTitle).text = "Opsi Pengiriman OTP"
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }

        val scale = resources.displayMetrics.density
        // Rounds dp to pixels: at density 2.0, 12 * 2.0 + 0.5 = 24.5, which truncates to 24 px.
        val padding = (12 * scale + 0.5f).toInt() //convert 12dp padding into pixels

        findViewById<TextView>(R.id.sms_text).text = intent.getStringExtra(KEY_PHONE_NUMBER)
        findViewById<TextView>(R.id.wa_text).text = intent.getStringExtra(KEY_PHONE_NUMBER)

        findViewById<LinearLayout>(R.id.sms).setOnClickListener {
            it.background = getDrawable(R.drawable.white_grey_border_rounder_5_bg_onclick)
            findViewById<LinearLayout>(R.id.whatsapp).background =
                getDrawable(R.drawable.white_grey_border_rounded_5_bg)
            // Padding is set again on both rows because swapping a background drawable can replace
            // a view's padding with the drawable's own.
            it.setPadding(padding, padding, padding, padding)
            findViewById<LinearLayout>(R.id.whatsapp).setPadding(padding, padding, padding, padding)
            findViewById<CustomButton>(R.id.btnNext).visible()
            opsi = "sms"
        }
        findViewById<LinearLayout>(R.id.whatsapp).setOnClickListener {
            it.background = getDrawable(R.drawable.white_grey_border_rounder_5_bg_onclick)
            findViewById<LinearLayout>(R.id.sms).background =
                getDrawable(R.drawable.white_grey_border_rounded_5_bg)
            it.setPadding(padding, padding, padding, padding)
            findViewById<LinearLayout>(R.id.sms).setPadding(padding, padding, padding, padding)
            findViewById<CustomButton>(R.id.btnNext).visible()
            opsi = "whatsapp"
        }

        if (intent.hasExtra(KEY_OTP_OPTION)) {
            // Any value other than "SMS" in any case, including a null extra, selects WhatsApp.
            if (intent.getStringExtra(KEY_OTP_OPTION).equals("SMS", ignoreCase = true)) {
                // performClick runs the listeners set above, so they must be registered before
                // this block.
                findViewById<LinearLayout>(R.id.sms).performClick()
            } else {
                findViewById<LinearLayout>(R.id.whatsapp).performClick()
            }

        }

        findViewById<CustomButton>(R.id.btnNext).setOnClickListener {
            try {
                val intent = Intent()
                intent.putExtra(KEY_OPSI, opsi)
                // The caller reads the choice from KEY_OPSI in the result data.
                setResult(Activity.RESULT_OK, intent)
                finish()
            } catch (e: NullPointerException) {
                if (opsi.equals("whatsapp", ignoreCase = true)) {
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.whatsapp")
                            )
                        )
                    } catch (ex: android.content.ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
                            )
                        )
                    }
                }
            }
        }

    }
}
