/*
 * Binds a list of Order records to cards inflated from history_oasis_item. It colours the payment
 * status and the order-status label by string matches, and it shows a pay button only for some
 * bills. Taps on the card and on the button are passed, with the item and its position, to two
 * optional listener objects that callers assign through the setter methods or the public fields.
 * mDataset is read directly on every count and bind call.
 */
package id.aldelio.oasis.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.model.APIModel.Response.grosir.ListTagihanDataResponse.Order
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.DateUtil

import id.aldelio.oasis.R

class BayarPesananOasisFragmentAdapter(
    private val mContext: Context,
    var mDataset: List<Order>
) :
    RecyclerView.Adapter<BayarPesananOasisFragmentAdapter.ViewHolder>() {

    /**
     * Looks up every child view once for each inflated row, so binding only sets values on views
     * it already holds.
     */
    class ViewHolder (v: View) : RecyclerView.ViewHolder(v) {
        var tvType : TextView = v.findViewById(R.id.type_order)
        var merchantImage: ImageView = v.findViewById(R.id.merchant_image)
        var merchantName: TextView = v.findViewById(R.id.merchant_name)
        var orderDate: TextView = v.findViewById(R.id.order_date)
        var no_resi: TextView = v.findViewById(R.id.no_resi)
        var no_pesanan: TextView = v.findViewById(R.id.no_pesanan)
        var status_pemesanan: TextView = v.findViewById(R.id.status_pemesanan)
        var total_pembayaran: TextView = v.findViewById(R.id.total_pembayaran)
        var text_button: TextView = v.findViewById(R.id.text_button)
        var container_card: CardView = v.findViewById(R.id.container_card)
        var button_card: CardView = v.findViewById(R.id.button_card)
        /**
         * Captured at construction, before any bind replaces the background, so a recycled holder
         * can be reset to the layout's own button look.
         */
        val buttonCardBackground = button_card.background
        var noResiArea: RelativeLayout = v.findViewById(R.id.noResiArea)
        var statusPembayaranArea: RelativeLayout = v.findViewById(R.id.statusPembayaranArea)
    }

    /**
     * Both listeners are null until set, and the click handlers use safe calls, so a tap with no
     * listener does nothing.
     */
    var mOnViewClickListener: OnViewClickListener? = null
    var mOnConfirmClickListener: OnConfirmClickListener? = null
    var mSelectedPosition: Int? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BayarPesananOasisFragmentAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_oasis_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    override fun onBindViewHolder(
        holder: BayarPesananOasisFragmentAdapter.ViewHolder,
        position: Int
    ) {

        val item = mDataset[position]

        // Case-insensitive match; any other payment_status value takes the red colour.
        if (item.payment_status.equals("Lunas", true))
            holder.status_pemesanan.setTextColor(
                mContext.resources.getColor(
                    com.dorvomex.mart.R.color.blue_new
                )
            )
        else
            holder.status_pemesanan.setTextColor(
                mContext.resources.getColor(
                    com.dorvomex.mart.R.color.red_dark_oasis
                )
            )

        // The pay button is only shown for released, unpaid bills
        if (item.status_release == 1 && item.status_tagihan.equals("0", false)) {
            // Restores the saved background, because a recycled holder may still carry the grey
            // drawable set for a completed order. status_tagihan must equal "0" exactly, since
            // this match is case-sensitive.
            holder.button_card.visibility = View.VISIBLE
            holder.button_card.background = holder.buttonCardBackground
            holder.text_button.text = mContext.getString(com.dorvomex.mart.R.string.bayarpesanan)
            holder.button_card.isEnabled = true
        } else {
            holder.button_card.visibility = View.GONE
            holder.button_card.isEnabled = false
        }

        // These two statuses get the same orange style as the final fallback branch, so only
        // completed statuses look different.
        if (item.status_order.equals("pesanan sampai", true) || item.status_order.equals(
                "in progress",
                true
            )
        ) {
            holder.tvType.background =
                mContext.resources.getDrawable(com.dorvomex.mart.R.drawable.corner_top_drawable_orange)
            holder.tvType.setTextColor(mContext.resources.getColor(com.dorvomex.mart.R.color.orange_dark_oasis))
        } else {
            if (item.status_order.equals("pesanan selesai", true) || item.status_order.equals(
                    "completed",
                    true
                )
            ) {
                // The button is usually GONE at this point, but the grey background stays on the
                // holder until a later bind for a payable bill restores the saved one.
                holder.button_card.background =
                    mContext.resources.getDrawable(com.dorvomex.mart.R.drawable.grey_rounded_new_10_bg)
                holder.tvType.background =
                    mContext.resources.getDrawable(com.dorvomex.mart.R.drawable.corner_top_drawable_green)
                holder.tvType.setTextColor(mContext.resources.getColor(com.dorvomex.mart.R.color.green_new))
            } else {
                holder.tvType.background =
                    mContext.resources.getDrawable(com.dorvomex.mart.R.drawable.corner_top_drawable_orange)
                holder.tvType.setTextColor(mContext.resources.getColor(com.dorvomex.mart.R.color.orange_dark_oasis))
            }
        }


        // The label shows the raw status_order text, whatever its case.
        holder.tvType.text = item.status_order
        holder.total_pembayaran.text = DataUtil.convertCurrency(item.grand_total_received)
        // Each bind replaces both click listeners, so they always carry the item and position from
        // this holder's latest bind.
        holder.button_card.setOnClickListener {
            mOnConfirmClickListener?.onConfirmClickListener(item, position)
        }

        holder.container_card.setOnClickListener {
            mOnViewClickListener?.onViewClickListener(item, position)
        }

        // The receipt-number row is always hidden and the payment-status row always shown, though
        // no_resi is still filled in.
        holder.noResiArea.visibility = View.GONE
        holder.no_resi.text = item.prepaid_payment_ref
        holder.no_pesanan.text = item.order_no
        holder.status_pemesanan.text = item.payment_status
        holder.statusPembayaranArea.visibility = View.VISIBLE
        // First tries the patterns that include time. A NullPointerException from that call
        // triggers a retry with date-only patterns, while any other exception, or an NPE from the
        // retry, leaves the method. In both cases, hyphens in the returned text are turned into
        // spaces.
        try {
            holder.orderDate.text = DateUtil.formatDate(
                item.order_date,
                "dd-MMMM-yyyy HH:mm",
                "yyyy-MM-dd HH:mm"
            ).replace("-", " ")
        } catch (e: NullPointerException) {
            holder.orderDate.text =
                DateUtil.formatDate(item.order_date, "dd-MMMM-yyyy", "yyyy-MM-dd")
                    .replace("-", " ")
        }

        holder.merchantName.text = item.supplier_name
    }

    /**
     * Receives taps anywhere on the card container.
     */
    interface OnViewClickListener {
        fun onViewClickListener(item: Order, position: Int)
    }

    /**
     * Does the same as assigning the public field directly.
     */
    fun setmOnViewClickListener(mOnViewClickListener: OnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener
    }

    /**
     * Receives taps on the pay button, which can only happen while the bind has left it visible
     * and enabled.
     */
    interface OnConfirmClickListener {
        fun onConfirmClickListener(item: Order, position: Int)
    }

    fun setmOnConfirmClickListener(mOnConfirmClickListener: OnConfirmClickListener) {
        this.mOnConfirmClickListener = mOnConfirmClickListener
    }
}
