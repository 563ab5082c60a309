/*
 * Shows supplier rows in a RecyclerView, with no more than three rows at once. Assigning suppliers
 * stores the list and rebinds every row. getItemCount sets how many rows there are.
 * onCreateViewHolder inflates item_grosir_supplier for each row, and onBindViewHolder fills the
 * logo, name, description and favourite marker from the entry at that position and sends row
 * clicks to the listener.
 */
package id.aldelio.oasis.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList
import com.dorvomex.mart.ui.Partials.RecyclerViewListener

import id.aldelio.oasis.R
import kotlinx.android.synthetic.main.item_grosir_supplier.view.*

class GrosirListAdapter(
    val listener: RecyclerViewListener,
    val activity: Activity
) :
    RecyclerView.Adapter<GrosirListAdapter.CategoryGrosirList>() {
    // Holds no fields of its own; the row's views are reached through synthetic properties on
    // itemView.
    class CategoryGrosirList(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Every assignment calls notifyDataSetChanged, even when the same list is assigned again, so
    // all visible rows rebind. Assigning null leaves no rows.
    var suppliers: List<DataResponseItemList>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // While suppliers is null nothing is bound. The row count is capped at three, so position
    // never goes past 2.
    override fun onBindViewHolder(holder: CategoryGrosirList, position: Int) {
        suppliers?.let {
            // Glide loads the image into the logo and shows icon_blank while loading and when the
            // load fails.
            Glide.with(holder.itemView.logo_grosir.context)
                .load(it[position].image)
                .error(com.dorvomex.mart.R.drawable.icon_blank)
                .placeholder(com.dorvomex.mart.R.drawable.icon_blank)
                .into(holder.itemView.logo_grosir)

            holder.itemView.nama_toko.text = it[position].name
            // Rows are recycled, so both branches set visibility. Otherwise a description hidden
            // for one supplier would stay hidden when the view is reused for a supplier that has
            // one. Both null and "" hide it.
            if(!it[position].description.isNullOrEmpty()){
                holder.itemView.desc_toko.text = it[position].description
                holder.itemView.desc_toko.visibility = View.VISIBLE
            }else{
                holder.itemView.desc_toko.visibility = View.GONE
            }

            // The click passes 0, the bound position and that supplier entry.
            holder.itemView.setOnClickListener { _ ->
                listener.onItemClick(0, position, it[position])
            }


            // Comparing with true makes a null status_favorite count as not favourite.
            if(it[position].status_favorite == true){
                holder.itemView.favorite.visibility = View.VISIBLE
            }else{
                holder.itemView.favorite.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): CategoryGrosirList {
        return CategoryGrosirList(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_grosir_supplier,
                parent,
                false
            )
        )
    }

    // Shows at most three suppliers
    override fun getItemCount(): Int {
        // Until suppliers is assigned the list counts as empty.
        // With 5 suppliers 3 rows show; with 2, both show.
        if((suppliers?.size ?: 0) > 3){
        return 3
       }
        else if((suppliers?.size ?: 0) <= 3){
        return suppliers?.size ?: 0
        }
        else{
          return 0
        }
    }


}
