/*
 * Shows donation amount options as cards in a RecyclerView and tracks which one is selected. Each
 * bind paints a card's background from the item's selected flag. A tap passes the item to
 * backClick, then clears every flag, marks the tapped item and redraws all rows, so after any tap
 * exactly one item is selected.
 */
package com.dorvomex.mart.ui.activity.ppob.product.donasi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.pinjaman.CustomDialog

/**
 * Clicks change the selected flag on the list's own items, so the caller's objects hold the
 * selection state.
 */
class DonasiAmountAdapter(
        private val donasiList: List<CustomDialog.ListObjSelect>,
        private val ctx: Context,
        var backClick: (value: CustomDialog.ListObjSelect) -> Unit
) : RecyclerView.Adapter<DonasiAmountAdapter.MyViewHolder>() {
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvKey: TextView = view.findViewById(com.dorvomex.mart.R.id.tvKey)
        var tvValue: TextView = view.findViewById(com.dorvomex.mart.R.id.tvValue)
        var lnSelectAount: LinearLayout = view.findViewById(R.id.lnSelectAmount)
        var itemLayout: LinearLayout = view.findViewById(com.dorvomex.mart.R.id.itemSupplierLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.donasi_amount_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val d = donasiList[position]
        // tvKey adds the "Rp" prefix, so a value "50000" shows as "Rp50000", while tvValue shows
        // the raw string.
        holder.tvKey.text = "Rp${d.value}"
        holder.tvValue.text = d.value

        if (d.selected){
            holder.itemLayout.background = ContextCompat.getDrawable(ctx, R.drawable.button_blue_selector_denom)
        }else{
            holder.itemLayout.background = ContextCompat.getDrawable(ctx, R.drawable.shadow_custom)
        }

        holder.lnSelectAount.setOnClickListener {
            // backClick runs before the flags change, so a callback that reads the list still sees
            // the previous selection.
            backClick(d)
            for (i in 0 until donasiList.size) {
                if (donasiList[i].selected) {
                    donasiList[i].selected = false
                }
            }
            d.selected = true
            // A full refresh is needed because the previously selected row, wherever it is, must
            // also repaint its background.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return donasiList.size
    }
}
