/*
 * Lets the presenter report request failures and pass the full row list to the view for display.
 */
package com.dorvomex.mart.ui.activity.accountBinding.paymentMethod

import com.dorvomex.binaplug.api.model.component.BalanceValueComponent

interface SofSelectorViewContract {
    fun onWebrequestFailed(msg:String)
    fun onWebrequestServerFailed(msg: String)

    fun insertData(item: MutableList<BalanceValueComponent>)
}
