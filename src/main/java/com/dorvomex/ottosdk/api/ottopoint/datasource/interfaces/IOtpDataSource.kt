/*
 * Declares the callback contract for sending and checking one-time codes by email or SMS. The
 * email send and both verifications report a bare String, while an SMS send reports a List of
 * OTPViaSMSResponse, so callers must handle a list that may be empty.
 */
package com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces

import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaEmailRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaSMSRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaSMSResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VerifyOTPViaEmailRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VerifyOTPViaSMSRequest

interface IOtpDataSource {

    fun requestOtpViaEmail(request: OTPViaEmailRequest, callback: OttoPointCallback<String>)
    fun requestOtpViaSms(request: OTPViaSMSRequest, callback: OttoPointCallback<List<OTPViaSMSResponse>>)
    fun verifyOtpViaEmail(request: VerifyOTPViaEmailRequest, callback: OttoPointCallback<String>)
    fun verifyOtpViaSms(request: VerifyOTPViaSMSRequest, callback: OttoPointCallback<String>)
}
