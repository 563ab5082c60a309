package id.aldelio.imp.adapters.supplier

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpData

import id.aldelio.imp.R

/**
 * Deprecation warnings are suppressed for the whole adapter.
 */
@Suppress("DEPRECATION")
class SupplierAdapter(private val mContext: Context, var mDataset: List<SupplierImpData>) : RecyclerView.Adapter<SupplierAdapter.ViewHolder>() {
    /**
     * Stays unset until a caller assigns it. The click handler checks for that, so clicks before
     * assignment do nothing instead of throwing.
     */
    lateinit var itemSelected: (SupplierImpData, Int) -> Unit

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_imp_supplier_list, parent, false)
        return ViewHolder(v)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        val data = mDataset[position]
        // Comparing with true makes a null flag count as not favorite. Both branches set
        // visibility because a recycled row keeps whatever the previous item left.
        if (data.statusFavorite == true){
            holder.v.findViewById<ImageView>(R.id.ivFavorite).visibility = View.VISIBLE
        } else {
            holder.v.findViewById<ImageView>(R.id.ivFavorite).visibility = View.GONE
        }

        // The same drawable serves as placeholder and error image, so a missing logo looks like
        // one still loading. Glide takes the timeout in milliseconds: 300000 ms is five minutes.
        val options = RequestOptions()
        options.placeholder(com.dorvomex.mart.R.drawable.ic_supplier_logo_placeholder)
        options.error(com.dorvomex.mart.R.drawable.ic_supplier_logo_placeholder)
        options.timeout(300000)
        Glide.with(mContext)
            .load(data.supplierLogo)
            .apply(options)
            .into(holder.v.findViewById<ImageView>(R.id.ivLogo))
        holder.v.findViewById<TextView>(R.id.tvSupplierName).text = data.supplierName
        holder.v.findViewById<TextView>(R.id.tvSupplierDesc).text = data.description

        // The listener is replaced on every bind and reports the item and position from this bind.
        holder.v.findViewById<LinearLayout>(R.id.itemSupplierLayout).setOnClickListener {
            if (::itemSelected.isInitialized){
                itemSelected(data, position)
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = mDataset.size
}
