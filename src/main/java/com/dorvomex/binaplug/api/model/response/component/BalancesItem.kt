/*
 * One balance entry read from JSON, where explicit names bind each key and formatted_balance maps
 * to formattedBalance.
 */
package com.dorvomex.binaplug.api.model.response.component

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A missing balance stays null rather than zero, isLoaded has no JSON name and starts false, and
 * unknown keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BalancesItem (@JsonProperty("balance") var balance : Long? = null,
                         @JsonProperty("name") var name : String? = null,
                         @JsonProperty("id") var id : String? = null,
                         @JsonProperty("logo") var logo : String? = null,
                         @JsonProperty("formatted_balance") var formattedBalance : String? = null,
                            var isLoaded : Boolean = false)
