/*
 * Callback that PaymentSelectorAdapter calls with a row's position once that row is checked.
 */
package com.dorvomex.binaplug.ui.paymentselector

interface FromadapterSofListener {
    fun onClick(position: Int)
}
