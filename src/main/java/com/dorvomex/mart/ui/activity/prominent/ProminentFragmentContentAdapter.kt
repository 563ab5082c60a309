/*
 * Shows each string of content as one text row in a RecyclerView, with WeekendWorkVH as a plain
 * holder over each inflated row.
 */
package com.dorvomex.mart.ui.activity.prominent

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R

class ProminentFragmentContentAdapter : RecyclerView.Adapter<WeekendWorkVH>() {

    var content: MutableList<String> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekendWorkVH {
        return WeekendWorkVH(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.componentrecycler_prominent_new,
                    parent,
                    false
                )
        )
    }

    override fun getItemCount(): Int = content.size

    override fun onBindViewHolder(holder: WeekendWorkVH, position: Int) {
        // The row position maps straight to the list index.
        holder.itemView.findViewById<TextView>(R.id.prContentRecTextview).text = content[position]
    }
}
