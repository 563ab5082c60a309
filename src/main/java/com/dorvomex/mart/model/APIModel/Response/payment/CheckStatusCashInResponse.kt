/*
 * Carries a cash-in status check reply: an optional Data holding one status string that starts
 * empty rather than null; unknown keys are skipped.
 */
package com.dorvomex.mart.model.APIModel.Response.payment

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class CheckStatusCashInResponse : BaseResponseModel() {
    var data: Data? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var status: String? = ""
    }

}
