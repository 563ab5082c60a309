/*
 * Request body carrying the single email address that the OTP is sent to.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class OTPViaEmailRequest(
    val email: String
)
