/*
 * Carries the figures of one inquiry as decoded from JSON. amount, penalty and admin_fee default
 * to zero when absent, while productcode, amount_pokok and rrn stay null.
 */
package com.dorvomex.mart.model.APIModel.Response.ppob

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class InquiryData (

    @SerializedName("productcode")
    var productcode: String? = null,

    @SerializedName("amount")
    var amount: Int = 0,

    @SerializedName("penalty")
    var penalty: Int = 0,

    @SerializedName("amount_pokok")
    var amount_pokok: Int? = null,

    @SerializedName("admin_fee")
    var admin_fee :Int = 0,

    @SerializedName("rrn")
    var rrn : String? = null

)
