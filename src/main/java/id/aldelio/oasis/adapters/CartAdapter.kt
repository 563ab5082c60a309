/*
 * Shows a shopping cart in a RecyclerView, one row per Cart item, with a supplier header drawn
 * only where the supplier name changes from the previous row. Each bind parses the item's
 * wholesale tier JSON once and captures it in the plus and minus click handlers. Those handlers
 * reprice the row through checkHargaGrosir, which writes the new real_price back into the Cart
 * item, and only then call the caller's quantity callbacks. The adapter never changes quantities
 * itself. The supplier checkbox sets one adapter-wide flag and rebinds every row so all item
 * checkboxes follow it.
 */
package id.aldelio.oasis.adapters

import android.app.Activity
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.Room.Cart
import com.dorvomex.mart.model.APIModel.Response.grosir.DiscountProductResponse
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import id.aldelio.oasis.R as OasisR

class CartAdapter(
    var collectedCart: List<Cart>,
    val activity: Activity,
    var onChecked: ((pos: Int, checked: Boolean) -> Unit)? = null,
    var onCheckedAll: ((checked: Boolean) -> Unit)? = null,
    var onItemRemove: ((pos: Int) -> Unit)? = null,
    var onItemQtyAdd: ((pos: Int, multiple: Int, origin_price: Int) -> Unit)? = null,
    var onItemQtyMin: ((pos: Int, multiple: Int, origin_price: Int) -> Unit)? = null
) :
    RecyclerView.Adapter<CartAdapter.ViewHolder>() {

    /**
     * This holds the same list reference as collectedCart. It is not a copy.
     */
    var mOriginalDataList = collectedCart
    /**
     * Starts true, so every item checkbox is ticked until the supplier checkbox is cleared.
     */
    private var CBsupplierChecked = true
    override fun onBindViewHolder(v: CartAdapter.ViewHolder, pos: Int) {
        // Every row takes its checkbox state from one adapter-wide flag that the supplier checkbox
        // sets. This row's listener is bound first, so a change made here reports this row's
        // position and never the position of the row the holder showed before.
        v.cbBarang.setOnCheckedChangeListener { _, isChecked -> onChecked?.invoke(pos, isChecked) }
        v.cbBarang.isChecked = CBsupplierChecked
        var strKelipatan = "1"
        // Parsed on every bind. An empty JSON string gives null, and the click handlers then skip
        // tier pricing.
        val grosirList: DiscountProductResponse? = Gson().fromJson(
            collectedCart[pos].grosirListJson,
            DiscountProductResponse::class.java
        )
        // The header shows on row 0 and wherever the supplier name differs from the row above, so
        // for suppliers A, A, B it shows on rows 0 and 2. Items of one supplier must be adjacent
        // or the header repeats.
        if (pos == 0) {
            v.lnSupplier.visibility = View.VISIBLE
            v.namaSupplier.text = collectedCart[pos].supplierName.toString()
            Glide.with(v.itemView.findViewById<ImageView>(OasisR.id.logo_grosir).context)
                .load(collectedCart[pos].supplier_url)
                .error(R.drawable.icon_blank)
                .placeholder(R.drawable.icon_blank)
                .into(v.logoSupplier)
        } else {
            if (!collectedCart[pos].supplierName.equals(collectedCart[pos - 1].supplierName)) {
                v.lnSupplier.visibility = View.VISIBLE
                v.namaSupplier.text = collectedCart[pos].supplierName.toString()
                Glide.with(v.itemView.findViewById<ImageView>(OasisR.id.logo_grosir).context)
                    .load(collectedCart[pos].supplier_url)
                    .error(R.drawable.icon_blank)
                    .placeholder(R.drawable.icon_blank)
                    .into(v.logoSupplier)
            } else {
                // Holders are recycled, so the header must be hidden explicitly or a previous
                // row's header would remain.
                v.lnSupplier.visibility = View.GONE
            }
        }
        v.namaBarang.text = collectedCart[pos].product_name.toString()
        Glide.with(v.itemView.findViewById<ImageView>(OasisR.id.logo_grosir).context)
            .load(collectedCart[pos].product_url)
            .error(R.drawable.icon_blank)
            .placeholder(R.drawable.icon_blank)
            .into(v.logoBarang)
        strKelipatan = collectedCart[pos].kelipatan.toString()
        // The resource text holds a "%$" marker that is replaced by the purchase multiple.
        v.namaBarangDesc.text =
            v.namaBarangDesc.context.getString(R.string.pembelian_kelipatan).replace("%$", collectedCart[pos].kelipatan.toString())
        v.harga.text = DataUtil.convertCurrency(collectedCart[pos].real_price.toString())
        if (collectedCart[pos].discountPercentage > 0) {
            v.harga_normal.visibility = View.VISIBLE
            v.harga_normal.text = DataUtil.convertCurrency(collectedCart[pos].normal_price.toString())
            // Assigning rather than OR-ing sets strike-through as the only paint flag.
            v.harga_normal.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            v.discount.text = collectedCart[pos].discount.toString()
        } else {
            v.harga_normal.visibility = View.GONE
        }
        if (collectedCart[pos].grosirListJson == "") {
            v.hargaGrosirLayout.gone()
        } else {
            v.hargaGrosirLayout.visible()
        }
        v.qty.text = collectedCart[pos].quantity.toString()
        v.plusQty.setOnClickListener {
            // Keeps only the digits of the multiple, so "12" gives 12. A value with no digits
            // makes toInt throw when the button is pressed.
            val charPlus = strKelipatan.filter { ch -> ch.isDigit() }
            if (grosirList != null) {
                if (grosirList.data != null) {
                    // The quantity comes from the displayed text, not the Cart item. If 4 is
                    // shown, the tier price for 5 is looked up.
                    checkHargaGrosir(pos, v.qty.text.toString().toInt() + 1, grosirList.data!!, v.harga)
                }
            }
            if (onItemQtyAdd != null) {
                // Runs after checkHargaGrosir, so origin_price is already the repriced value for
                // the new quantity.
                onItemQtyAdd?.invoke(pos, charPlus.toInt(), collectedCart[pos].real_price)
            }
        }
        v.minQty.setOnClickListener {
            val charMinus = strKelipatan.filter { ch -> ch.isDigit() }
            if (grosirList != null) {
                if (grosirList.data != null) {
                    checkHargaGrosir(pos, v.qty.text.toString().toInt() - 1, grosirList.data!!, v.harga)
                }
            }
            if (onItemQtyMin != null) {
                onItemQtyMin?.invoke(pos, charMinus.toInt(), collectedCart[pos].real_price)
            }
        }
        v.removeItem.setOnClickListener {
            if (onItemRemove != null) {
                onItemRemove?.invoke(pos)
            }
        }
        // notifyDataSetChanged rebinds every row, so each item checkbox takes the new flag.
        // Through its own listener it then reports onChecked for each row whose state changes.
        // onCheckedAll runs before the flag is updated.
        v.cbSupplier.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (onCheckedAll != null) {
                    onCheckedAll?.invoke(true)
                }
                CBsupplierChecked = true
                notifyDataSetChanged()
            } else {
                if (onCheckedAll != null) {
                    onCheckedAll?.invoke(false)
                }
                CBsupplierChecked = false
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Picks the price for qty by scanning every tier in list order. The last tier whose minimum is
     * reached wins, so with tiers (10, 9000) and (20, 8500), qty 15 gives 9000 and qty 25 gives
     * 8500. A tier with null qty always matches. A null price counts as 0.
     */
    private fun checkHargaGrosir(position: Int, qty: Int, grosirList: List<DiscountProductResponse.Data>, tvHarga: TextView) {
        var harga = 0
        Log.d("Grosir Price Qty: ", qty.toString())
        // The last tier whose minimum quantity is reached sets the price
        grosirList.forEachIndexed { i, _ ->
            if (qty >= (grosirList[i].qty ?: 0)) {
                harga = grosirList[i].price ?: 0
            }
        }
        // No tier reached, or the matching tier's price was 0. For example, qty 5 with the tiers
        // above falls back to the item's discount value when discounted, else its normal price.
        if (harga == 0) {
            // Reads from mOriginalDataList but writes to collectedCart. These are the same items
            // only while collectedCart has not been reassigned.
            if (mOriginalDataList[position].discountPercentage > 0) {
                Log.d("Grosir Price Diskon: ", mOriginalDataList[position].discount.toString())
                harga = mOriginalDataList[position].discount
            } else {
                Log.d("Grosir Price Normal: ", mOriginalDataList[position].normal_price.toString())
                harga = mOriginalDataList[position].normal_price
            }

        }
        Log.d("Grosir Price: ", harga.toString())
        // Stored in the item so the callback fired next and later binds see the repriced value.
        collectedCart[position].real_price = harga
        tvHarga.text = DataUtil.convertCurrency(harga)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): CartAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(OasisR.layout.item_cart_grosir_cart, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return collectedCart.size
    }

    /**
     * Looks up all row views once at creation so binds reuse the references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var cbSupplier: CheckBox
        lateinit var cbBarang: CheckBox
        lateinit var logoSupplier: ImageView
        lateinit var logoBarang: ImageView
        lateinit var namaSupplier: TextView
        lateinit var namaBarang: TextView
        lateinit var namaBarangDesc: TextView
        lateinit var harga: TextView
        lateinit var harga_normal: TextView
        lateinit var discount: TextView
        lateinit var qty: TextView
        lateinit var minQty: ImageButton
        lateinit var plusQty: ImageButton
        lateinit var removeItem: ImageButton
        lateinit var lnSupplier: LinearLayout
        lateinit var lnDiscount: LinearLayout
        lateinit var hargaGrosirLayout: LinearLayout

        init {
            cbSupplier = itemView.findViewById(OasisR.id.cbSupplier)
            cbBarang = itemView.findViewById(OasisR.id.cbBarang)
            logoSupplier = itemView.findViewById(OasisR.id.logo_grosir)
            logoBarang = itemView.findViewById(OasisR.id.img_barang)
            namaSupplier = itemView.findViewById(OasisR.id.nama_toko)
            namaBarang = itemView.findViewById(OasisR.id.nama_barang)
            namaBarangDesc = itemView.findViewById(OasisR.id.nama_barang_desc)
            harga = itemView.findViewById(OasisR.id.price_product)
            harga_normal = itemView.findViewById(OasisR.id.normal_price)
            discount = itemView.findViewById(OasisR.id.discount)
            qty = itemView.findViewById(OasisR.id.partQtyQuantity)
            minQty = itemView.findViewById(OasisR.id.partQtyMinus)
            plusQty = itemView.findViewById(OasisR.id.partQtyPlus)
            removeItem = itemView.findViewById(OasisR.id.removeItem)
            lnSupplier = itemView.findViewById(OasisR.id.ln_supplier)
            lnDiscount = itemView.findViewById(OasisR.id.disc_cont)
            hargaGrosirLayout = itemView.findViewById(OasisR.id.hargaGrosirLayout)

        }
    }

}
