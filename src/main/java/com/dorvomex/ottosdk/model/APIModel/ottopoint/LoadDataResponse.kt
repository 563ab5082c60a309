/*
 * Holds a JSON reply that Jackson maps by the named keys, carrying an account status, a token,
 * customer names and id, and points.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored; only accountStatus and token are non-null, while the other fields are
 * nullable and default to empty strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LoadDataResponse(
    @JsonProperty("accountStatus") val accountStatus: String,
    @JsonProperty("token") val token: String,
    @JsonProperty("institutionAccType") val institutionAccType: String?="",
    @JsonProperty("msg") val msg: String?="",
    @JsonProperty("firstName") val firstName: String?="",
    @JsonProperty("lastName") val lastName: String?="",
    @JsonProperty("customerId") val customerId: String?="",
    @JsonProperty("points") val points: String?=""
) {
}
