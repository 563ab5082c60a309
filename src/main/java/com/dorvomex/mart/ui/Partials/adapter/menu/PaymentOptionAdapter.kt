/*
 * Binds PpobMenu entries to item_payment_option rows: the title, an arrow switched for all rows at
 * once by setShowArrow, and an icon taken from a local resource or else loaded from a URL with
 * Glide. Taps go to the OnViewClickListener with the item and the position given to that bind.
 */
package com.dorvomex.mart.ui.Partials.adapter.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.ppob.PpobMenu

/**
 * A list of menu entries, each with its icon, title and, when shown, an arrow; a tap hands the
 * entry to the listener.
 */
class PaymentOptionAdapter(
    private val mContext: Context,
    private val mDataset: List<PpobMenu>
) : RecyclerView.Adapter<PaymentOptionAdapter.ViewHolder>() {

    /**
     * Read at bind time; a change reaches rows only once they are rebound.
     */
    private var showArrow = false
    private var mOnViewClickListener: OnViewClickListener? = null

    fun setShowArrow(showArrow: Boolean) {
        this.showArrow = showArrow
    }

    fun setmOnViewClickListener(mOnViewClickListener: OnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_payment_option, parent, false))

    override fun getItemCount() = mDataset.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataset[position]
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        holder.itemView.findViewById<View>(R.id.tvArrow).visibility = if (showArrow) View.VISIBLE else View.GONE
        val icon = holder.itemView.findViewById<ImageView>(R.id.ivIcon)
        // Reset to visible first, because a recycled row may have had its icon hidden by an item
        // without one.
        icon.visibility = View.VISIBLE
        // A resource icon wins over iconUrl when both are set; with neither, the icon view is
        // removed from layout.
        when {
            item.icon != null -> icon.setImageResource(item.icon!!)
            // Glide loads asynchronously and replaces any request still pending on this ImageView
            // from an earlier bind.
            item.iconUrl != null -> Glide.with(mContext).load(item.iconUrl).into(icon)
            else -> icon.visibility = View.GONE
        }
        // position is the value passed to this bind, not re-read when the row is tapped.
        holder.itemView.setOnClickListener { mOnViewClickListener?.onViewClickListener(item, position) }
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

    interface OnViewClickListener {
        fun onViewClickListener(item: PpobMenu, position: Int)
    }
}
