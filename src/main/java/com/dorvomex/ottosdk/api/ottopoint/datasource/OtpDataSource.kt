/*
 * Routes the four one-time-code operations, requesting and verifying a code by SMS or by email, to
 * OTPService. Each method passes the service call to safeApiCall along with the caller's callback,
 * so the result reaches the caller through that callback rather than as a return value. Every call
 * sends the header map from getMap() with no arguments, so no timestamp or signature is added
 * here, unlike the signed calls in ProductDataSource.
 */
package com.dorvomex.ottosdk.api.ottopoint.datasource

import com.dorvomex.ottosdk.api.ottopoint.getMap
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.IOtpDataSource
import com.dorvomex.ottosdk.api.ottopoint.safeApiCall
import com.dorvomex.ottosdk.api.ottopoint.services.OTPService
import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaEmailRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaSMSRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaSMSResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VerifyOTPViaEmailRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VerifyOTPViaSMSRequest

internal class OtpDataSource constructor(
    private val service: OTPService,
    private val apiKey: String
) : BaseDataSource(), IOtpDataSource {

    /**
     * Only the SMS request expects a list of OTPViaSMSResponse; the other three operations deliver
     * a plain String to their callbacks.
     */
    override fun requestOtpViaSms(
        request: OTPViaSMSRequest,
        callback: OttoPointCallback<List<OTPViaSMSResponse>>
    ) {
        safeApiCall(callback) {
            service.requestOTPViaSMS(header.getMap(), request)
        }
    }

    override fun verifyOtpViaSms(
        request: VerifyOTPViaSMSRequest,
        callback: OttoPointCallback<String>
    ) {
        safeApiCall(callback) {
            service.verifyOTPViaSMS(header.getMap(), request)
        }
    }

    override fun requestOtpViaEmail(
        request: OTPViaEmailRequest,
        callback: OttoPointCallback<String>
    ) {
        safeApiCall(callback) {
            service.requestOTPViaEmail(header.getMap(), request)
        }
    }

    override fun verifyOtpViaEmail(
        request: VerifyOTPViaEmailRequest,
        callback: OttoPointCallback<String>
    ) {
        safeApiCall(callback) {
            service.verifyOTPViaEmail(header.getMap(), request)
        }
    }

}
