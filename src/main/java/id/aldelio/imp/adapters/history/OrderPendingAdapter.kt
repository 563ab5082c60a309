/*
 * Binds a list of pending orders into RecyclerView rows that show the supplier name, a formatted
 * transaction date, the payment source, the payment status and a currency-formatted total. The
 * caller assigns the updateStatus and itemSelected callbacks after construction. Each callback is
 * checked with isInitialized before use, so leaving one unassigned makes the matching tap do
 * nothing. Tapping the update button replaces it with a loading container and passes the order id,
 * as text, and the row position to updateStatus. Rebinding the row restores the button.
 */
package id.aldelio.imp.adapters.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.DateUtil

import id.aldelio.imp.R
import id.aldelio.imp.api.response.history.OrderPendingResponse
import id.aldelio.imp.utils.gone
import id.aldelio.imp.utils.visible

class OrderPendingAdapter(
    private val mContext: Context,
    var mDataset: List<OrderPendingResponse.Order>
) : RecyclerView.Adapter<OrderPendingAdapter.ViewHolder>() {
    /**
     * Receives the order id converted to a String and the position the row was bound at.
     */
    lateinit var updateStatus: ((String, Int) -> Unit)
    /**
     * Receives the whole order object and its bound position when the row body is tapped.
     */
    lateinit var itemSelected: ((OrderPendingResponse.Order, Int) -> Unit)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_order_pending_imp, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataset[position]
        if (item.equals("-")){
            holder.v.findViewById<View>(R.id.loadingLayout).visible()
            holder.v.findViewById<LinearLayout>(R.id.itemLayout).gone()
        } else {
            holder.v.findViewById<View>(R.id.loadingLayout).gone()
            holder.v.findViewById<LinearLayout>(R.id.itemLayout).visible()
        }

        holder.v.findViewById<TextView>(R.id.tvMerchantName).text = item.supplierName
        holder.v.findViewById<TextView>(R.id.tvDate).text = DateUtil.formatDate(item.transactionDate, "dd MMMM yyyy HH:mm", "yyyy-MM-dd HH:mm:ss")
        holder.v.findViewById<TextView>(R.id.tvPaymentMethod).text = item.paymentSource
        holder.v.findViewById<TextView>(R.id.tvPaymentStatus).text = item.paymentStatus
        holder.v.findViewById<TextView>(R.id.tvTotalPayment).text = DataUtil.convertCurrency(item.grandTotal)
        // Every bind resets the button and hides the loader, because a recycled view may still
        // show the loading state left by an earlier tap.
        holder.v.findViewById<Button>(R.id.btnUpdateStatus).visible()
        holder.v.findViewById<LinearLayout>(R.id.loadingContainer).gone()
        holder.v.findViewById<Button>(R.id.btnUpdateStatus).setOnClickListener {
            if (::updateStatus.isInitialized){
                // Hiding the button before invoking the callback stops it from being tapped again
                // while the request for this row is running.
                holder.v.findViewById<Button>(R.id.btnUpdateStatus).gone()
                holder.v.findViewById<LinearLayout>(R.id.loadingContainer).visible()
                // Position is captured when the row is bound, so it stays accurate only until the
                // list changes and the rows are rebound.
                updateStatus.invoke(item.id!!.toString(), position)
            }
        }

        holder.v.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener {
            if (::itemSelected.isInitialized) {
                itemSelected.invoke(item, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    /**
     * Holds only the root view, so every child is looked up with findViewById on each bind.
     */
    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)
}
