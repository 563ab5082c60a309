/*
 * Callback for a tap on a payment-method row whose balance covers the total.
 */
package com.dorvomex.mart.ui.Partials.adapter.paymentMethod

import com.dorvomex.binaplug.api.model.component.BalanceValueComponent

interface FromadapterSofListener {
    fun onClick(item: BalanceValueComponent, position: Int)

}
