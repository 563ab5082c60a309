/*
 * Carries customer registration data; each getter writes a lowercase key, so firstName becomes
 * firstname and birthDate becomes birthdate. All six are required strings, with no format checks.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RegisterRequest (
    @get:JsonProperty(value = "firstname")
    val firstName : String,
    @get:JsonProperty(value = "lastname")
    val lastName : String,
    @get:JsonProperty(value = "phone")
    val phone : String,
    @get:JsonProperty(value = "email")
    val email : String,
    @get:JsonProperty(value = "gender")
    val gender : String,
    @get:JsonProperty(value = "birthdate")
    val birthDate : String
)
