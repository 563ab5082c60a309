package com.dorvomex.mart.model.APIModel.Response.inbox

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Jackson model for an inbox creation response that reads msg and rc through constructor
 * parameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InboxCreatedResponse(
    @param:JsonProperty("msg")
    var msg: String? = null,

    @param:JsonProperty("rc")
    var rc: String? = null
) : BaseResponseModel()
