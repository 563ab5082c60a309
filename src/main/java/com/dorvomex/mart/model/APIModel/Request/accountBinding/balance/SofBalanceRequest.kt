package com.dorvomex.mart.model.APIModel.Request.accountBinding.balance

/**
 * Asks the balance of one source of funds: its code and account number.
 */
class SofBalanceRequest {
    var code: String? = null
    var accountNo: String? = null
}
