/*
 * Shows the merchant's name, MID and the installed app version, and sends taps to the profile
 * detail screen or the PIN reset screen. The profile comes from the KEY_DATA_PROFILE extra when
 * that extra holds a ProfileResponseData, and otherwise from SessionManager.
 */
package com.dorvomex.mart.ui.activity.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.ProfileResponseData
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.profile.ProfileDetailActivity
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * The settings screen: the merchant named in KEY_DATA_PROFILE (or, without it, the session's), a
 * way to the profile and to the PIN change, and the app's version.
 */
class SettingActivity : AppActivity() {

    companion object {
        /** The extra that carries the merchant's ProfileResponseData. */
        const val KEY_DATA_PROFILE = "data_profile"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.title_setting)
        findViewById<View>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }

        // as? yields null for a missing extra or for one of another type, so both cases fall back
        // to SessionManager.getUserProfile().
        val profile = intent.getSerializableExtra(KEY_DATA_PROFILE) as? ProfileResponseData
            ?: SessionManager.getUserProfile()
        // merchant_name wins; name is shown only when merchant_name is null.
        tvName.text = profile.merchant_name ?: profile.name
        // A null mid leaves just the label followed by a space.
        tvMid.text = getString(R.string.label_mid) + " " + (profile.mid ?: "")
        // versionName can be null, and "-" is shown then.
        tvVersion.text = getString(R.string.label_app_version) + " " +
                (packageManager.getPackageInfo(packageName, 0).versionName ?: "-")

        menuProfile.setOnClickListener { startActivity(Intent(this, ProfileDetailActivity::class.java)) }
        menuChangePin.setOnClickListener {
            startActivity(Intent(this, RegisterPinResetActivity::class.java).putExtra("resetFunc", true))
        }
    }
}
