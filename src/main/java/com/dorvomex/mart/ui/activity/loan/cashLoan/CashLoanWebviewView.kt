/*
 * Screen operations the presenter drives: setup, showing the URL and the loading state.
 */
package com.dorvomex.mart.ui.activity.loan.cashLoan

interface CashLoanWebviewView {
    fun initView()
    fun displayWebContent(url: String)
    fun showLoading()
    fun hideLoading()
}
