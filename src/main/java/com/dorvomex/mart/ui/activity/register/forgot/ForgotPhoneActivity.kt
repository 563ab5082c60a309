package com.dorvomex.mart.ui.activity.register.forgot

import android.content.Intent
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.login.LoginActivity

/**
 * The forgot-phone screen that QuadrantConstants names; its message dialog (CustomDialog) returns
 * from here to the login.
 */
class ForgotPhoneActivity : AppActivity() {

    fun backToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
