/*
 * Holds an amount, PIN and rrn, all required and non-null.
 */
package com.dorvomex.mart.model.APIModel.Request

data class OmzetSaldoCRMRequestModel(
    val amount: Long,
    val pin: String,
    val rrn: String,
)
