/*
 * Holds a registration reply: customer id, email and point, all required strings, so point is kept
 * as text.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RegisterResponse (
    @JsonProperty("customerId")
    val customerId: String,

    @JsonProperty("email")
    val email: String,

    @JsonProperty("point")
    val point: String
)
