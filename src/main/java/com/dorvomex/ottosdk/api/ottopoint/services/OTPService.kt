/*
 * Maps the four one-time-code endpoints onto Retrofit. Each is a POST under this file's private
 * path prefix that takes a header map and a request body and returns an unexecuted Call. The email
 * send and both verifications yield a BaseResponse of String, and the SMS send yields a
 * BaseResponse of a List.
 */
package com.dorvomex.ottosdk.api.ottopoint.services

import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaEmailRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaSMSRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.OTPViaSMSResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VerifyOTPViaEmailRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.VerifyOTPViaSMSRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.base.BaseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

private const val path = "loyalty/v2/"

interface OTPService {
    @POST("${path}otp/otp-send-email")
    fun requestOTPViaEmail(@HeaderMap
                           header: Map<String, String>,
                           @Body body: OTPViaEmailRequest
    ): Call<BaseResponse<String>>

    /**
     * Only this endpoint's payload is a List of OTPViaSMSResponse; its verification counterpart
     * below decodes a plain String.
     */
    @POST("${path}otp/otp-send-sms")
    fun requestOTPViaSMS(@HeaderMap
                         header: Map<String, String>,
                         @Body body: OTPViaSMSRequest
    ): Call<BaseResponse<List<OTPViaSMSResponse>>>

    @POST("${path}otp/otp-verify-email")
    fun verifyOTPViaEmail(@HeaderMap
                          header: Map<String, String>,
                          @Body body: VerifyOTPViaEmailRequest
    ): Call<BaseResponse<String>>

    @POST("${path}otp/otp-verify-sms")
    fun verifyOTPViaSMS(@HeaderMap
                        header: Map<String, String>,
                        @Body body: VerifyOTPViaSMSRequest
    ): Call<BaseResponse<String>>
}
