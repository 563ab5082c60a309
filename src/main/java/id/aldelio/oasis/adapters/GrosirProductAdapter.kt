/*
 * Binds a supplier's product list into grid cells and opens the detail screen on a tap, passing
 * the product, the supplier and the supplier type along. Products come in through setProducts, and
 * getProductsCart reads the same list to pick those given a quantity.
 */
package id.aldelio.oasis.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseProductItem
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.ui.Partials.LoadMoreListener
import com.dorvomex.mart.ui.Partials.RecyclerViewListener
import com.google.gson.Gson
import id.aldelio.oasis.R
import id.aldelio.oasis.ui.GrosirShowProductDetailActivity

/**
 * The product grid of a wholesale supplier ("MITRA" or "DISTRIBUTOR"): name, image and price
 * (the discounted price when there is one); a tap opens the product's detail, where it goes into
 * the cart.
 */
class GrosirProductAdapter(
    private val supplierType: String,
    private val supplier: DataResponseItemList,
    private val listener: RecyclerViewListener,
    private val loadMore: LoadMoreListener,
    private val recyclerView: RecyclerView,
    private val layoutManager: GridLayoutManager
) : RecyclerView.Adapter<GrosirProductAdapter.ViewHolder>() {
    private var products: MutableList<DataResponseProductItem> = mutableListOf()
    private var loading = false

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setProducts(products: MutableList<DataResponseProductItem>) {
        // Keeps the caller's list itself, so rows change only when the adapter is told to refresh.
        this.products = products
    }

    /**
     * The products that were given a quantity on this screen.
     */
    fun getProductsCart(): List<DataResponseProductItem> = products.filter { (it.temp_qty ?: 0) > 0 }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_grosir_product, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = products[position]
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.name
        // A discount is used only with a percentage above 0; with percentage 10, discount price
        // 9000 and sell price 10000 the cell shows 9000, and a null discount falls back to the
        // sell price.
        val price = if ((item.discount?.percentage ?: 0) > 0) item.discount?.price else item.sell_price
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text = DataUtil.convertCurrency(price)
        // A null or empty images list gives Glide a null source; the placeholder stands in while
        // the image is missing or loading.
        Glide.with(holder.itemView).load(item.images?.firstOrNull()?.image).placeholder(com.dorvomex.mart.R.drawable.icon_blank)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivProduct))
        holder.itemView.setOnClickListener {
            val intent = Intent().setClass(it.context, GrosirShowProductDetailActivity::class.java)
            // Product and supplier travel as Gson JSON strings; the receiving screen must look
            // them up under these same keys.
            intent.putExtra("dataItem", Gson().toJson(item))
            intent.putExtra("dataSupplier", Gson().toJson(supplier))
            intent.putExtra("supplierType", supplierType)
            it.context.startActivity(intent)
        }
    }

    override fun getItemCount() = products.size
}
