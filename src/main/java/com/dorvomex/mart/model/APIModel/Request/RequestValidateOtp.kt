/*
 * Holds a non-null phone, OTP code and OTP type; every parameter has a default, so it can be built
 * with no arguments.
 */
package com.dorvomex.mart.model.APIModel.Request

data class RequestValidateOtp(
    var phone: String = "",
    var otp_code: String = "",
    var otp_type: String = ""
)
