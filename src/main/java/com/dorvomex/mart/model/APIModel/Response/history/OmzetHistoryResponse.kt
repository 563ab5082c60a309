/*
 * Jackson model for a response that holds a list of OmzetHistory entries and a count; unknown JSON
 * fields are skipped.
 */
package com.dorvomex.mart.model.APIModel.Response.history

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Misc.history.OmzetHistory
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class OmzetHistoryResponse : BaseResponseModel() {
    var data: List<OmzetHistory>? = null
    /**
     * Inferred as Int and stays 0 when the JSON leaves it out.
     */
    var count = 0
}
