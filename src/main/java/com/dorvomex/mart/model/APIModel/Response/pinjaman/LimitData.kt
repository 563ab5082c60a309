/*
 * Holds remaining frequency and top-up limits.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonProperty

class LimitData {
    @JsonProperty("RemainingFreq") val remainingFreq: Int? = 0
    /**
     * Set from remainingFreq at construction, so it starts at 0 and does not follow later changes.
     */
    @JsonProperty("RemainingTopUp") val remainingTopUp: Int? = remainingFreq
}
