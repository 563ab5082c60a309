package com.dorvomex.mart.model.APIModel.Request.cashOut

/**
 * With no argument, amount stays null. Equality and copy() use amount's value.
 */
data class CashOutGenerateQrRequest(
    val amount: Long? = null,
    // The PIN typed on the PIN screen, RSA-encrypted, which the server checks before it makes the QR.
    val pin: String? = null
)
