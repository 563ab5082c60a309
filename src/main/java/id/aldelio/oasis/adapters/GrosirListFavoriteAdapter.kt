/*
 * Shows suppliers in a RecyclerView with no cap on rows, hiding each row whose supplier is not a
 * favourite. Assigning suppliers rebinds every row. onBindViewHolder sets the favourite marker,
 * logo, name and description, attaches a click handler, and finally sets the whole row's
 * visibility from status_favorite. The marker uses the visible() and gone() helpers, while the
 * description and the row set visibility directly.
 */
package id.aldelio.oasis.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.Partials.RecyclerViewListener

import id.aldelio.oasis.R
import kotlinx.android.synthetic.main.item_grosir_supplier.view.*

class GrosirListFavoriteAdapter(
    val listener: RecyclerViewListener,
    val activity: Activity
) :
    RecyclerView.Adapter<GrosirListFavoriteAdapter.CategoryGrosirList>() {
    class CategoryGrosirList(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Every assignment calls notifyDataSetChanged and rebinds all visible rows.
    var suppliers: List<DataResponseItemList>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // While suppliers is null nothing is bound.
    override fun onBindViewHolder(holder: CategoryGrosirList, position: Int) {
        suppliers?.let {
            // The marker and the row follow the same flag, so any row that is shown also shows its
            // marker. A null flag counts as not favourite.
            if (it[position].status_favorite == true) {
                holder.itemView.favorite.visible()
            } else {
                holder.itemView.favorite.gone()
            }

            // Glide shows icon_blank while the logo loads and when the load fails.
            Glide.with(holder.itemView.logo_grosir.context)
                .load(it[position].image)
                .error(com.dorvomex.mart.R.drawable.icon_blank)
                .placeholder(com.dorvomex.mart.R.drawable.icon_blank)
                .into(holder.itemView.logo_grosir)

            holder.itemView.nama_toko.text = it[position].name
            // Rows are recycled, so both branches set visibility. Both null and "" hide the
            // description.
            if(!it[position].description.isNullOrEmpty()){
                holder.itemView.desc_toko.text = it[position].description
                holder.itemView.desc_toko.visibility = View.VISIBLE
            }else{
                holder.itemView.desc_toko.visibility = View.GONE
            }

            // The click passes 0, the bound position and that supplier entry.
            holder.itemView.setOnClickListener { _ ->
                listener.onItemClick(0,position,it[position])
            }
            // Only favourite suppliers are shown
            if(it[position].status_favorite == true){
                // Both branches are needed because a recycled view may still be GONE from an
                // earlier non-favourite supplier.
                holder.itemView.visibility = View.VISIBLE
            }else{
                holder.itemView.visibility = View.GONE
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

    override fun getItemCount(): Int {
        // This counts every supplier, hidden ones included, so a clicked position still matches
        // its index in suppliers. The list must be set first, because !! throws on null.
        return suppliers?.size!!
    }


}
