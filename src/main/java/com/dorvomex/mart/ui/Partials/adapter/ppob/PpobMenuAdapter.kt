/*
 * Shows each PpobMenu as a row with an icon, a title and an optional counter badge, and reports
 * taps on that row. onBindViewHolder loads the icon from iconUrl with Glide and falls back to a
 * drawable if the load fails. A tap calls the itemSelected lambda first, if one was assigned, and
 * then the OnViewClickListener, if one was set, so a caller can use either hook or both.
 */
package com.dorvomex.mart.ui.Partials.adapter.ppob

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.ppob.PpobMenu

class PpobMenuAdapter(private val mContext: Context,
                      var mDataset: List<PpobMenu>) : RecyclerView.Adapter<PpobMenuAdapter.ViewHolder>(){

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    /**
     * This may stay unassigned; the click handler checks isInitialized first, so a tap then skips
     * it and does not throw UninitializedPropertyAccessException.
     */
    lateinit var itemSelected: ((PpobMenu, Int) -> Unit)

    var mOnViewClickListener: OnViewClickListener? = null

    fun setmOnViewClickListener(mOnViewClickListener:OnViewClickListener){
        this.mOnViewClickListener = mOnViewClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ppob_menu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataset[position]

        // Used only as Glide's error image, so it shows when iconUrl fails to load; a null icon
        // falls back to the generic "more" button drawable.
        var defaultLogo = data.icon ?: R.drawable.icon_button_more

        if (data.counter > 0) {
            holder.v.findViewById<TextView>(R.id.imgCounter).visibility = View.VISIBLE

            // The badge caps at two digits: a counter of 150 shows "99+", and 99 shows "99".
            if(data.counter > 99){
                holder.v.findViewById<TextView>(R.id.imgCounter).text = "99+"
            }else{
                holder.v.findViewById<TextView>(R.id.imgCounter).text = data.counter.toString()
            }

        } else {
            // A zero or negative counter hides the badge, which also clears a badge left on a
            // recycled row.
            holder.v.findViewById<TextView>(R.id.imgCounter).visibility = View.GONE
        }

        Glide.with(mContext)
                .load(data.iconUrl)
                .error(defaultLogo)
                .into(holder.v.findViewById<ImageView>(R.id.imgIcon))

        holder.v.findViewById<TextView>(R.id.tvTitle).text = data.title

        // The listener captures this bind's data and position, so a tap reports the row as it was
        // when it was bound.
        holder.v.findViewById<LinearLayout>(R.id.itemSupplierLayout).setOnClickListener {
            if (::itemSelected.isInitialized) {
                itemSelected(data, position)
            }
            mOnViewClickListener?.onViewClickListener(data, position)
        }

    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    interface OnViewClickListener{
        fun onViewClickListener(item: PpobMenu, position: Int)
    }
}
