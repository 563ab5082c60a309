/*
 * Balance reply that combines the meta block inherited from the base class with an optional data
 * payload, which stays null when the JSON lacks it.
 */
package com.dorvomex.binaplug.api.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.binaplug.api.model.response.component.BalanceData

@JsonIgnoreProperties(ignoreUnknown = true)
data class BalanceResponse (
    var data : BalanceData ?= null
): BinaResponsebase()
