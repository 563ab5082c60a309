/*
 * Sign-in screen that checks the phone and PIN fields and hands the sign-in to a LoginPresenter;
 * results come back through LoginActivityViewContract. onCreate asks for a version check. The
 * answer may show a forced-update dialog and, when the screen was opened with self-registration
 * data, fill the phone field and sign in automatically. When the server asks for an OTP,
 * OtpVerificationCBSActivity opens with request code 888, and an OK result sends the stored
 * sign-in again. A successful sign-in opens the dashboard and closes this screen.
 */
package com.dorvomex.mart.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Window
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.LoginRequestModel
import com.dorvomex.mart.model.APIModel.Response.CheckVersionResponseModel
import com.dorvomex.mart.model.APIModel.Response.selfRegister.SelfRegisterResponse
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.support.util.formValidation.FormValidation
import com.dorvomex.mart.support.util.widget.dialog.ErrorMessageDialog
import com.dorvomex.mart.ui.activity.LocalBaseActivity
import com.dorvomex.mart.ui.activity.register.selfRegister.SelfRegisterActivity
import com.dorvomex.mart.ui.component.dialog.OtpDialog
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher

class LoginActivity : LocalBaseActivity(), LoginActivityViewContract {
    private var perm1: Boolean = false
    private var perm3: Boolean = false
    private var smsVerifyCatcher: SmsVerifyCatcher? = null
    private val TAG = this.javaClass.simpleName
    private var mSelfRegisterResponse: SelfRegisterResponse? = null
    private val KEY_OTP_TYPE_LOGIN = "otp_typze_login"
    private val KEY_OTP_TYPE_UPDATE_STATUS = "otp_type_update_status"
    private var mOtpType = KEY_OTP_TYPE_LOGIN
    private val isCheckUserStatus = true
    private var mFormValidation: FormValidation? = null
    private var mPin = ""
    private var mPhone = ""
    private var otpDialog: OtpDialog? = null
    private var mUserId = 0
    private var model: LoginRequestModel = LoginRequestModel()
    /**
     * Built while the activity object is constructed, with the activity as both context and view;
     * the interactor behind it is created on first use, which is the version check at the end of
     * onCreate.
     */
    private var presenter: LoginPresenter = LoginPresenterImpl(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        SmartechHelper.handleDeepLinkAndCustomPayload(this, intent)
        initAllPermission()
        mFormValidation = FormValidation(this)
        initiate()
        findViewById<Button>(R.id.btnLogin).setOnClickListener { login() }
        // Runs after the views exist, because a successful check may write into etPhone and start
        // a sign-in.
        presenter.doVersionCheck()
    }

    /**
     * Both fields are required before the sign-in is sent.
     */
    private fun login() {
        mPhone = findViewById<EditText>(R.id.etPhone).text.toString()
        mPin = findViewById<EditText>(R.id.etPin).text.toString()
        // If FormValidation rejects either value, for example an empty PIN, only a toast appears
        // and nothing is sent; the presenter reads both fields from the views again rather than
        // using mPhone and mPin.
        if (!mFormValidation!!.isRequired(mPhone) || !mFormValidation!!.isRequired(mPin)) {
            showToast(getString(R.string.msg_login_required), this)
            return
        }
        presenter.doCallLogin()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 888 is the request code that loadOtpPage uses; on RESULT_OK the interactor resends its
        // stored sign-in, and any other result does nothing.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            presenter.doCallLoginOtp()
        }
    }

    override fun onStop() {
        super.onStop()
        if (smsVerifyCatcher != null) {
            smsVerifyCatcher!!.onStop()
        }
    }

    companion object {
        /**
         * Main entry point.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            println("Hello World!")
        }
    }

    override fun initiate() {
        // Without the extra the field stays null; the interactor parses the same extra separately
        // for the automatic sign-in.
        if (intent.hasExtra(SelfRegisterActivity.KEY_DATA_SELF_REGISTER)) {
            mSelfRegisterResponse =
                Gson().fromJson(
                    intent.getStringExtra(SelfRegisterActivity.KEY_DATA_SELF_REGISTER),
                    SelfRegisterResponse::class.java
                )
        }
    }

    override fun loadOtpPage(phone: String) {
        val intent = Intent(this, OtpVerificationCBSActivity::class.java)
        intent.putExtra("data_phone", phone)
        intent.putExtra("data_useer_id", mUserId)
        // model is this activity's own request field, separate from the request that the
        // interactor builds and resends.
        intent.putExtra("data_login_request", model)
        startActivityForResult(intent, 888)
    }

    override fun showProgressDialog() {
        super.showProgressDialog()
    }

    override fun hideProgressDialog() {
        super.hideProgressDialog()
    }

    override fun setEdittextPhoneNumber(numbers: String) {
        findViewById<EditText>(R.id.etPhone).setText(SpannableStringBuilder(numbers))
    }

    override fun startActivationConfirmationActivity(phone: String) {
        intent.putExtra("oconly", true)
        intent.putExtra("phone_data", phone)
    }

    /**
     * A signed-in merchant goes on to the dashboard.
     */
    override fun checkUserStatus() {
        if (SessionManager.isLoggedIn()) {
            startActivity(Intent(this, DashboardActivity::class.java))
            // Finishing takes the login screen off the back stack, so Back on the dashboard does
            // not return here.
            finish()
        }
    }

    override fun onApiFailed(title: String?, body: String) {
        // Hides the progress dialog first because a failing call may have shown one; title can be
        // null, since the login callback passes the server's title unchanged.
        hideProgressDialog()
        ErrorMessageDialog().showApiResponseError(this, title, body, supportFragmentManager)
    }

    /**
     * A newer version that the server marks as required is announced; the user can't dismiss it.
     */
    override fun updateDialog(data: CheckVersionResponseModel.CheckVersionResponseData?) {
        hideProgressDialog()
        // Null data or an optional update shows nothing; the forced dialog has no buttons, so
        // nothing here closes it.
        if (data != null && data.force_update) {
            AlertDialog.Builder(this)
                .setMessage(data.message)
                .setCancelable(false)
                .show()
        }
    }

    private fun checkOCTnC(isTnCAccepted: Boolean, phone: String) {
    }

    private fun getFeatureProduct() {
    }

    private fun getMerchantTheme() {
    }
}
