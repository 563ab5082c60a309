package com.dorvomex.mart.ui.Partials.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.dorvomex.mart.model.APIModel.Misc.CategoryModel

/**
 * Spinner adapter over CategoryModel names, with the item ids as row ids. A freshly filled
 * adapter is "virgin": the selection the spinner makes on its own when the data arrives is not
 * ready for callbacks (isCallbackReady is false) until deVirgin is called, which
 * HideableSpinnerViewOasis does after that first selection, or the caller does to preselect.
 */
class SpinnerCategoryModelAdapter(
    private val context: Context,
    private val data: MutableList<CategoryModel>
) : BaseAdapter() {

    private var isVirgin = true

    /** True once a selection comes from the user or from a deliberate preselection. */
    val isCallbackReady: Boolean
        get() = !isVirgin

    fun deVirgin() {
        isVirgin = false
    }

    /** Back to the untouched state, keeping the items. */
    fun resetAdapterNotNullingData() {
        isVirgin = true
        notifyDataSetChanged()
    }

    /** Position of the first item with this name (case ignored), 0 when none has it. */
    fun getPosByName(name: String?): Int {
        val index = data.indexOfFirst { it.name.equals(name, ignoreCase = true) }
        return if (index < 0) 0 else index
    }

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): Any? = data.getOrNull(position)

    override fun getItemId(position: Int): Long =
        data.getOrNull(position)?.id?.toString()?.toLongOrNull() ?: -1L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(android.R.layout.simple_spinner_item, position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent)

    private fun bind(layout: Int, position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        (view as TextView).text = data.getOrNull(position)?.name
        return view
    }
}
