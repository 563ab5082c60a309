/*
 * Lists product images as selectable thumbnails, giving the selected one a blue rounded background
 * and the others a white one. Each bind loads the image URL through Glide, with a white border
 * drawable as both the placeholder and the error image. Taps are forwarded through itemSelected.
 * The adapter itself never changes isSelected, so the owner must update the data and refresh the
 * list to move the highlight.
 */
package id.aldelio.imp.adapters.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import id.aldelio.imp.Model.ProductImage
import id.aldelio.imp.R

class ProductImageAdapter(private val mContext: Context, var mDataset: List<ProductImage>) :
    RecyclerView.Adapter<ProductImageAdapter.ViewHolder>() {

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)
    lateinit var itemSelected: ((item: ProductImage, position: Int) -> Unit)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductImageAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_image, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ProductImageAdapter.ViewHolder, position: Int) {
        val item = mDataset[position]
        // isSelected is compared with true, so a null value counts as not selected. Both branches
        // set a background, so recycled views are always reset.
        if (item.isSelected == true){
            holder.v.findViewById<LinearLayout>(R.id.itemLayout).background = ContextCompat.getDrawable(mContext, com.dorvomex.mart.R.drawable.bg_blue_round8)
        }  else {
            holder.v.findViewById<LinearLayout>(R.id.itemLayout).background = ContextCompat.getDrawable(mContext, com.dorvomex.mart.R.drawable.bg_white_round8)
        }
        Glide.with(mContext)
            .load(item.imageUrl)
            .apply(
                RequestOptions()
                    .placeholder(com.dorvomex.mart.R.drawable.border_white)
                    .error(com.dorvomex.mart.R.drawable.border_white)
            )
            .into(holder.v.findViewById<ImageView>(R.id.ivProduct))

        // The tap is ignored while itemSelected is still unassigned.
        holder.v.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener {
            if (this::itemSelected.isInitialized) {
                itemSelected(item, position)
            }
        }
    }

    override fun getItemCount(): Int = mDataset.size
}
