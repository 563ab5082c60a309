/*
 * Shows cart rows from a Room DAO in a RecyclerView and writes row actions back to that DAO.
 * setData loads every CartImp, and each bind reads the product's two unit rows through getUomById,
 * trims their stored quantities to stock, then fills the holder. Row events arrive through a
 * CartImpHolderListener that each bind installs on its holder. Each event changes the database,
 * reloads or updates state, and reports to the optional CartListener. The DAO calls are made
 * directly, with no coroutine or executor, so they run on whichever thread calls them.
 */
package id.aldelio.imp.ui.cart.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.Room.cartimp.CartImp
import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb

import okhttp3.internal.toImmutableList

/**
 * The context must be non-null: both the DAO lookup and view holder creation force-unwrap it.
 */
class CartItemAdapter(context: Context?, private val listener: CartListener?) :
    RecyclerView.Adapter<CartItemView>() {

    private var mContext = context
    private var cartItem = listOf<CartImp>()
    /**
     * This is read once, at construction, before init runs setData.
     */
    var cartDb: CartImpDao = CartImpRoomdb.getDatabase(context!!).getCartDao()

    init {
        setData()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemView {
        return CartItemView(mContext!!, parent)
    }

    override fun getItemCount(): Int {
        return cartItem.size
    }

    /**
     * Every read indexes 0 and 1 of getUomById, so each product needs at least two unit rows or
     * the bind throws.
     */
    override fun onBindViewHolder(holder: CartItemView, position: Int) {
        val model = cartItem[position]
        holder.bind()
        holder.setStockleft1(cartDb.getUomById(model.productId).get(0).stock)
        holder.setStockleft2(cartDb.getUomById(model.productId).get(1).stock)

        // Binding also corrects the database. At stock 0 the stored quantity is offset by its own
        // negative, leaving 0. Negative stock matches neither branch.
        if(cartDb.getUomById(model.productId).get(0).stock == 0){
            cartDb.updateAddItemQtyInUom(-cartDb.getUomById(model.productId).get(0).qty,model.productId,cartDb.getUomById(model.productId).get(0).uomId)
        }else if(cartDb.getUomById(model.productId).get(0).stock > 0){
            // The update is given a difference, not a new value. With stock 3 and qty 5 it passes
            // 3 - 5 = -2, leaving 3.
            if(cartDb.getUomById(model.productId).get(0).qty > cartDb.getUomById(model.productId).get(0).stock){
                cartDb.updateAddItemQtyInUom(cartDb.getUomById(model.productId).get(0).stock - cartDb.getUomById(model.productId).get(0).qty,model.productId,cartDb.getUomById(model.productId).get(0).uomId)
                holder.toggleMaxItemDisable1()
            }
        }

        // This is the same trimming for the second unit row, and it uses toggleMaxItemDisable2.
        if(cartDb.getUomById(model.productId).get(1).stock == 0){
            cartDb.updateAddItemQtyInUom(-cartDb.getUomById(model.productId).get(1).qty,model.productId,cartDb.getUomById(model.productId).get(1).uomId)
        }else if(cartDb.getUomById(model.productId).get(1).stock > 0){
            if(cartDb.getUomById(model.productId).get(1).qty > cartDb.getUomById(model.productId).get(1).stock){
                cartDb.updateAddItemQtyInUom(cartDb.getUomById(model.productId).get(1).stock - cartDb.getUomById(model.productId).get(1).qty,model.productId,cartDb.getUomById(model.productId).get(1).uomId)
                holder.toggleMaxItemDisable2()
            }
        }

        holder.setDisplayImg(model.imgurl)
        holder.setItemName1(model.product_name)

        holder.setitemUnit1(cartDb.getUomById(model.productId).get(0).uom)
        holder.setitemUnit2(cartDb.getUomById(model.productId).get(1).uom)

        // A positive oldprice shows that old price through setPrice and the current price through
        // changePrice. Otherwise only the current price is set.
        if(cartDb.getUomById(model.productId).get(0).oldprice > 0.0){
            holder.setPrice1(cartDb.getUomById(model.productId).get(0).oldprice)
            holder.changePrice1(cartDb.getUomById(model.productId).get(0).price)
        } else {
            holder.setPrice1(cartDb.getUomById(model.productId).get(0).price)
        }

        if(cartDb.getUomById(model.productId).get(1).oldprice > 0.0){
            holder.setPrice2(cartDb.getUomById(model.productId).get(1).oldprice)
            holder.changePrice2(cartDb.getUomById(model.productId).get(1).price)
        } else {
            holder.setPrice2(cartDb.getUomById(model.productId).get(1).price)
        }

        // These read after the trimming above, so they show the corrected quantities.
        holder.setQty1(cartDb.getUomById(model.productId).get(0).qty)
        holder.setQty2(cartDb.getUomById(model.productId).get(1).qty)

        holder.setCb(model.isChecked)


        // Each callback queries the DAO again when it fires, so it acts on the stored row, not on
        // values captured at bind time.
        holder.setHolderUomListener(object :CartImpHolderListener{
            override fun uom1Update(qty: Int) {
                // The new quantity minus the stored one is passed as the change. For example,
                // stored 2 and new 5 gives +3.
                cartDb.updateAddItemQtyInUom(qty - cartDb.getUomById(model.productId).get(0).qty,model.productId,cartDb.getUomById(model.productId).get(0).uomId)
                setData()
                cartDb.updateTemp()
                listener?.onchangedQtyValue()
            }

            override fun uom2Update(qty: Int) {
                cartDb.updateAddItemQtyInUom(qty - cartDb.getUomById(model.productId).get(1).qty,model.productId,cartDb.getUomById(model.productId).get(1).uomId)
                setData()
                cartDb.updateTemp()
                listener?.onchangedQtyValue()
            }

            // Both the cart row and its unit rows are removed before the reload.
            override fun deleteThis() {
                cartDb.deleteItembyProductCode(model.productId)
                cartDb.deleteItemUombyProductCode(model.productId)
                setData()
                listener?.onDelete()
            }

            // Only the database and the outer listener are updated here; cartItem keeps its loaded
            // isChecked until the next setData.
            override fun cbToggler(checked: Boolean) {
                cartDb.updateCheckedItem(checked,model.productId)
                listener?.onCbtoggled(checked)
            }

        })

        // This runs after setCb(model.isChecked), so an item with no stock in either unit always
        // ends unchecked and disabled, both on screen and in the database.
        if((cartDb.getUomById(model.productId).get(0).stock + cartDb.getUomById(model.productId).get(1).stock) == 0){
            holder.cbBarang.isEnabled = false
            holder.setCb(false)
            cartDb.updateCheckedItem(false,model.productId)
        }else{
            holder.cbBarang.isEnabled = true
        }
    }

    /**
     * This replaces the whole list and redraws every row. Each redraw runs the binding above
     * again.
     */
    fun setData(){
        cartItem = cartDb.getAll()
        cartDb.updateTemp()
        notifyDataSetChanged()
    }

    /**
     * The check uses the list as last loaded by setData, but reads stock fresh from the DAO. It
     * returns the product ids whose two unit stocks add up to zero.
     */
    fun getItemThatOutOfStock():List<String>{
        val itemsNilStock = mutableListOf<String>()

        for (item in cartItem){
            val uoms = cartDb.getUomById(item.productId)
            val amountEntireStock = uoms.get(0).stock + uoms.get(1).stock

            if(amountEntireStock == 0){
                itemsNilStock.add(item.productId)
            }
        }

        return itemsNilStock.toImmutableList()
    }
}
