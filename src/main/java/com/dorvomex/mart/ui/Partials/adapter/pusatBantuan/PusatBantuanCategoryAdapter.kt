/*
 * Binds a list of category name strings to rows whose title shows the string. Each row's click is
 * forwarded to the itemSelected callback with that name and its position.
 */
package com.dorvomex.mart.ui.Partials.adapter.pusatBantuan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R

class PusatBantuanCategoryAdapter(private val mContext: Context, var mDataset: List<String>):RecyclerView.Adapter<PusatBantuanCategoryAdapter.ViewHolder>() {
    /**
     * The caller assigns this after construction. If it is never set, the isInitialized check in
     * onBindViewHolder makes taps do nothing instead of throwing.
     */
    lateinit var itemSelected: (name: String, position: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PusatBantuanCategoryAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category_pusat_bantuan, parent, false)
        return ViewHolder(v)
    }


    override fun onBindViewHolder(holder: PusatBantuanCategoryAdapter.ViewHolder, position: Int) {
        val item = mDataset[position]

        holder.v.findViewById<TextView>(R.id.tvTitle).text = item

        // The listener is replaced on every bind, so a recycled row reports the item it was last
        // bound to.
        holder.v.findViewById<LinearLayout>(R.id.itemSupplierLayout).setOnClickListener {
            if (this::itemSelected.isInitialized) {
                itemSelected.invoke(item, position)
            }
        }

    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

}
