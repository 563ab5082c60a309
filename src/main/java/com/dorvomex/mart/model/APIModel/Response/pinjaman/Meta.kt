/*
 * Carries a reply's status block, mapped by Jackson: a numeric code, a message and a true or false
 * status.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Unknown keys are ignored, so extra server fields don't make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Meta(
    @JsonProperty("code") var code: Int? = null,
    @JsonProperty("message") var message: String? = null,
    @JsonProperty("status") var status: Boolean? = null
): BaseResponseModel()
