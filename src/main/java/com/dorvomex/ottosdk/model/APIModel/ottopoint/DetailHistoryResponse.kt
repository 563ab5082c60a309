/*
 * Reads a history detail reply: a non-nullable header holding transaction date, status, template
 * code and description, plus a nullable list of detail rows.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class DetailHistoryResponse (

        @JsonProperty("header") val data: header,
        @JsonProperty("detail") val list: List<detail>?
) {
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class header (
                @JsonProperty("trxDate") val trxDate: String?,
                @JsonProperty("trxStatus") val trxStatus: String?,
                @JsonProperty("tplCode") val tplCode: String?,
                @JsonProperty("trxDesc") val trxDesc: String?
        )

        /**
         * Each row carries a code, a label and a value; JSON key isCopy fills Copy, the only
         * non-nullable field here, and group is a nullable Int.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        data class detail (
                @JsonProperty("code") val code: String?,
                @JsonProperty("label") val label: String?,
                @JsonProperty("value") val value: String?,
                @JsonProperty("isCopy") val Copy: Boolean,
                @JsonProperty("group") val group: Int?
        )
}
