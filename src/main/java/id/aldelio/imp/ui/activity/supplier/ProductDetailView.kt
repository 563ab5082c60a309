package id.aldelio.imp.ui.activity.supplier

import android.widget.EditText

/**
 * Contract for the product detail screen. updateQtyUnit receives the quantity field and its new
 * value.
 */
interface ProductDetailView {
    fun initView()
    fun initData()
    fun displayProductDetail()
    fun updateQtyUnit(etQty: EditText, qty: Int)
}
