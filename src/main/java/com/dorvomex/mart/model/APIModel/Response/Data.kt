/*
 * Mutable holder of bank and settlement values mapped from JSON keys of the same names. Gson binds
 * them through field-targeted SerializedName annotations. Every property is nullable with a null
 * default, so a missing key leaves that property null.
 */
package com.dorvomex.mart.model.APIModel.Response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class Data(
    @field:SerializedName("bankAccount")
    var bankAccount: String? = null,
    @field:SerializedName("settlementType")
    var settlementType: String? = null,
    @field:SerializedName("bankCode")
    var bankCode: String? = null,
    @field:SerializedName("amount")
    var amount: Int? = null,
    @field:SerializedName("fee")
    var fee: Int? = null,
    @field:SerializedName("bankName")
    var bankName: String? = null,
    @field:SerializedName("rrn")
    var rrn: String? = null
)
