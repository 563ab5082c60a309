/*
 * Response carrying a list of CheckingPrice entries under the data key; the list is null, not
 * empty, when absent.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Data-class equality compares only data, not fields inherited from BaseResponseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CheckingPriceResponse(
        @JsonProperty("data")
        var data: List<CheckingPrice>? = null
) : BaseResponseModel()
