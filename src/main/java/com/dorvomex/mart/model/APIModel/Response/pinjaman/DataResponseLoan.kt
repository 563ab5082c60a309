/*
 * Jackson-mapped loan result nested under the data key of LoanConfirmationResponse, holding loan
 * ID, status code and description.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class DataResponseLoan : BaseResponseModel(){
    @JsonProperty("LoanID")
    var loanID:String? = ""

    @JsonProperty("StatusCode")
    var statusCode:String? = ""

    @JsonProperty("Deskripsi")
    var deskripsi:String? = ""
}
