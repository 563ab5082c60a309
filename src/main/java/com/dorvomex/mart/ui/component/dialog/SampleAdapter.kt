/*
 * Shows ListObj values as rows with a radio button and keeps at most one row checked. The adapter
 * tracks the checked row in lastCheckedPosition. A click in a ViewHolder updates that position,
 * passes the item to the selected callback, and asks for the old and new rows to be rebound.
 * onBindViewHolder then sets each button's checked state from that position.
 */
package com.dorvomex.mart.ui.component.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.pinjaman.CustomDialog

class SampleAdapter(
    applicationContext: Context,
    var listItem: List<CustomDialog.ListObj>,
    var selected: (CustomDialog.ListObj) -> Unit
) :
    RecyclerView.Adapter<SampleAdapter.ViewHolder>() {
    /**
     * -1 means no row is checked yet, so no position matches it on the first bind.
     */
    private var lastCheckedPosition = -1
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var value: TextView? = null
        var radioButton: RadioButton? = null

        init {
            value = itemView!!.findViewById(R.id.value)
            radioButton = itemView.findViewById(R.id.yes)
            radioButton!!.setOnClickListener(View.OnClickListener {
                // The old position is saved before it is overwritten so that row can be refreshed
                // as unchecked; moving from row 2 to row 5 rebinds rows 2 and 5.
                val copyOfLast = lastCheckedPosition
                lastCheckedPosition = adapterPosition
                selected(listItem[adapterPosition])
                notifyItemChanged(copyOfLast)
                notifyItemChanged(lastCheckedPosition)
            })
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val itemView = View.inflate(viewGroup.context, R.layout.item_filter_kum, null)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.value!!.text = listItem[i].value
        // Set on every bind, so a recycled view does not keep another row's check.
        viewHolder.radioButton!!.isChecked = i == lastCheckedPosition

    }

    override fun getItemCount() = listItem.size

}
