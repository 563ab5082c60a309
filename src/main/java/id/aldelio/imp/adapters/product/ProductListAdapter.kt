/*
 * Shows product rows from API results, each with an image, a title and two unit prices. Binding
 * passes the first image URL to Glide. When the image list is null or empty, it instead clears any
 * pending Glide load and shows the placeholder. The two price lines read uom entries 0 and 1 of
 * the product's price. Binding then asks the cart DAO whether the product id is already in the
 * cart and sets or clears a highlight foreground on the card. Taps go to itemSelected when it is
 * assigned.
 */
package id.aldelio.imp.adapters.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductImp
import com.dorvomex.mart.support.util.DataUtil

import id.aldelio.imp.R

class ProductListAdapter(private val mContext: Context, var mDataset: List<ProductImp>) :
    RecyclerView.Adapter<ProductListAdapter.ViewHolder>() {

    class ViewHolder(var v: View) : RecyclerView.ViewHolder(v)
    lateinit var itemSelected: ((item: ProductImp, position: Int) -> Unit)

    /**
     * This cart DAO is used only for the membership check behind the highlight, and it is queried
     * on every bind.
     */
    var cartDb: CartImpDao = CartImpRoomdb.getDatabase(mContext).cartDao

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductListAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ProductListAdapter.ViewHolder, position: Int) {
        val item = mDataset[position]
        if (item.images != null){
            if (item.images!!.isNotEmpty()){
                val options = com.bumptech.glide.request.RequestOptions()
                options.placeholder(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)
                options.error(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)
                // Loading into the ImageView through Glide replaces any earlier request made for
                // the same recycled view.
                Glide.with(mContext)
                    .load(item.images?.get(0)?.url)
                    .apply(options)
                    .into(holder.v.findViewById<ImageView>(R.id.ivProduct))
            }   else {
                // An empty image list shows the placeholder directly instead of loading a null
                // URL; a load still running for the row's previous product is cancelled.
                Glide.with(mContext).clear(holder.v.findViewById<ImageView>(R.id.ivProduct))
                holder.v.findViewById<ImageView>(R.id.ivProduct).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        com.dorvomex.mart.R.drawable.ic_oasis_placeholder
                    ))
            }
        }   else {
            // A null image list is handled the same way as an empty one: the pending load is
            // cleared and the placeholder is set directly.
            val ivProduct = holder.v.findViewById<ImageView>(R.id.ivProduct)
            Glide.with(mContext).clear(ivProduct)
            ivProduct.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    com.dorvomex.mart.R.drawable.ic_oasis_placeholder
                ))
        }

        holder.v.findViewById<TextView>(R.id.tvName).text = item.title
        // The ?. chain passes null to convertCurrency when price or uom is null. When uom is
        // present, reading indexes 0 and 1 requires at least two entries.
        holder.v.findViewById<TextView>(R.id.tvPrice1).text =
            DataUtil.convertCurrency(item.price?.uom?.get(0)?.price)
        // The code is prefixed with a slash, so code pcs shows as "/ pcs". Calling toString on a
        // null code yields the text "null".
        holder.v.findViewById<TextView>(R.id.tvUnit1).text = "/ "+
                item.price?.uom?.get(0)?.code.toString()
        holder.v.findViewById<TextView>(R.id.tvPrice2).text =
            DataUtil.convertCurrency(item.price?.uom?.get(1)?.price)
        holder.v.findViewById<TextView>(R.id.tvUnit2).text = "/ "+
                item.price?.uom?.get(1)?.code.toString()
        holder.v.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener {
            if (this::itemSelected.isInitialized) {
                itemSelected(item, position)
            }
        }

        // Products already in the cart are highlighted
        if (cartDb.checkIfExist(item.id!!)){
            holder.v.findViewById<CardView>(R.id.bgholder).foreground =
                AppCompatResources.getDrawable(mContext, com.dorvomex.mart.R.drawable.imp_highlight)
        }   else {
            // Setting the foreground to null removes any highlight left over from the product
            // previously bound to this recycled card.
            holder.v.findViewById<CardView>(R.id.bgholder).foreground = null
        }
    }

    override fun getItemCount(): Int = mDataset.size
}
