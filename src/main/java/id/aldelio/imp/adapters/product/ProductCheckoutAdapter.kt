/*
 * Shows the checkout list of cart rows, one per product, each with up to two unit-of-measure
 * lines. For each bound row it loads the product image with Glide, then reads the product's unit
 * entries from the Room cart DAO held in cartDb and fills in the quantity, unit price and line
 * total of the first two entries. A line whose quantity is zero is hidden. Taps reach the owner
 * only through itemSelected, which must be assigned after construction; until then taps do
 * nothing.
 */
package id.aldelio.imp.adapters.product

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
import com.dorvomex.mart.Room.cartimp.CartImp
import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.support.util.DataUtil

import id.aldelio.imp.R
import id.aldelio.imp.utils.gone
import id.aldelio.imp.utils.visible

class ProductCheckoutAdapter(private val mContext: Context, var mDataset: List<CartImp>) :
    RecyclerView.Adapter<ProductCheckoutAdapter.ViewHolder>() {

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)
    /**
     * Click callback assigned by the owner; it receives the tapped cart row and its adapter
     * position, and it is skipped while still unassigned.
     */
    lateinit var itemSelected: ((item: CartImp, position: Int) -> Unit)
    /**
     * The DAO is opened once per adapter from the context, and onBindViewHolder reads unit data
     * from it on every bind.
     */
    val cartDb: CartImpDao = CartImpRoomdb.getDatabase(mContext).cartDao

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCheckoutAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_checkout_imp, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ProductCheckoutAdapter.ViewHolder, position: Int) {
        val item = mDataset[position]

        // The divider is hidden below the last item
        if (mDataset.size == position+1){
            holder.v.findViewById<View>(R.id.line).gone()
        } else {
            // A recycled holder may have had its divider hidden when it was the last row, so the
            // divider is shown again here.
            holder.v.findViewById<View>(R.id.line).visible()

        }

        Glide.with(mContext)
            .load(item.imgurl)
            .apply(
                RequestOptions()
                    .placeholder(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)
                    .error(com.dorvomex.mart.R.drawable.ic_oasis_placeholder)
            )
            .into(holder.v.findViewById<ImageView>(R.id.ivProduct))

        // getUomById returns the product's unit entries, and entries 0 and 1 are read as the two
        // units, so the code requires at least two entries per product in the cart.
        val qty1 = cartDb.getUomById(item.productId)[0].qty
        val qty2 = cartDb.getUomById(item.productId)[1].qty
        val price1 = DataUtil.convertCurrency(cartDb.getUomById(item.productId)[0].price.toLong())
        val price2 = DataUtil.convertCurrency(cartDb.getUomById(item.productId)[1].price.toLong())
        // Totals are computed in Long from the raw price before formatting. For example, quantity
        // 3 at price 2500 gives 7500, which DataUtil.convertCurrency then formats.
        val total1 = qty1.toLong() * cartDb.getUomById(item.productId)[0].price.toLong()
        val total2 = qty2.toLong() * cartDb.getUomById(item.productId)[1].price.toLong()
        val unit1 = cartDb.getUomById(item.productId)[0].uom
        val unit2 = cartDb.getUomById(item.productId)[1].uom

        holder.v.findViewById<TextView>(R.id.tvProductName).text = item.product_name
        if (qty1 != 0){
            holder.v.findViewById<TextView>(R.id.tvQty1).visible()
            holder.v.findViewById<TextView>(R.id.tvPrice1).visible()
            // For example, quantity 3 with unit pcs reads "3 pcs  x @" followed by the formatted
            // unit price, while tvPrice1 shows the formatted line total.
            holder.v.findViewById<TextView>(R.id.tvQty1).text = "${qty1.toString()} $unit1  x @$price1"
            holder.v.findViewById<TextView>(R.id.tvPrice1).text = DataUtil.convertCurrency(total1)
        } else {
            // A zero quantity hides both views, so a recycled row does not keep a line from
            // another product.
            holder.v.findViewById<TextView>(R.id.tvQty1).gone()
            holder.v.findViewById<TextView>(R.id.tvPrice1).gone()
        }

        if (qty2 != 0){
            holder.v.findViewById<TextView>(R.id.tvQty2).visible()
            holder.v.findViewById<TextView>(R.id.tvPrice2).visible()
            holder.v.findViewById<TextView>(R.id.tvQty2).text = "${qty2.toString()} $unit2  x @$price2"
            holder.v.findViewById<TextView>(R.id.tvPrice2).text = DataUtil.convertCurrency(total2)
        } else {
            holder.v.findViewById<TextView>(R.id.tvQty2).gone()
            holder.v.findViewById<TextView>(R.id.tvPrice2).gone()
        }

        // The listener captures this bind's item and position, and a later bind of the same holder
        // replaces it.
        holder.v.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener {
            if (this::itemSelected.isInitialized) {
                itemSelected(item, position)
            }
        }

    }

    override fun getItemCount(): Int = mDataset.size
}
