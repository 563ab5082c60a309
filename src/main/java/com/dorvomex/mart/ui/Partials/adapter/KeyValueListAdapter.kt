package com.dorvomex.mart.ui.Partials.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel

/**
 * Rows of key and value (a receipt or a confirmation), each drawn with the given row layout, which
 * holds the TextViews tvKey and tvValue.
 */
class KeyValueListAdapter(@LayoutRes private val mLayout: Int) : RecyclerView.Adapter<KeyValueListAdapter.ViewHolder>() {

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    private val mDataset = mutableListOf<WidgetBuilderModel>()

    /**
     * Shows these rows in place of the ones before.
     */
    fun replaceModel(models: List<WidgetBuilderModel>) {
        mDataset.clear()
        mDataset.addAll(models)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(mLayout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataset[position]
        holder.v.findViewById<TextView>(R.id.tvKey).text = item.key
        holder.v.findViewById<TextView>(R.id.tvValue).text = item.value
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }
}
