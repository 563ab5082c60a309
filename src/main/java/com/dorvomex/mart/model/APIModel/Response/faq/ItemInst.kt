/*
 * Holds one instruction entry: its own title, logo and description, plus the detail steps read
 * from the instruction_detail key.
 */
package com.dorvomex.mart.model.APIModel.Response.faq

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * It is not Serializable, unlike the InstructionDetailItem values it holds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ItemInst(

		@JsonProperty("sequence")
		var sequence: Int? = null,

		@JsonProperty("instruction_detail")
		var instructionDetail: List<InstructionDetailItem>? = null,

		@JsonProperty("description")
		var description: String? = null,

		@JsonProperty("logo")
		var logo: String? = null,

		@JsonProperty("id")
		var id: Int? = null,

		@JsonProperty("title")
		var title: String? = null
)
