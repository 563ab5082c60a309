/*
 * Lists QrisMenu entries as rows showing a title and a description. A tap hands the whole QrisMenu
 * object and its position to the itemSelected callback.
 */
package com.dorvomex.mart.ui.Partials.adapter.qris

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.qris.QrisMenu

class QrisMainMenuAdapter(private val mContext: Context, var mDataset: List<QrisMenu>):
        RecyclerView.Adapter<QrisMainMenuAdapter.ViewHolder>() {
    /**
     * Receives the whole QrisMenu rather than a single field. The caller must assign it, or the
     * isInitialized check turns taps into no-ops.
     */
    lateinit var itemSelected: (data: QrisMenu, position: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QrisMainMenuAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_qris_main_manu, parent, false)
        return ViewHolder(v)
    }


    override fun onBindViewHolder(holder: QrisMainMenuAdapter.ViewHolder, position: Int) {
        val item = mDataset[position]

        // Both text fields are overwritten on each bind, so recycled rows never keep a previous
        // item's title or description.
        holder.v.findViewById<TextView>(R.id.tvMenuName).text = item.title
        holder.v.findViewById<TextView>(R.id.tvMenuDesc).text = item.desc

        holder.v.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener {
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
