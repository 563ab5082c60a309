package com.dorvomex.mart.ui.Partials.adapter.accountBinding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.loan.KeyValue

class BindingOnBoardingContentAdapter (
    private val mContext : Context,
    var mDataset: List<KeyValue>
) : RecyclerView.Adapter<BindingOnBoardingContentAdapter.ViewHolder>() {

    lateinit var itemSelected : (KeyValue, Int ) -> Unit

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val adapterLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_account_binding_on_boarding_content, parent, false)

        return ViewHolder(adapterLayout)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = mDataset[position]

        showContent(holder.v, item, position)

        holder.itemView.setOnClickListener{
            // Clicks that arrive before itemSelected is assigned are ignored; reading an
            // unassigned lateinit would throw.
            if (this::itemSelected.isInitialized){
                // position is the one captured at bind time, so it matches mDataset only until the
                // list changes without a rebind.
                itemSelected(item, position)
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = mDataset.size

    private fun showContent(v: View, item: KeyValue, position: Int){

        val tvTitle = v.findViewById<TextView>(R.id.tvTitle)
        val tvDesc = v.findViewById<TextView>(R.id.tvDesc)

        tvTitle.text = item.key
        tvDesc.text = item.value
    }

}
