/*
 * As a data class, its equals, hashCode, copy and toString cover only the five constructor
 * properties, not anything declared in BaseResponseModel. pin defaults to null, the others to 0 or
 * empty.
 */
package com.dorvomex.mart.model.APIModel.Request.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentRequestModel(
    @SerializedName("amount")
    var amount: Int? = 0,
    @SerializedName("invoiceNo")
    var invoiceNo: String? = "",
    @SerializedName("rrn")
    var rrn: String? = "",
    @SerializedName("trxLoanId")
    var trxLoanId: String? = "",
    @SerializedName("pin")
    var pin: String? = null,
) : BaseResponseModel()
