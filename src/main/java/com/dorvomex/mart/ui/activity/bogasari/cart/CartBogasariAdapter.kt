/*
 * Shows a list of BogasariInquiryProduct cart entries in a RecyclerView, one item_cart_bogasari
 * row per entry, reading collectedProduct by position for both the row count and each bind; each
 * view holder formats the name, unit price and line subtotal.
 */
package com.dorvomex.mart.ui.activity.bogasari.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.bogasari.BogasariInquiryProduct
import com.dorvomex.mart.support.util.DataUtil
import kotlinx.android.synthetic.main.item_cart_bogasari.view.*

class CartBogasariAdapter(
        val collectedProduct: ArrayList<BogasariInquiryProduct>
) : RecyclerView.Adapter<CartBogasariAdapter.CartBogasariViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CartBogasariViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_cart_bogasari, parent, false)
            )

    // The count comes straight from collectedProduct, so edits to that list appear only after the
    // adapter is notified.
    override fun getItemCount() =
            collectedProduct.count()

    override fun onBindViewHolder(holder: CartBogasariViewHolder, position: Int) =
            holder.bind(collectedProduct[position])


    inner class CartBogasariViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(bogasariProduct: BogasariInquiryProduct) {

            // Only a positive quantity adds a prefix: quantity 3 gives "3X Flour", while null or 0
            // leaves just the name.
            val mQty = if ((bogasariProduct.itemQuantity ?: 0) > 0) "${bogasariProduct.itemQuantity}X " else ""
            val mName = "$mQty${bogasariProduct.itemName}"
            // Subtotal uses a quantity of at least 1
            val mPrice = bogasariProduct.itemUnitPrice?.times(
                    if (bogasariProduct.itemQuantity ?: 0 >= 1) bogasariProduct.itemQuantity ?: 1 else 1
            )
            itemView.apply {

                productName.text = mName
                productPrice.text = DataUtil.convertCurrency(bogasariProduct.itemUnitPrice)
                // For example, a unit price of 5000 with quantity 3 gives 15000.
                productSubtotal.text = DataUtil.convertCurrency(mPrice)
            }
        }


    }
}
