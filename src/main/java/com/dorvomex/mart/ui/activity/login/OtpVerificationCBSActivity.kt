/*
 * Collects a six-digit OTP typed one character per field, sends it for validation and hands it
 * back to the calling activity on success. onCreate reads the phone and login-request extras into
 * the request models, then initView wires the fields, buttons and a five-minute countdown. Filling
 * a field moves focus forward, emptying one or pressing delete moves it back, and Next is enabled
 * only once all six fields hold text. Next calls validateOtp, whose result returns through
 * onApiResponseCallback under request code 101. When the countdown ends, Resend appears; it clears
 * the fields, restarts the timer and requests a new OTP under request code 100.
 */
package com.dorvomex.mart.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.widget.EditText

import androidx.core.content.ContextCompat

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.LoginRequestModel
import com.dorvomex.mart.model.APIModel.Request.RequestValidateOtp
import com.dorvomex.mart.model.APIModel.Request.ResetOtpPinRequestModel
import com.dorvomex.mart.presenter.dao.AuthDao
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.onChange
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.widget.dialog.ErrorMessageDialog
import com.dorvomex.mart.ui.activity.AppActivity
import kotlinx.android.synthetic.main.activity_otp_verification.*

import retrofit2.Response
import java.util.concurrent.TimeUnit

class OtpVerificationCBSActivity : AppActivity() {

    companion object {
        const val KEY_DATA_OTP = "data_otp"
        const val KEY_DATA_PHONE = "data_phone"
        const val KEY_DATA_USER_ID = "data_useer_id"
        const val KEY_DATA_OTP_REQUEST = "data_otp_request"
        const val KEY_DATA_LOGIN = "data_login_request"
    }

    var mPhone = ""
    var mUserId = 0
    /**
     * Request codes passed to BaseDao.getInstance and matched in onApiResponseCallback; that
     * method acts only on KEY_API_VALIDATE_OTP, so a resend response gets no handling beyond the
     * superclass.
     */
    val KEY_API_VALIDATE_OTP = 101
    val KEY_API_RESEND_OTP = 100

    var requestValidateOtp = RequestValidateOtp()
    var modelLogin = LoginRequestModel()
    var resetOtpPinRequestModel = ResetOtpPinRequestModel()
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verification)
        if (intent.hasExtra(KEY_DATA_PHONE)) {
            mPhone = intent?.getStringExtra(KEY_DATA_PHONE)!!
            requestValidateOtp.phone = mPhone
        }
        if (intent.hasExtra(KEY_DATA_LOGIN)) {
            modelLogin = intent.getSerializableExtra(KEY_DATA_LOGIN) as LoginRequestModel
            // Depends on the phone extra being read first; if KEY_DATA_PHONE is absent, the resend
            // request carries mPhone's initial empty value.
            resetOtpPinRequestModel.phone = mPhone
            resetOtpPinRequestModel.latitude = modelLogin.latitude
            resetOtpPinRequestModel.longitude = modelLogin.longitude
            // Resend asks for SMS delivery with no security answer, using question id 0.
            resetOtpPinRequestModel.send_otp_via = "sms"
            resetOtpPinRequestModel.answer = ""
            resetOtpPinRequestModel.security_question_id = 0
        }

        initView()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    private fun initView() {
        tvPhoneInfo.text = getString(R.string.otp_verification_phone_info, mPhone)
        btnToolbarBack.setOnClickListener { onBackPressed() }
        resetForm()
        // Next stays disabled until validateForm finds all six fields filled and calls
        // inputOtpComplete.
        btnNext.isEnabled = false
        // Each field's change callback passes its 1-based position, which setInput uses to pick
        // the neighbouring field.
        et1.onChange { input ->
            setInput(input, 1)
        }
        et2.onChange { input ->
            setInput(input, 2)
        }
        et3.onChange { input ->
            setInput(input, 3)
        }
        et4.onChange { input ->
            setInput(input, 4)
        }
        et5.onChange { input ->
            setInput(input, 5)
        }
        et6.onChange { input ->
            setInput(input, 6)
        }

        btnNext.setOnClickListener {
            validateOtp(getOtp())
        }

        btnResend.setOnClickListener {
            // Resend hides itself until the restarted countdown finishes and onFinish shows it
            // again.
            btnResend.gone()
            startTimer()
            resetForm()
            resendOtp()
        }
        startTimer()
    }

    private fun startTimer() {
        // Cancelling the old timer first stops two countdowns from writing to tvTimer at once
        // after a resend.
        countDownTimer?.cancel()
        // 300000 ms is five minutes, ticking once per second.
        countDownTimer = object : CountDownTimer(300000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvTimer.setTextColor(ContextCompat.getColor(this@OtpVerificationCBSActivity, R.color.ocean_blue))
                // Minutes are whole minutes left, and seconds are total seconds minus those
                // minutes; for 125000 ms this gives 2 and 125 - 120 = 5, shown as "02 : 05".
                tvTimer.text = "" + String.format("%02d : %02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
            }

            override fun onFinish() {
                tvTimer.text = getString(R.string.message_otp_exp)
                tvTimer.setTextColor(ContextCompat.getColor(this@OtpVerificationCBSActivity, R.color.cherry_red))
                btnResend.visible()
            }
        }.start()
    }

    /**
     * An emptied field disables Next and steps focus back; a filled field steps forward, and field
     * 6 runs validateForm instead of moving focus.
     */
    private fun setInput(input: String, position: Int) {
        if (input.isEmpty()) {
            btnNext.isEnabled = false
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
            moveBack(position)
        } else {
            moveForward(position)
        }
    }

    private fun moveForward(position: Int) {
        when (position) {
            1 -> setFocus(et2)
            2 -> setFocus(et3)
            3 -> setFocus(et4)
            4 -> setFocus(et5)
            5 -> setFocus(et6)
            6 -> validateForm()
        }
    }

    private fun moveBack(position: Int) {
        when (position) {
            2 -> setFocus(et1)
            3 -> setFocus(et2)
            4 -> setFocus(et3)
            5 -> setFocus(et4)
            6 -> setFocus(et5)
        }
    }

    private fun setFocus(editText: EditText?) {
        // The focus change is posted rather than run directly, so it happens after the current
        // text-change or key callback has returned.
        android.os.Handler().postDelayed({
            editText?.requestFocus()
            editText?.setSelection(editText.text.length)
        }, 10)
    }

    /**
     * This is reached only when field 6 gets text, so earlier fields may still be empty; focus
     * then jumps to the first empty one and Next stays disabled.
     */
    private fun validateForm() {
        if (et1.text.toString() == ""
            || et2.text.toString() == ""
            || et3.text.toString() == ""
            || et4.text.toString() == ""
            || et5.text.toString() == ""
            || et6.text.toString() == "") {
            if (et1.text.toString() == "") {
                setFocus(et1)
            } else if (et2.text.toString() == "") {
                setFocus(et2)
            } else if (et3.text.toString() == "") {
                setFocus(et3)
            } else if (et4.text.toString() == "") {
                setFocus(et4)
            } else if (et5.text.toString() == "") {
                setFocus(et5)
            } else if (et6.text.toString() == "") {
                setFocus(et6)
            }
            btnNext.isEnabled = false
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
        } else {
            inputOtpComplete(getOtp())
        }
    }

    private fun getOtp(): String {
        // Fields are joined in order 1 to 6, so any empty field just shortens the resulting
        // string.
        return et1.text.toString() + et2.text.toString() + et3.text.toString() + et4.text.toString() +
                et5.text.toString() +
                et6.text.toString()
    }

    private fun inputOtpComplete(otp: String) {
        // This is the only place that enables Next and gives it the blue selector background.
        btnNext.isEnabled = true
        btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_selector)
    }

    private fun resetForm() {
        et1.setText("")
        et2.setText("")
        et3.setText("")
        et4.setText("")
        et5.setText("")
        et6.setText("")
        // After clearing, focus returns to the first field so typing restarts from the beginning.
        setFocus(et1)
    }

    /**
     * On delete key-down, focus moves to the previous field; the event still goes to super, so the
     * focused field also handles the deletion normally.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DEL -> {
                    if (et6.isFocused) {
                        setFocus(et5)
                    } else if (et5.isFocused) {
                        setFocus(et4)
                    } else if (et4.isFocused) {
                        setFocus(et3)
                    } else if (et3.isFocused) {
                        setFocus(et2)
                    } else if (et2.isFocused) {
                        setFocus(et1)
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(br, responseCode, response)
        // Success requires a non-null response and meta with code 200; anything else counts as
        // failure.
        val isSuccess = br != null && br.baseMeta != null && br.baseMeta.code == 200

        if (isSuccess && responseCode == KEY_API_VALIDATE_OTP) {
            val intent = Intent()
            // The entered OTP is placed in the result under two keys, and the activity finishes
            // with RESULT_OK.
            intent.putExtra("data_pindata_pin", getOtp())
            intent.putExtra(KEY_DATA_OTP, getOtp())
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (responseCode == KEY_API_VALIDATE_OTP) {
            ErrorMessageDialog().showApiResponseError(this, br?.baseMeta?.message ?: "", "", supportFragmentManager)
        }
    }

    private fun validateOtp(otp: String) {
        requestValidateOtp.otp_code = otp
        // Validation always uses the "reset" OTP type, with the phone read from the intent.
        requestValidateOtp.otp_type = "reset"
        requestValidateOtp.phone = mPhone
        AuthDao(this).validateOtp(requestValidateOtp, BaseDao.getInstance(this, KEY_API_VALIDATE_OTP).callback)
    }

    private fun resendOtp() {
        // Any response to this request arrives under KEY_API_RESEND_OTP.
        AuthDao(this).forgotPinOTP(resetOtpPinRequestModel, BaseDao.getInstance(this, KEY_API_RESEND_OTP).callback)
    }

}
