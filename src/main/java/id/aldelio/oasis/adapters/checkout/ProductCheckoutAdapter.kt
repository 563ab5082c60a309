/*
 * Shows a list of GrosirItem entries as checkout rows in a RecyclerView, with each product's
 * image, its name and a quantity-times-unit-price line plus the row total. onCreateViewHolder
 * inflates the row layout. onBindViewHolder finds each view by id on every bind, fills it from the
 * item at that position and attaches a click listener. That listener sends the item and its
 * position to itemSelected, which the owner must assign after construction.
 */
package id.aldelio.oasis.adapters.checkout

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
import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirItem
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible

import id.aldelio.oasis.R

class ProductCheckoutAdapter(
    private val mContext: Context,
    var mDataset: List<GrosirItem>) :
    RecyclerView.Adapter<ProductCheckoutAdapter.ViewHolder>() {

    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemSelected: ((GrosirItem, Int) -> Unit)
    val cartDb: CartImpDao = CartImpRoomdb.getDatabase(mContext).getCartDao()

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_product_checkout_oasis, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item : GrosirItem = mDataset[position]

        // The divider line is hidden below the last item
        if (mDataset.size == position + 1) {
            holder.v.findViewById<View>(R.id.line).gone()
        } else {
            holder.v.findViewById<View>(R.id.line).visible()
        }

        // The same placeholder drawable is shown while the image loads and again if the load
        // fails.
        Glide.with(mContext).load(item.url).apply(RequestOptions().placeholder(com.dorvomex.mart.R.drawable.ic_oasis_placeholder).error(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)).into(holder.v.findViewById<ImageView>(R.id.ivProduct))

        val qty = item.quantity.toInt()
        val price = DataUtil.convertCurrency(item.real_price)
        // Multiplying the Int quantity by the Long price gives a Long result, so 3 pcs at 15000
        // gives a total of 45000.
        val total: Long = qty * item.real_price.toLong()
        holder.v.findViewById<TextView>(R.id.tvProductName).text = item.name

        // When the quantity is zero, both the quantity text and the total are hidden instead of
        // showing "0 pcs".
        if (qty != 0){
            holder.v.findViewById<TextView>(R.id.tvQty1).visible()
            holder.v.findViewById<TextView>(R.id.tvPrice1).visible()
            holder.v.findViewById<TextView>(R.id.tvQty1).text = "$qty pcs x @$price"
            holder.v.findViewById<TextView>(R.id.tvPrice1).text = DataUtil.convertCurrency(total)
        }else{
            holder.v.findViewById<TextView>(R.id.tvQty1).gone()
            holder.v.findViewById<TextView>(R.id.tvPrice1).gone()
        }


        holder.v.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener(View.OnClickListener {
            // Clicks are ignored until a selection callback has been set
            if (this::itemSelected.isInitialized) {
                // The position is captured when the row is bound, so it is the row's index as of
                // its last bind.
                itemSelected.invoke(item, position)
            }
        })
    }

    override fun getItemCount() = mDataset.size
}
