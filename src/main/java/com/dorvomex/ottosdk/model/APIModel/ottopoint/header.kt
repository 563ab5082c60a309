/*
 * Holds transaction header fields read from JSON, each of which may be null.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonProperty

data class header (
    @JsonProperty("trxDate")
    val trxDate: String?,

    @JsonProperty("trxStatus")
    val trxStatus: String?,

    @JsonProperty("tplCode")
    val tplCode: String?
)
