/*
 * Holds a settlement type and merchant category for a settlement inquiry, with Gson names equal to
 * the property names.
 */
package com.dorvomex.mart.model.APIModel.Request

import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Both fields are nullable and mutable, and the class inherits BaseResponseModel's members.
 */
data class SettlementInquiryRequest(
    @SerializedName("settlementType")
    var settlementType: String? = null,
    @SerializedName("merchantCategory")
    var merchantCategory: String? = null
) : BaseResponseModel()
