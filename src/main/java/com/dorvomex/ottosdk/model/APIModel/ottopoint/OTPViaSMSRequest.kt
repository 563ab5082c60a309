/*
 * Request body whose sendTo names where the OTP is sent by SMS.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class OTPViaSMSRequest(
    val sendTo: String,
)
