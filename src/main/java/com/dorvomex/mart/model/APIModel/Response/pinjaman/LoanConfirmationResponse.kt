/*
 * Loan confirmation reply: a count defaulting to 0 and a DataResponseLoan under data.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Equality covers count and data only, not inherited BaseResponseModel fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LoanConfirmationResponse(

    @JsonProperty("count") var count : Int? = 0,
    @JsonProperty("data") var data : DataResponseLoan? = null
) : BaseResponseModel()
