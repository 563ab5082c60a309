/*
 * Holds one description line of an instruction step; it is Serializable, so it can go inside
 * InstructionDetailItem's Java serialization.
 */
package com.dorvomex.mart.model.APIModel.Response.faq

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class DescItem(

		@JsonProperty("description")
		var description: String? = null
) : Serializable
