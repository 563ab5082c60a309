package com.dorvomex.mart.model.APIModel.Request.loan

/**
 * Five nullable fields, all null until set; total_paid and admin_fee hold whole-number Int
 * amounts.
 */
class LoanBankInaPaymentRequest {
    var cif: String? = null
    var loan_account_id: String? = null
    var total_paid: Int? = null
    var admin_fee: Int? = null
    var notes: String? = null
}
