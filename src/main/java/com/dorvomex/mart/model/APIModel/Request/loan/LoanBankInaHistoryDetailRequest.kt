/*
 * Mutable holder of two nullable strings, cif and loan_account_id, both starting null.
 */
package com.dorvomex.mart.model.APIModel.Request.loan

class LoanBankInaHistoryDetailRequest {
    var cif: String? = null
    var loan_account_id: String? = null
}
