/*
 * Shows a list of FAQ title strings in a RecyclerView, with one inflated row per string and a
 * divider under every row except the last. A tap on a row passes its string and position to the
 * itemSelected callback, which the owner assigns after construction.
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
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible

class FaqAdapter(private val mContext: Context, var mDataset: List<String>): RecyclerView.Adapter<FaqAdapter.ViewHolder>() {
    /**
     * This callback is optional. If it is never assigned, taps are ignored, because the click
     * handler checks that it is initialized before calling it.
     */
    lateinit var itemSelected: (title: String, position: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_faq_pusat_bantuan, parent, false)
        return ViewHolder(v)
    }


    override fun onBindViewHolder(holder: FaqAdapter.ViewHolder, position: Int) {
        val item = mDataset[position]

        // The divider is shown before the last-row check because a recycled holder may still be
        // hidden from an earlier bind. For example, with 5 items only position 4 hides it.
        holder.v.findViewById<View>(R.id.line).visible()
        if((position + 1) == itemCount){
            holder.v.findViewById<View>(R.id.line).gone()
        }
        holder.v.findViewById<TextView>(R.id.tvTitle).text = item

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
