/*
 * Maps a contact-us reply whose JSON "message" key holds a list of entries, each with a title,
 * code, description and image URL.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ContactUsResponse (

    @JsonProperty("message")
    val message : List<Data>?

){
    /**
     * Every field is nullable, so an entry that lacks a key still parses, and unknown keys are
     * ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Data(
        @JsonProperty("title")
        val title:String?,

        @JsonProperty("code")
        val code: String?,

        @JsonProperty("desc")
        val desc:String?,

        @JsonProperty("imageUrl")
        val imageUrl: String?
    )
}
