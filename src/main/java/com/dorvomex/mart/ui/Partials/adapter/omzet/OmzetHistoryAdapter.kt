/*
 * Binds OmzetHistory entries to item_omzet_history rows, showing message, reference and status
 * with "-" for any that is missing. Taps report the item captured at bind together with the row's
 * current adapter position to the OnViewClickListener.
 */
package com.dorvomex.mart.ui.Partials.adapter.omzet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.history.OmzetHistory

/**
 * Rows of the turnover (QRIS) and deposit histories: the entry's text, its reference and its
 * status; a tap hands the entry to the listener.
 */
class OmzetHistoryAdapter(private val mContext: Context,
                          var mDataset: List<OmzetHistory>) : RecyclerView.Adapter<OmzetHistoryAdapter.ViewHolder>() {

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    interface OnViewClickListener {
        fun onViewClickListener(item: OmzetHistory, position: Int)
    }

    /**
     * Null means taps are ignored; it is read when the row is tapped.
     */
    var mOnViewClickListener: OnViewClickListener? = null

    fun setmOnViewClickListener(mOnViewClickListener: OnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_omzet_history, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataset[position]
        holder.v.findViewById<TextView>(R.id.tvHistoryTitle).text = data.uiMsg ?: "-"
        // reference_number is preferred, no_resi is the fallback, and "-" shows only when both are
        // null.
        holder.v.findViewById<TextView>(R.id.tvHistoryReference).text =
            data.reference_number ?: data.no_resi ?: "-"
        val status = holder.v.findViewById<TextView>(R.id.tvHistoryStatus)
        // A null status shows "-" and, since it never equals "success", is coloured red; the match
        // ignores case, so "SUCCESS" is green as well.
        status.text = data.status ?: "-"
        // Successful entries are green, every other status (pending, failed) red.
        status.setTextColor(
            ContextCompat.getColor(
                mContext,
                if (data.status.equals("success", true)) R.color.green_dark_4 else R.color.red_custom
            )
        )
        holder.v.setOnClickListener {
            // adapterPosition is read at tap time, while data is the item captured when the row
            // was bound.
            mOnViewClickListener?.onViewClickListener(data, holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int = mDataset.size
}
