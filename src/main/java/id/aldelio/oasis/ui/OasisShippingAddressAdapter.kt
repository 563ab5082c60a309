/*
 * Binds ShippingAddressOasis entries to item_address_oasis rows through Kotlin synthetic view
 * lookups. setAddressDataList swaps in a new list and redraws every row. Both click targets in a
 * row call the same listener, passing the clicked view's id, so the listener tells a row tap from
 * an edit tap by that id.
 */
package id.aldelio.oasis.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.model.APIModel.Misc.oasis.ShippingAddressOasis
import com.dorvomex.mart.ui.Partials.RecyclerViewListener

import id.aldelio.oasis.R
import kotlinx.android.synthetic.main.item_address_oasis.view.*

/**
 * The rows of GrosirShippingAddress: name and address of each, the picked one framed, the current
 * one checked. A tap on a row reports itemSupplierLayout, one on its edit action actionEdit; the
 * first row, the store's own address, has no edit action.
 */
class OasisShippingAddressAdapter(val context: Context, val listener: RecyclerViewListener) :
    RecyclerView.Adapter<OasisShippingAddressAdapter.AddressViewHolder>() {
    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Empty until setAddressDataList runs.
    private var addressDataList: List<ShippingAddressOasis> = ArrayList()

    fun setAddressDataList(addressDataList: List<ShippingAddressOasis>) {
        this.addressDataList = addressDataList
        /**
         * There is no diffing, so every row is rebound whenever a list is set.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = addressDataList.size

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): AddressViewHolder {
        return AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_oasis, parent, false))
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addressDataList[position]
        val row = holder.itemView
        row.address_name.text = address.name
        // Null parts are dropped before joining. For example, detail "A", no district, city "X"
        // and province "Y" reads "A, X, Y". With all four null, the line is empty.
        row.tvAddress.text = listOfNotNull(address.detail, address.district?.name, address.city?.name, address.province?.name)
            .joinToString(", ")
        // The row at position 0 never shows the edit action, whatever address it holds.
        row.actionEdit.visibility = if (position == 0) View.GONE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the check mark's space, so rows line up whether or not
        // they are checked.
        row.ivCurrentSelected.visibility = if (address.isCurrentSelected) View.VISIBLE else View.INVISIBLE
        // selected and isCurrentSelected are separate flags: selected draws the blue border,
        // isCurrentSelected shows the check mark.
        row.itemSupplierLayout.setBackgroundResource(
            if (address.selected) com.dorvomex.mart.R.drawable.bg_white_border_blue_round_12
            else com.dorvomex.mart.R.drawable.bg_white_round_12
        )
        // it.id is the clicked view's id, so the listener gets different ids for the row and the
        // edit action, along with the same position and address.
        row.itemSupplierLayout.setOnClickListener { listener.onItemClick(it.id, position, address) }
        row.actionEdit.setOnClickListener { listener.onItemClick(it.id, position, address) }
    }
}
