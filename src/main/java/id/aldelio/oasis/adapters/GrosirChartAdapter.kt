/*
 * Lists a wholesale order's items as plain padded TextViews built in code, with no layout file. It
 * reads the list it was given on each bind.
 */
package id.aldelio.oasis.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirItem
import com.dorvomex.mart.support.util.DataUtil

/**
 * The products of a wholesale order, one row each: name, quantity and unit price.
 */
class GrosirChartAdapter(private val items: ArrayList<GrosirItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 16, 32, 16) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = "${item.name}\n${item.quantity} x ${DataUtil.convertCurrency(item.real_price)}"
    }

    override fun getItemCount() = items.size
}
