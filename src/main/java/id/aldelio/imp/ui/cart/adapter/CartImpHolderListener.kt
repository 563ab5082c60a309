/*
 * Callbacks from a cart row's view for quantity, delete and checkbox changes.
 */
package id.aldelio.imp.ui.cart.adapter

interface CartImpHolderListener {
    fun uom1Update(qty:Int)
    fun uom2Update(qty:Int)
    fun deleteThis()
    fun cbToggler(checked:Boolean)
}
