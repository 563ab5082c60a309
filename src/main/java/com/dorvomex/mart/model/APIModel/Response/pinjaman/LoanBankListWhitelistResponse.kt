/*
 * Reply carrying the bank whitelist as LoanBankListWhitelist entries under data.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanBankListWhitelistResponse : BaseResponseModel() {
    /**
     * Null when the key is absent, distinct from an empty list when the reply sends [].
     */
    @JsonProperty("data")
    var data: List<LoanBankListWhitelist>? = null
}
