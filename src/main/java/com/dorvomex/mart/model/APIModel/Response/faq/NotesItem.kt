/*
 * Jackson model holding one optional note string; unknown keys in the payload are ignored when it
 * is read.
 */
package com.dorvomex.mart.model.APIModel.Response.faq

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class NotesItem(
        @JsonProperty("note")
        var note: String? = null
) : Serializable
