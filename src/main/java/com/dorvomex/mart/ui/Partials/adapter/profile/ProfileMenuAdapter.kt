/*
 * Inflates rows with the activity's inflater, so they take the activity's theme. Only the name is
 * bound, and the click is attached to itemLayout inside the row rather than to the row's root.
 */
package com.dorvomex.mart.ui.Partials.adapter.profile

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.profile.ProfileMenu

/**
 * Binds the profile screen's menu entries to item_profile_menu rows showing their names; a tap
 * hands the entry and its position to the OnViewClickListener.
 */
class ProfileMenuAdapter(private val mActivity: Activity,
                         var mDataset: List<ProfileMenu>) : RecyclerView.Adapter<ProfileMenuAdapter.ViewHolder>() {

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    /**
     * Null means taps are ignored; it is read when the row is tapped.
     */
    var mOnViewClickListener: OnViewClickListener? = null

    fun setmOnViewClickListener(mOnViewClickListener: OnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_profile_menu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataset[position]
        holder.v.findViewById<TextView>(R.id.tvTitle).text = data.name
        // Only touches inside itemLayout count, and the position passed is the one from this bind,
        // not re-read at tap time.
        holder.v.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener {
            mOnViewClickListener?.onViewClickListener(data, position)
        }
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    interface OnViewClickListener {
        fun onViewClickListener(data: ProfileMenu, position: Int)
    }
}
