/*
 * Declares the view-facing calls that load the source list and one row's balance.
 */
package com.dorvomex.mart.ui.activity.profile.balance

interface BalancePresenter {

    fun callSofList(
            requestType: String
    )

    fun callGetBalance(
            code: String,
            accountNo: String,
            position: Int
    )

}
