/*
 * Renders an order's status history as a vertical timeline. Each row shows the status, the
 * sub-status and the statusDate, split into a date and a time. The colour of each row's dot,
 * connecting line and status text comes from item.detail, item.status and whether the row is the
 * last in the list. lineBlue, lineRed and lineGrey each set the same four properties on the same
 * views, so a recycled row never keeps another row's styling. The caller assigns itemSelected
 * after construction, and it is only invoked once set.
 */
package id.aldelio.imp.adapters.history

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.support.util.DateUtil

import id.aldelio.imp.R
import id.aldelio.imp.api.response.history.OrderTrackingResponse

class OrderTrackingAdapter(
    private val mContext: Context,
    var mDataset: List<OrderTrackingResponse.Data>
) : RecyclerView.Adapter<OrderTrackingAdapter.ViewHolder>() {
    /**
     * Obtained through CartImpRoomdb.getDatabase with the adapter's context when the adapter is
     * created.
     */
    val cartDb: CartImpDao = CartImpRoomdb.getDatabase(mContext).cartDao
    /**
     * Receives the tapped history entry and the position it was bound at.
     */
    lateinit var itemSelected: ((OrderTrackingResponse.Data, Int) -> Unit)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_order_tracking_imp, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataset[position]
        // With an empty detail, only the last row is drawn blue and all earlier rows are grey. For
        // example, with three rows, position 2 matches 3 - 1 and turns blue, while positions 0 and
        // 1 stay grey.
        if (item.detail.equals("")){
            // Compares against the current dataset size, so appending entries changes which row
            // counts as last only after the rows are rebound.
            if (mDataset.size-1 == position){
                if (item.status.equals("pesanan ditolak", ignoreCase = true) || item.status.equals("pesanan dibatalkan", ignoreCase = true)){
                    lineBlue(holder)
                } else {
                    lineBlue(holder)
                }
            } else {
                lineGrey(holder)
            }
        } else if (item.detail.equals("1")){
            if (item.status.equals("pesanan ditolak", ignoreCase = true) || item.status.equals("pesanan dibatalkan", ignoreCase = true)){
                lineRed(holder)
            } else {
                lineBlue(holder)
            }
        } else {
            lineGrey(holder)
        }
        // The same statusDate is formatted twice, once into a day, short month and year, and once
        // into hours and minutes, to fill two separate views.
        holder.v.findViewById<TextView>(R.id.tvDate).text = DateUtil.formatDate(item.statusDate, "dd MMM yyyy",
            "yyyy-MM-dd'T'HH:mm:ss")
        holder.v.findViewById<TextView>(R.id.tvTime).text = DateUtil.formatDate(item.statusDate, "HH:mm",
            "yyyy-MM-dd'T'HH:mm:ss")
        holder.v.findViewById<TextView>(R.id.tvStatus).text = item.status
        holder.v.findViewById<TextView>(R.id.tvSubStatus).setText(item.subStatus)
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
     * Uses the medium font weight and the blue_new colour for the dot background, the line and the
     * status text.
     */
    private fun lineBlue(holder: ViewHolder){
        val myCustomfont = Typeface.createFromAsset(mContext.assets, "fonts/ClanOT-Medium.otf")
        holder.v.findViewById<TextView>(R.id.tvStatus).setTypeface(myCustomfont)
        holder.v.findViewById<View>(R.id.dot).background = ContextCompat.getDrawable(mContext, com.dorvomex.mart.R.drawable.circle_blue)
        holder.v.findViewById<View>(R.id.line).setBackgroundColor(ContextCompat.getColor(mContext, com.dorvomex.mart.R.color.blue_new))
        holder.v.findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(mContext, com.dorvomex.mart.R.color.blue_new))
    }

    /**
     * The dot and line use the red_error resources, while the status text uses the darker
     * red_dark_oasis colour.
     */
    private fun lineRed(holder: ViewHolder){
        val myCustomfont = Typeface.createFromAsset(mContext.assets, "fonts/ClanOT-Medium.otf")
        holder.v.findViewById<TextView>(R.id.tvStatus).setTypeface(myCustomfont)
        holder.v.findViewById<View>(R.id.dot).background = ContextCompat.getDrawable(mContext, com.dorvomex.mart.R.drawable.circle_red_error)
        holder.v.findViewById<View>(R.id.line).setBackgroundColor(ContextCompat.getColor(mContext, com.dorvomex.mart.R.color.red_error))
        holder.v.findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(mContext, com.dorvomex.mart.R.color.red_dark_oasis))
    }

    /**
     * Uses the lighter News font weight, grey6 for the dot and line, and grey1 for the status
     * text, so steps not yet reached look muted.
     */
    private fun lineGrey(holder: ViewHolder){
        val myCustomfont = Typeface.createFromAsset(mContext.assets, "fonts/ClanOT-News.otf")
        holder.v.findViewById<TextView>(R.id.tvStatus).setTypeface(myCustomfont)
        holder.v.findViewById<View>(R.id.dot).background = ContextCompat.getDrawable(mContext, com.dorvomex.mart.R.drawable.circle_grey6)
        holder.v.findViewById<View>(R.id.line).setBackgroundColor(ContextCompat.getColor(mContext, com.dorvomex.mart.R.color.grey6))
        holder.v.findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(mContext, com.dorvomex.mart.R.color.grey1))
    }

    /**
     * Holds only the root view. Every styling helper looks up the dot, line and tvStatus views
     * again on each call.
     */
    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)
}
