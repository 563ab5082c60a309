/*
 * Holds the bank account, bank code, bank name, settlement type and amount of a settlement
 * inquiry, with Gson names equal to the property names.
 */
package com.dorvomex.mart.model.APIModel.Request

import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Every property is mutable and nullable, so callers can fill it in after construction; it also
 * inherits BaseResponseModel's members.
 */
data class InquirySettlementRequest(
    @SerializedName("bankAccount")
    var bankAccount: String? = null,
    @SerializedName("settlementType")
    var settlementType: String? = null,
    @SerializedName("bankCode")
    var bankCode: String? = null,
    @SerializedName("amount")
    var amount: Int? = null,
    @SerializedName("bankName")
    var bankName: String? = null
) : BaseResponseModel()
