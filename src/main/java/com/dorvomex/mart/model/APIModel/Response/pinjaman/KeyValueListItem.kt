/*
 * A key/value string pair, both defaulting to "".
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * An explicit JSON null replaces the empty-string default with null, so readers must handle both.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class KeyValueListItem(

    @JsonProperty("value")
    var value: String? = "",

    @JsonProperty("key")
    var key: String? = ""

) : BaseResponseModel()
