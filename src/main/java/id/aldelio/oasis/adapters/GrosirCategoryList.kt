/*
 * Adapts a single supplier into a one-row header list whose row shows the supplier's name and town
 * and reports taps to the listener given at construction. The list is empty, so nothing is drawn,
 * until setSupplier is called.
 */
package id.aldelio.oasis.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList
import id.aldelio.oasis.R

/**
 * The supplier's heading row over its product list: its name and its town.
 */
class GrosirCategoryList(private val listener: (item: DataResponseItemList, position: Int, type: Int) -> Unit) :
    RecyclerView.Adapter<GrosirCategoryList.ViewHolder>() {
    private var suppliers: List<DataResponseItemList> = listOf()

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

    fun setSupplier(supplier: DataResponseItemList) {
        // Replaces rather than appends, so the header always holds at most one supplier.
        suppliers = listOf(supplier)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_header_title, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = suppliers[position]
        // Null parts are dropped before joining, so a name "A" with town "B" gives "A - B", and
        // with no town gives just "A" with no trailing dash.
        holder.itemView.findViewById<TextView>(R.id.headerTitleTextview).text = listOfNotNull(item.name, item.kota).joinToString(" - ")
        // The type argument is always 0 from this adapter.
        holder.itemView.setOnClickListener { listener(item, position, 0) }
    }

    override fun getItemCount() = suppliers.size
}
