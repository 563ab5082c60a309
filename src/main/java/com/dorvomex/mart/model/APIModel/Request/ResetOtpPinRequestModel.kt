/*
 * Holds phone, position, OTP channel and a security answer; the question id defaults to 0.
 */
package com.dorvomex.mart.model.APIModel.Request

class ResetOtpPinRequestModel {
    var phone: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var send_otp_via: String? = null
    var answer: String? = null
    var security_question_id: Int = 0
}
