/*
 * Request body for earning points: a rule string paired with a Long amount.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class EarningPointRequest(
    val rule:String,
    val amount:Long
)
