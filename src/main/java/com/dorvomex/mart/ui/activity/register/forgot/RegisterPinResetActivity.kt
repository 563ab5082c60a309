/*
 * Runs a small state machine over one PIN field. onCreate reads resetFunc and calls showStep,
 * which clears the field and sets the title. Each Next tap goes to onPinEntered: it checks for six
 * digits, then either returns the PIN at once or, in reset mode, moves step from STEP_OLD to
 * STEP_NEW to STEP_CONFIRM while keeping oldPin and newPin. A matching confirmation calls
 * changePin, which encrypts both PINs and sends them with the session's phone. A refusal or
 * failure goes to showError, which resets the step and both PINs.
 */
package com.dorvomex.mart.ui.activity.register.forgot

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.dorvomex.mart.R
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.RequestSetupPin
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.encryption.RSAEncryption
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.Popup
import kotlinx.android.synthetic.main.activity_register_pin_reset.*

/**
 * The PIN screen. With "resetFunc" it changes the merchant's PIN: the old PIN, the new PIN and the
 * new PIN again, then the server checks the old one. With "confirm" or "payment" it only asks for
 * the PIN and returns it, as typed, in the result's "pincode" extra; the caller encrypts it.
 */
class RegisterPinResetActivity : AppActivity() {

    companion object {
        const val KEY_PRODUCT_TYPE = "product_type"
        const val KEY_PRODUCT_KTP_BINA = "product_ktp_bina"
        /**
         * The result extra key, which PpobConfirmationActivity reads through this constant.
         */
        const val KEY_PIN_CODE = "pincode"
        /**
         * The reset steps run in this order: old PIN, new PIN, confirmation.
         */
        private const val STEP_OLD = 0
        private const val STEP_NEW = 1
        private const val STEP_CONFIRM = 2
    }

    // Read once in onCreate; while false, the first valid entry ends the screen and no step is
    // used.
    private var isResetFunc = false
    private var step = STEP_OLD
    private var oldPin = ""
    private var newPin = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_pin_reset)
        isResetFunc = intent.getBooleanExtra("resetFunc", false)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.title_pin_screen)
        findViewById<android.view.View>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        btnNext.setOnClickListener { onPinEntered(etPin.text.toString()) }
        showStep()
    }

    private fun showStep() {
        // Clearing on every step makes each step start with an empty field.
        etPin.setText("")
        tvPinTitle.text = getString(
            if (!isResetFunc) R.string.title_pin_payment
            else when (step) {
                STEP_OLD -> R.string.title_pin_old
                STEP_NEW -> R.string.title_pin_new
                else -> R.string.title_pin_confirm
            }
        )
    }

    private fun onPinEntered(pin: String) {
        // Exactly six digits: 12345, 1234567 and 12a456 are refused with a toast, and the step
        // stays the same.
        if (!pin.matches(Regex("\\d{6}"))) {
            showToast(getString(R.string.msg_pin_6_digit), this)
            return
        }
        if (!isResetFunc) {
            setResult(RESULT_OK, Intent().putExtra(KEY_PIN_CODE, pin))
            finish()
            return
        }
        // Example: 111111, 222222, 222222 moves OLD to NEW to CONFIRM, then calls changePin with
        // oldPin 111111 and newPin 222222; 111111, 222222, 333333 goes back to STEP_NEW instead.
        when (step) {
            STEP_OLD -> {
                oldPin = pin
                step = STEP_NEW
            }
            STEP_NEW -> {
                newPin = pin
                step = STEP_CONFIRM
            }
            else -> if (pin != newPin) {
                // A confirmation that differs asks for the new PIN again; nothing is sent.
                showToast(getString(R.string.msg_pin_not_match), this)
                step = STEP_NEW
            } else {
                changePin()
                // Returning here skips showStep, so the field keeps its text while the request
                // runs.
                return
            }
        }
        showStep()
    }

    private fun changePin() {
        showProgressDialog()
        val rsa = RSAEncryption()
        // Each PIN is encrypted separately; the arguments are the phone, then the new PIN, then
        // the old one.
        val request = RequestSetupPin(SessionManager.getPhone(), rsa.encryptData(newPin), rsa.encryptData(oldPin))
        OttofinAPI.changePin(request, object : ApiCallback<BaseResponseModel>() {
            override fun onResponseSuccess(body: BaseResponseModel?) {
                hideProgressDialog()
                // On success a toast shows and the screen finishes without setting a result.
                if (isSuccess200) {
                    showToast(getString(R.string.msg_pin_changed), this@RegisterPinResetActivity)
                    finish()
                } else {
                    // The server's message is shown when present, otherwise the generic error
                    // text.
                    showError(body?.meta?.message ?: getString(R.string.text_error))
                }
            }

            override fun onApiServiceFailed(throwable: Throwable) {
                hideProgressDialog()
                showError(getString(R.string.text_error))
            }
        })
    }

    /**
     * Shows the refusal and starts again from the old PIN.
     */
    private fun showError(message: String) {
        step = STEP_OLD
        // Both stored PINs are cleared, so nothing from the refused attempt carries into the next
        // one.
        oldPin = ""
        newPin = ""
        showStep()
        val popup = Popup()
        popup.title = message
        popup.hideBtnNegative = true
        popup.positiveButton = getString(R.string.button_ok)
        popup.imagePopupLogo = R.drawable.warning_orange
        // The popup is shown only while the activity is alive, since the reply can arrive after it
        // has been closed.
        if (!(isDestroyed || isFinishing)) popup.singleShow(supportFragmentManager, "ErrorDialog")
    }
}
