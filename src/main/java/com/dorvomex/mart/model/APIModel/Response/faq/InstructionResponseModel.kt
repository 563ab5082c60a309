/*
 * Top of the instruction tree: data lists ItemInst entries, whose detail steps hold notes and
 * descriptions.
 */
package com.dorvomex.mart.model.APIModel.Response.faq

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * A missing data key leaves the list null, not empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InstructionResponseModel(

		@JsonProperty("data")
		var data: List<ItemInst>? = null
) : BaseResponseModel()
