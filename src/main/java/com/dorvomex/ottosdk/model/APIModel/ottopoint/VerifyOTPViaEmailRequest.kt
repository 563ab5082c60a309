/*
 * Pairs an email address with an OTP; the property names serve as the JSON keys.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class VerifyOTPViaEmailRequest(
    val email: String,
    val otp: String
)
