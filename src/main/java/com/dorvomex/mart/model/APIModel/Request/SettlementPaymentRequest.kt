/*
 * Carries a settlement payment's fields as an object Gson can serialize, each mapped to the JSON
 * key named in its @SerializedName annotation.
 */
package com.dorvomex.mart.model.APIModel.Request

import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Every property is nullable and defaults to null, so an instance can be created empty and then
 * filled field by field.
 */
data class SettlementPaymentRequest(

    @SerializedName("amount")
    var amount: Int? = null,

    @SerializedName("fee")
    var fee: Int? = null,

    @SerializedName("rrn")
    var rrn: String? = null,

    @SerializedName("pin")
    var pin: String? = null,

    @SerializedName("bankAccount")
    var bankAccount: String? = null,

    @SerializedName("bankCode")
    var bankCode: String? = null,

    @SerializedName("bankName")
    var bankName: String? = null,

    @SerializedName("settlementType")
    var settlementType: String? = null

):BaseResponseModel()
