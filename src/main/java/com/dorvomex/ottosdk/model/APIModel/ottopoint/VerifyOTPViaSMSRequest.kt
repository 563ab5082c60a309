/*
 * Pairs a phone number with an OTP; the property names serve as the JSON keys.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class VerifyOTPViaSMSRequest(
    val phone: String,
    val otp: String
)
