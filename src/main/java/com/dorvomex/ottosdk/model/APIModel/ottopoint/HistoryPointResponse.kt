/*
 * Jackson reads a JSON object holding a historyPoints array into a list of nested data entries,
 * one per array element.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * historyPoints is nullable, so a missing or null array yields null rather than an empty list, and
 * callers must check it before iterating.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class HistoryPointResponse(
    @JsonProperty("historyPoints")
    val historyPoints: List<data>?)
{
    /**
     * Every field is nullable and unknown keys are ignored, so partial entries still parse.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class data(
            @JsonProperty("id") val id: String?,
            @JsonProperty("transactionTime") val transactionTime: String?,
            @JsonProperty("accountNumber") val accountNumber: String?,
            @JsonProperty("transactionId") val transactionId: String?,
            @JsonProperty("referenceId") val referenceId: String?,
            @JsonProperty("point") val point: Long?,
            @JsonProperty("type") val type: String?,
            @JsonProperty("transType") val transType: String?,
            @JsonProperty("comment1") val comment1: String?,
            @JsonProperty("comment2") val comment2: String?,
            @JsonProperty("comment3") val comment3: String?,
            @JsonProperty("cash") val cash: Long?

    )
}
