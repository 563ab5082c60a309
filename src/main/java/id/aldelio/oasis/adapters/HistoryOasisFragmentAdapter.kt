/*
 * Binds the wholesale order history into cards and reports a tap on a card to an optional
 * listener. The listener is set after construction; until then, taps do nothing.
 */
package id.aldelio.oasis.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderItem
import com.dorvomex.mart.support.util.DataUtil
import id.aldelio.oasis.R

/**
 * The rows of the wholesale order history: supplier, order number, date, status and total; a tap
 * reports the order.
 */
class HistoryOasisFragmentAdapter(private val mContext: Activity, private val mDataset: List<HistoryOasisOrderItem>) :
    RecyclerView.Adapter<HistoryOasisFragmentAdapter.ViewHolder>() {

    interface OnViewClickListener {
        fun onViewClickListener(item: HistoryOasisOrderItem, position: Int)
    }

    /**
     * Stays null until setmOnViewClickListener is called, and the safe call on click then skips
     * the report.
     */
    private var mOnViewClickListener: OnViewClickListener? = null

    fun setmOnViewClickListener(listener: OnViewClickListener) {
        mOnViewClickListener = listener
    }

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.history_oasis_item, parent, false))

    override fun getItemCount() = mDataset.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataset[position]
        holder.v.findViewById<TextView>(R.id.merchant_name).text = item.supplier_name
        holder.v.findViewById<TextView>(R.id.no_pesanan).text = item.order_no
        holder.v.findViewById<TextView>(R.id.order_date).text = item.order_date
        holder.v.findViewById<TextView>(R.id.type_order).text = item.status_order
        holder.v.findViewById<TextView>(R.id.total_pembayaran).text = DataUtil.convertCurrency(item.grand_total)
        // Set on every bind because recycled views keep their previous visibility, so the button
        // stays hidden whichever card the view showed before.
        holder.v.findViewById<View>(R.id.button_card).visibility = View.GONE
        // Only the container view takes taps; the reported position is the one at bind time, so it
        // can be stale if the list changes without a rebind.
        holder.v.findViewById<View>(R.id.container_card).setOnClickListener {
            mOnViewClickListener?.onViewClickListener(item, position)
        }
    }
}
