/*
 * Sends one split bill payment, pairing the points to deduct with the cash amount, product and
 * customer.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SplitBillRequest(
    @get:JsonProperty("point") val point: Long,
    @get:JsonProperty("deductType") val deductType: Int,
    @get:JsonProperty("trxID") val transactionId: String,
    @get:JsonProperty("amount") val amount: Long,
    @get:JsonProperty("productCode") val productCode: String,
    @get:JsonProperty("productName") val productName: String,
    @get:JsonProperty("custId") val customerId: String,
)
