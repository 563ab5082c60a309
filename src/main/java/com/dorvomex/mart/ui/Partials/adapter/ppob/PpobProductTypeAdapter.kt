package com.dorvomex.mart.ui.Partials.adapter.ppob

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.model.localmodel.ppob.PpobMenu
import com.dorvomex.mart.model.localmodel.ppob.PpobProductType

/**
 * The product types of a PPOB group as menu rows (name and icon), through PpobMenuAdapter; a tap
 * goes to the listener with the product type.
 */
class PpobProductTypeAdapter(context: Context, private val productList: List<PpobProductType>) :
    RecyclerView.Adapter<PpobMenuAdapter.ViewHolder>() {

    private val menu = PpobMenuAdapter(context, productList.map { PpobMenu(it.name, null, it.icon, null) })

    fun setmOnViewClickListener(listener: OnViewClickListener) {
        menu.itemSelected = { _, position -> listener.onViewClickListener(productList[position], position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = menu.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: PpobMenuAdapter.ViewHolder, position: Int) = menu.onBindViewHolder(holder, position)

    override fun getItemCount() = productList.size

    interface OnViewClickListener {
        fun onViewClickListener(productType: PpobProductType, position: Int)
    }
}
