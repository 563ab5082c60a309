/*
 * Presenter contract: load the source-of-fund list by request type, and fetch one row's balance.
 */
package com.dorvomex.mart.ui.activity.accountBinding.paymentMethod

interface SofSelectorPresenter {
    fun loadSofList(requestType: String)
    fun getBalance(code:String, accountNo:String, pos:Int)
}
