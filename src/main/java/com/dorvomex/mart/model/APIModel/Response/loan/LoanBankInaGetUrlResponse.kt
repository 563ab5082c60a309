/*
 * Wraps a count and a nested LoanBankInaGetUrl object that Jackson reads from the JSON key data.
 */
package com.dorvomex.mart.model.APIModel.Response.loan

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanBankInaGetUrlResponse : BaseResponseModel() {

    @JsonProperty("count")
    var count = 0

    /**
     * Stays null when the payload has no data key, so check it before reading url or expired.
     */
    @JsonProperty("data")
    var data: LoanBankInaGetUrl? = null

}
