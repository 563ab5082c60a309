/*
 * Holds one step of an instruction entry, with its notes and description lists; sequence and id
 * are boxed Ints, so absent keys give null rather than 0.
 */
package com.dorvomex.mart.model.APIModel.Response.faq

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * It is Serializable, as are its DescItem children.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InstructionDetailItem(

		@JsonProperty("sequence")
		var sequence: Int? = null,

		@JsonProperty("notes")
		var notes: List<NotesItem>? = null,

		@JsonProperty("descriptions")
		var descriptions: List<DescItem>? = null,

		@JsonProperty("logo")
		var logo: String? = null,

		@JsonProperty("id")
		var id: Int? = null,

		@JsonProperty("title")
		var title: String? = null
) : Serializable
