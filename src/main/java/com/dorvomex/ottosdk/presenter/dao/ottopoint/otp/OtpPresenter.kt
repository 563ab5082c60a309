/*
 * Sends OTP requests and OTP verifications, by SMS or by email, to an injected IOtpDataSource.
 * Each method only forwards its request and callback, and the outcome reaches the caller through
 * the callback.
 */
package com.dorvomex.ottosdk.presenter.dao.ottopoint.otp

import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.IOtpDataSource
import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaEmailRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaSMSRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaSMSResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VerifyOTPViaEmailRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VerifyOTPViaSMSRequest

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 *   Presenter class for OTP service
 *
 *   @constructor Create interface object by injecting IOtpDataSource class
 */
class OtpPresenter() : KoinComponent{

    /**
     * The lazy inject() resolves IOtpDataSource on the first call, which then fails if no binding
     * is registered.
     */
    private val otpDataSource : IOtpDataSource by inject()

    /**
     * Unlike the other three methods, this callback receives a List of OTPViaSMSResponse rather
     * than a String.
     */
    fun requestOtpViaSms(request: OTPViaSMSRequest, callback: OttoPointCallback<List<OTPViaSMSResponse>>) {
        otpDataSource.requestOtpViaSms(request, callback)
    }

    fun verifyOtpViaSms(request: VerifyOTPViaSMSRequest, callback: OttoPointCallback<String>) {
        otpDataSource.verifyOtpViaSms(request, callback)
    }

    /**
     * Matches verifyOtpViaEmail in taking a String callback. The request and verify calls use
     * separate request types.
     */
    fun requestOtpViaEmail(request: OTPViaEmailRequest, callback: OttoPointCallback<String>) {
        otpDataSource.requestOtpViaEmail(request, callback)
    }

    fun verifyOtpViaEmail(request: VerifyOTPViaEmailRequest, callback: OttoPointCallback<String>) {
        otpDataSource.verifyOtpViaEmail(request, callback)
    }

}
