/*
 * Holds daily and monthly LimitData blocks that Jackson reads from the keys daily and monthly.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonProperty

class TransactionLimitData {
   @JsonProperty("daily")
    val daily: LimitData? = null
    @JsonProperty("monthly")
    val monthly: LimitData? = null
}
