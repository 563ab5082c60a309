/*
 * Lists the display operations of one cart row: image, name, and for each of two units the label,
 * price, discount price and quantity controls. It also covers the checkbox, a stock notice and the
 * listener hookup.
 */
package id.aldelio.imp.ui.cart.adapter

interface CartItemViewContract {
    fun setDisplayImg(url: String)
    fun setItemName1(name: String)
    fun setitemUnit1(name: String)
    fun setPrice1(amount: Double)
    fun changePrice1(amount: Double)

    fun setQty1(num: Int)
    fun increaseQty1()
    fun decreaseQty1()

    fun toggle2ndItemDisplay(isDiplayed:Boolean)
    fun setItemName2(name: String?)
    fun setitemUnit2(name: String)
    fun setPrice2(amount: Double)
    fun changePrice2(amount: Double)
    fun setQty2(num: Int)
    fun increaseQty2()
    fun decreaseQty2()
    fun setCb(toogle:Boolean)

    fun setHolderUomListener(listener: CartImpHolderListener)
    fun toggleStockChange(isDiplayed:Boolean)
}
