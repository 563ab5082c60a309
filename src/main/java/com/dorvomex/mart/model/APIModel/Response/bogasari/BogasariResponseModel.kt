/*
 * Wraps Bogasari merchant data, read from the "data" key, on top of the shared base response.
 */
package com.dorvomex.mart.model.APIModel.Response.bogasari

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * data is non-null and has no default, so it must always be supplied.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BogasariResponseModel(

		@JsonProperty("data")
		var data: BogasariResponseData
) : BaseResponseModel()
