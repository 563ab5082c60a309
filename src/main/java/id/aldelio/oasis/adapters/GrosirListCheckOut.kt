/*
 * Lists orders from a check-status response, one row per entry in products.data. onBindViewHolder
 * passes the position and the whole response to the inner holder's bind. bind fills in status,
 * order number, date, total with courier cost and payment status, and sends card clicks to the
 * listener. products must hold a non-null data list before the RecyclerView asks for a count.
 */
package id.aldelio.oasis.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseCheckStatus
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.DateUtil
import com.dorvomex.mart.ui.Partials.RecyclerViewListener

import id.aldelio.oasis.R
import kotlinx.android.synthetic.main.item_history_grosir.view.*

class GrosirListCheckOut(val listener: RecyclerViewListener) :
    RecyclerView.Adapter<GrosirListCheckOut.CatalogGrosirViewHolder>() {

    // There is no custom setter, so replacing this does not refresh the list. The caller must
    // notify the adapter itself.
    var products : DataResponseCheckStatus = DataResponseCheckStatus()



    override fun onCreateViewHolder(parent: ViewGroup, type: Int): CatalogGrosirViewHolder {
        return CatalogGrosirViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_history_grosir,
                parent,
                false
            )
        )

    }

    override fun getItemCount(): Int {
        // Throws NullPointerException when data is null, including for the default empty response
        // if its data starts out null.
        return products.data!!.size
    }

    override fun onBindViewHolder(holder: CatalogGrosirViewHolder, position: Int) {
       holder.bind(position, products)
    }

    // Declared inner so that bind can reach the adapter's listener.
    inner class CatalogGrosirViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(positionItem: Int, item : DataResponseCheckStatus){


            itemView.status.text = item!!.data!!.get(positionItem).status_order
            itemView.no_pemesanan.text = item!!.data!!.get(positionItem).order_no
            itemView.tanggal_pemesanan.text = DateUtil.formatDate(item!!.data!!.get(positionItem).order_date,"dd MMMM yyyy","yyyy-MM-dd" )
            // The amount shown is total_amount plus the shipment's courier_cost. For example,
            // 100000 and 15000 give the formatted form of 115000.
            itemView.total_pembayaran.text = DataUtil.convertCurrency(item.data!!.get(positionItem).total_amount +
                    item.data!!.get(positionItem).shipment.courier_cost)
            // The match ignores case, so "rejected" also turns the payment status red. Every other
            // status is coloured green.
            if(item!!.data!!.get(positionItem).status_order.equals("Rejected", true)){
                // Both branches set the colour because a recycled row keeps the colour from its
                // last bind.
                itemView.status_pembayaran.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        com.dorvomex.mart.R.color.cherry_red
                    )
                )
            }
            else{
                itemView.status_pembayaran.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        com.dorvomex.mart.R.color.apple_green
                    )
                )
            }
            itemView.status_pembayaran.text = item!!.data!!.get(positionItem).paymentStatus

            itemView.card.setOnClickListener {
                // The click passes 0, the bound position and that order entry.
                listener.onItemClick(0, positionItem, item!!.data!!.get(positionItem))
            }
        }
    }

}
