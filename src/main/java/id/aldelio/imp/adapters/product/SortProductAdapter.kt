/*
 * Shows a list of ProductSort options, one row each, with a radio button, a name and a divider
 * line. The radio state is taken from each item's isSelected. Clicking a row reports the option
 * and its position through itemSelected, which the caller assigns after construction. The adapter
 * never changes selection itself on click.
 */
package id.aldelio.imp.adapters.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductSort

import id.aldelio.imp.R
import id.aldelio.imp.utils.gone
import id.aldelio.imp.utils.visible

class SortProductAdapter(private val mContext: Context, var mDataset: List<ProductSort>) :
    RecyclerView.Adapter<SortProductAdapter.ViewHolder>() {

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    /**
     * This is lateinit, so it is checked with isInitialized before each call; invoking it
     * unassigned would throw, and clicks are simply ignored until it is set.
     */
    lateinit var itemSelected: (sort: ProductSort, index: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_product_sort, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val productSort: ProductSort = mDataset.get(position)
        // Only the last row hides its divider (with 5 items, position 4 matches size 5). Other
        // rows set it visible again, because a recycled view may arrive with it hidden.
        if(mDataset.size == position+1){
            holder.v.findViewById<View>(R.id.line).gone()
        }else{
            holder.v.findViewById<View>(R.id.line).visible()
        }
        // When isSelected is null, the radio button keeps whatever checked state the reused view
        // last had.
        productSort.isSelected?.let {
            holder.v.findViewById<RadioButton>(R.id.rbSort).isChecked = it
        }
        holder.v.findViewById<TextView>(R.id.tvName).text = productSort.name
        // The listener captures productSort and position as they were when this row was bound.
        holder.v.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener {
            if(::itemSelected.isInitialized)
            {
                itemSelected(productSort, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }
}
