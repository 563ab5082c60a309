package com.dorvomex.mart.model.APIModel.Request.cashOut

/**
 * With no argument, amount stays null. Equality and copy() use amount's value.
 */
data class CashOutGenerateQrRequest(
    val amount: Long? = null
)
