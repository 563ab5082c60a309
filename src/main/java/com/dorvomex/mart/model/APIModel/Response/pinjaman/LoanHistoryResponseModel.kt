/*
 * Holds a paged loan-history reply (page info, loan items and a count) added to the shared base
 * response fields.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Unknown JSON keys are skipped, not rejected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LoanHistoryResponseModel (
        @JsonProperty("pagination")
        var pagination : Pagination? = null,
        @JsonProperty("data")
        var data : List<DataItem>? = null,
        @JsonProperty("count")
        var count : Int? = null
): BaseResponseModel()
