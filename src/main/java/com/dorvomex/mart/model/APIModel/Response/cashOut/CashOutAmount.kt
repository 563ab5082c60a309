/*
 * Holds one cash-out amount choice; isSelected starts as false rather than null.
 */
package com.dorvomex.mart.model.APIModel.Response.cashOut

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class CashOutAmount(
        var amount: String? = null,
        var isSelected: Boolean? = false
)
