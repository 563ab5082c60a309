/*
 * Wraps one nullable BalancesItem read from the balance key.
 */
package com.dorvomex.mart.model.APIModel.Response.balance

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class SingleBalanceData(
	var balance: BalancesItem? = null
)
