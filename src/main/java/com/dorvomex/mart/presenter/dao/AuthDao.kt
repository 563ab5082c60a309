/*
 * Each method hands its request and the caller's callback unchanged to one OttofinAPI call and
 * returns at once. The answer, or the failure, reaches the screen only through that callback.
 */
package com.dorvomex.mart.presenter.dao

import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.LoginRequestModel
import com.dorvomex.mart.model.APIModel.Request.RequestValidateOtp
import com.dorvomex.mart.model.APIModel.Request.ResetOtpPinRequestModel
import retrofit2.Callback

/**
 * Sign-in and OTP calls, forwarded to OttofinAPI.
 */
class AuthDao(ac: Any) : BaseDao(ac) {

    fun loginOttofinDao(request: LoginRequestModel, callback: Callback<*>) {
        OttofinAPI.login(request, callback)
    }

    fun validateOtp(request: RequestValidateOtp, callback: Callback<*>) {
        OttofinAPI.validateOtp(request, callback)
    }

    /**
     * Takes its own request model, separate from the login and OTP-validation requests.
     */
    fun forgotPinOTP(request: ResetOtpPinRequestModel, callback: Callback<*>) {
        OttofinAPI.forgotPinOtp(request, callback)
    }
}
