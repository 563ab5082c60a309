/*
 * RecyclerView adapter that shows each item of an unpaid order-history detail response as a row
 * with image, product name, quantity and amount. The owner provides mDataset and may assign
 * itemSelected, which receives a tapped row's item and position. Taps are ignored until
 * itemSelected is set. Binding hides the divider under the last row and restores it on others so
 * recycled views stay correct.
 */
package id.aldelio.imp.adapters.history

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
import com.dorvomex.mart.support.util.DataUtil
import id.aldelio.imp.R
import id.aldelio.imp.api.response.history.OrderHistoryDetailUnpaidResponse
import id.aldelio.imp.utils.gone
import id.aldelio.imp.utils.visible

class HistoryDetailUnpaidProduct(private val mContext: Context, var mDataset: List<OrderHistoryDetailUnpaidResponse.OrderItemItem>) :
    RecyclerView.Adapter<HistoryDetailUnpaidProduct.ViewHolder>() {

    lateinit var itemSelected: (OrderHistoryDetailUnpaidResponse.OrderItemItem, Int) -> Unit
    val cartDb: CartImpDao = CartImpRoomdb.getDatabase(mContext).cartDao

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_history_detail_unpaid_imp, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataset[position]

        // hide the divider below the last item
        if (mDataset.size == position + 1){
            holder.v.findViewById<View>(R.id.line).gone()
        }else{
            holder.v.findViewById<View>(R.id.line).visible()
        }

        Glide.with(mContext)
            .load(item?.image)
            .apply(
                RequestOptions().placeholder(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)
                    .error(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)
            )
            .into(holder.v.findViewById<ImageView>(R.id.ivProduct))

        var qty = ""
        qty += " ${item.qty} ${item.productCode},"
        holder.v.findViewById<TextView>(R.id.tvProductName).text = item.productName
        holder.v.findViewById<TextView>(R.id.tvQty).text = qty.trim().dropLast(1)
        // The amount is passed to convertCurrency as given, without the rounding step used for the
        // gross amount in the paid-order rows.
        holder.v.findViewById<TextView>(R.id.tvTotalPrice).text = DataUtil.convertCurrency(item.amount)

        holder.v.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener {
            // The guard prevents an UninitializedPropertyAccessException when no itemSelected
            // callback has been assigned. The position is the one captured when the row was bound.
            if(this::itemSelected.isInitialized){
                itemSelected(item, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataset.count()
    }
}
