/*
 * Holds the expired and url values that Jackson reads from a JSON object, skipping unknown keys;
 * both default to empty strings when absent.
 */
package com.dorvomex.mart.model.APIModel.Response.loan

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanBankInaGetUrl : BaseResponseModel() {

    @JsonProperty("expired")
    var expired = ""

    @JsonProperty("url")
    var url = ""

}
