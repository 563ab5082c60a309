/*
 * Wraps a nullable list of balance items; all-defaulted parameters also yield a no-arg
 * constructor.
 */
package com.dorvomex.binaplug.api.model.response.component

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BalanceData (var balances : List<BalancesItem> ? = null)
