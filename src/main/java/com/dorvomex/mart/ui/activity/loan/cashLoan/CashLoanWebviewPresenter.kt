/*
 * Entry point the activity uses to request the loan page URL.
 */
package com.dorvomex.mart.ui.activity.loan.cashLoan

interface CashLoanWebviewPresenter {
    fun callCashLoanWebUrl()
}
