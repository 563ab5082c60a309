/*
 * Callbacks for a cart screen after a row changes.
 */
package id.aldelio.imp.ui.cart.adapter

interface CartListener {
    fun onchangedQtyValue()
    fun onDelete()
    fun onCbtoggled(isCbEnabled:Boolean)
}
