/*
 * A radio-style list: each holder wires one click listener to both its row and its radio button.
 * That listener records the tapped position, reports the item through selected and rebinds the old
 * and new rows. onBindViewHolder then checks a row only when its position equals checkedPosition.
 */
package com.dorvomex.mart.ui.component.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.pinjaman.CustomDialog.ListObj

/**
 * Single-choice list of loan tenors for PopupFilterTenorKUMDialog: tapping a row or its radio
 * checks that row alone and hands its item to selected.
 */
class SampleTenorAdapter(
    private val context: Context?,
    var listItem: MutableList<ListObj>,
    var selected: (ListObj) -> Unit
) : RecyclerView.Adapter<SampleTenorAdapter.ViewHolder>() {

    /** Position of the checked row; -1 while none is. */
    private var checkedPosition = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val value: TextView = itemView.findViewById(R.id.value)
        val radioButton: RadioButton = itemView.findViewById(R.id.yes)

        init {
            val choose = View.OnClickListener {
                val position = adapterPosition
                // A holder being removed or not yet laid out has no position, so the tap is
                // ignored.
                if (position == RecyclerView.NO_POSITION) return@OnClickListener
                // For example, with row 2 checked and row 5 tapped, checkedPosition becomes 5 and
                // rows 2 and 5 rebind, so row 2 clears and row 5 checks. Tapping the checked row
                // again still calls selected.
                val previous = checkedPosition
                checkedPosition = position
                selected(listItem[position])
                if (previous >= 0) notifyItemChanged(previous)
                notifyItemChanged(position)
            }
            itemView.setOnClickListener(choose)
            radioButton.setOnClickListener(choose)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A null context falls back to the parent's.
        val inflater = LayoutInflater.from(context ?: parent.context)
        return ViewHolder(inflater.inflate(R.layout.item_filter_kum, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.value.text = listItem[position].value
        holder.radioButton.isChecked = position == checkedPosition
    }

    override fun getItemCount() = listItem.size
}
