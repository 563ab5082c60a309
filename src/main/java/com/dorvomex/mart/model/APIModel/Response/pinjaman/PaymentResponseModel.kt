/*
 * Wraps a payment reply whose only field is a DataPayment payload.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * The ignore-unknown rule applies to Jackson, while the data field is named for Gson.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PaymentResponseModel (

    @SerializedName("data")
    var data: DataPayment? = null

): BaseResponseModel()
