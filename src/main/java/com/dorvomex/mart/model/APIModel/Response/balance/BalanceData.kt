/*
 * Wraps the balances list, where both the list and each element may be null.
 */
package com.dorvomex.mart.model.APIModel.Response.balance

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BalanceData(
	var balances: List<BalancesItem?>? = null
)
