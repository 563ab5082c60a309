/*
 * Shows each preset cash-out amount as a currency-formatted tile, coloured by the item's
 * isSelected flag, and reports taps to the OnViewClickListener. The adapter keeps no selection of
 * its own, so a tile changes colour only after its item's flag is changed and the row is rebound.
 */
package com.dorvomex.mart.ui.Partials.adapter.cashOut

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.cashOut.CashOutAmount
import com.dorvomex.mart.support.util.DataUtil

/**
 * The preset cash-out amounts as a grid of buttons; the selected one is highlighted, and a tap
 * goes to the OnViewClickListener.
 */
class CashOutAmountAdapter(private val mContext: Context,
                           var mDataset: List<CashOutAmount>) : RecyclerView.Adapter<CashOutAmountAdapter.ViewHolder>() {

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    /**
     * Null means taps are ignored; it is read when the tile is tapped.
     */
    var mOnViewClickListener: OnViewClickListener? = null

    fun setmOnViewClickListener(mOnViewClickListener: OnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cash_out_amount, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataset[position]
        val tvAmount = holder.v.findViewById<TextView>(R.id.tvAmount)
        tvAmount.text = DataUtil.convertCurrency(data.amount)
        // A null isSelected counts as not selected.
        val selected = data.isSelected == true
        // Both background and text colour are set on every bind, so a recycled tile never keeps
        // another row's highlight.
        tvAmount.setBackgroundResource(if (selected) R.color.cash_out_amount_selected_bg else R.color.cash_out_amount_bg)
        tvAmount.setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.cash_out_amount_selected_text else R.color.cash_out_amount_text))
        holder.v.setOnClickListener {
            // adapterPosition is read at tap time and follows inserts and removals since binding;
            // it is NO_POSITION (-1) while the row's place is not settled.
            mOnViewClickListener?.onViewClickListener(data, holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    interface OnViewClickListener {
        fun onViewClickListener(data: CashOutAmount, position: Int)
    }
}
