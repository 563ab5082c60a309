/*
 * Wraps a single LoanStatus under data, added to the shared base response fields.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanStatusResponseModel: BaseResponseModel() {

    @JsonProperty("data")
    var data: LoanStatus? = null

    /**
     * Defaults to 0, unlike the nullable count in the loan-history reply.
     */
    @JsonProperty("count")
    val count: Int? = 0
}
