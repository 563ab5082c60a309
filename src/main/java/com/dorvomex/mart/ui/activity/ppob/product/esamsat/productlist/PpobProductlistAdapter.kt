/*
 * Shows each denomination as a row with its logo and product name, and reports taps on the row or
 * its arrow to itemCLicked. updateItem replaces the whole list, and the presenter calls it
 * whenever its filtered LiveData changes.
 */
package com.dorvomex.mart.ui.activity.ppob.product.esamsat.productlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobSamsatDenomData

class PpobProductlistAdapter(
    private var items: List<PpobSamsatDenomData>, 
    var itemCLicked:(PpobSamsatDenomData)->Unit
) : RecyclerView.Adapter<PpobProductlistAdapter.viewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): viewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_ppob_esamsat, parent, false
        )
        return viewHolder(view)
    }

    /**
     * Both tap targets get fresh listeners on each bind, so a recycled holder reports the item now
     * at its position, not the one it showed before.
     */
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val data = items[position]

        Glide.with(holder.itemView).load(data.logo).into(holder.logo)
        holder.itemname.text = data.product_name

        holder.clickarea.setOnClickListener {
            itemCLicked.invoke(data)

        }
        holder.arrowArea.setOnClickListener {
            itemCLicked.invoke(data)

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }



    /**
     * Keeps a reference to the given list and redraws every row. A size change from filtering is
     * handled because getItemCount reads the new list.
     */
    fun updateItem(updates: List<PpobSamsatDenomData>){
        this.items=updates
        notifyDataSetChanged()
    }


    class viewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These ids, like arrow, come from com.dorvomex.mart.R.
         */
        var logo = view.findViewById<ImageView>(com.dorvomex.mart.R.id.categoryIcon)
        var itemname = view.findViewById<TextView>(com.dorvomex.mart.R.id.categoryName)
        var clickarea = view.findViewById<View>(com.dorvomex.mart.R.id.itemParent)
        var arrowArea = view.findViewById<View>(R.id.arrow)
    }
}
