/*
 * One whitelist entry pairing a bank with a loan product, read as an element of
 * LoanBankListWhitelistResponse.data.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanBankListWhitelist : BaseResponseModel() {
    /**
     * Unlike the nullable fields elsewhere here, these are non-null Strings starting empty, so an
     * absent key reads as "".
     */
    @JsonProperty("bankCode")
    var bankCode : String = ""
    @JsonProperty("bankName")
    var bankName : String = ""
    @JsonProperty("loanProductCode")
    var loanProductCode : String = ""
    @JsonProperty("loanProductName")
    var loanProductName : String = ""
    /**
     * The JSON key status maps to statusWhitelist, so the Kotlin name can differ from the wire
     * name.
     */
    @JsonProperty("status")
    var statusWhitelist : String = ""
}
