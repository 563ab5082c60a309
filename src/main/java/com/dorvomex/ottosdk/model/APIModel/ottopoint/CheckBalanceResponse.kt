/*
 * Maps a balance check reply that holds the customer's first and last name, id and points.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Points are typed as a string, not a number, and default to "0", while the other fields default
 * to empty strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CheckBalanceResponse(

    @JsonProperty("firstName")
    val firstName: String? = "",

    @JsonProperty("lastName")
    val lastName: String? = "",

    @JsonProperty("customerId")
    val customerId: String? = "",

    @JsonProperty("points")
    val points: String? = "0"
)
