/*
 * Maps a receipt reply with Jackson: a DataResi payload, an entry count and a status held as text.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Unknown keys are skipped; count starts at 0 while data and status start as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ResiPinjamanResponse(
    @JsonProperty("data")
    var data: DataResi? = null,
    @JsonProperty("count")
    var count: Int? = 0,
    @JsonProperty("status")
    var status: String? = null
): BaseResponseModel()
