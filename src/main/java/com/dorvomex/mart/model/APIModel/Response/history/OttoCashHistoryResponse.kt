/*
 * Jackson model for a response that holds an optional list of OttoCashHistory entries, on top of
 * the fields inherited from BaseResponseModel.
 */
package com.dorvomex.mart.model.APIModel.Response.history

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Misc.history.OttoCashHistory
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class OttoCashHistoryResponse : BaseResponseModel() {
    var data: List<OttoCashHistory>? = null
}
