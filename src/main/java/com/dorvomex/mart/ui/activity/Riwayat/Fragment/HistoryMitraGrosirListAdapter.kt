/*
 * Binds wholesale order history items into cards in a RecyclerView, one card per entry of
 * mDataset. Each bind sets the confirm button in stages: supplier and internal status, then order
 * status, then payment type, then a pending quantity change, and later stages can override earlier
 * ones. Taps go to the two listener interfaces, set through the setters or the public properties.
 * The button reports only the position, while the whole card reports the item and its position.
 */
package com.dorvomex.mart.ui.activity.Riwayat.Fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderItem
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.DateUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible

class HistoryMitraGrosirListAdapter
    (private val mContext: Context, var mDataset: List<HistoryOasisOrderItem>) :
    RecyclerView.Adapter<HistoryMitraGrosirListAdapter.ViewHolder>() {
    // Stays null until set, and the taps in onBindViewHolder use safe calls, so a tap with no
    // listener does nothing.
    var mOnViewClickListener: OnViewClickListener? = null
    var mOnConfirmClickListener: OnConfirmClickListener? = null
    var mSelectedPosition: Int? = null

    // Looks up every child view once per inflated row, so each rebind reuses these references
    // instead of searching the layout again.
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var orderDate: TextView
        var merchantImage: ImageView
        var merchantName: TextView
        var tvType: TextView
        var total_pembayaran: TextView
        var no_resi: TextView
        var no_pesanan: TextView
        var text_button: TextView
        var status_pemesanan: TextView
        var container_card: CardView
        var button_card: CardView
        var tvWarningQty: TextView
        var qtyWarningLayout: LinearLayout
        // mengubungkan variable dengan id nya

        init {
            tvType = v.findViewById(R.id.type_order)
            merchantImage = v.findViewById(R.id.merchant_image)
            merchantName = v.findViewById(R.id.merchant_name)
            orderDate = v.findViewById(R.id.order_date)
            no_resi = v.findViewById(R.id.no_resi)
            no_pesanan = v.findViewById(R.id.no_pesanan)
            status_pemesanan = v.findViewById(R.id.status_pemesanan)
            total_pembayaran = v.findViewById(R.id.total_pembayaran)
            text_button = v.findViewById(R.id.text_button)
            container_card = v.findViewById(R.id.container_card)
            button_card = v.findViewById(R.id.button_card)
            tvWarningQty = v.findViewById(R.id.tvWarningQty)
            qtyWarningLayout = v.findViewById(R.id.qtyWarningLayout)

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.history_mistra_grosir_item,
            parent, false
        )

        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataset[position]
        // status_btn_approve is a nullable Boolean, so null counts as false and hides the warning.
        // date_change_qty is inserted into the text as it stands.
        if (item.status_btn_approve == true) {
            holder.tvWarningQty.text = "Ada perubahan jumlah produk dari penjual, segera lakukan konfirmasi sebelum tanggal ${item.date_change_qty} WIB"
            holder.qtyWarningLayout.visible()
        } else {
            holder.qtyWarningLayout.gone()
        }
        // Shows the button only when internal_status is not 4 (null counts as not 4) and the
        // supplier code is exactly SP000001. A null supplier_type makes equals return false, which
        // hides the button.
        if(item.internal_status == null || item.internal_status != 4) {
            if (item.supplier_type?.code.equals("SP000001", ignoreCase = false)) {
                holder.button_card.visible()
            } else {
                holder.button_card.gone()
            }
        } else {
            holder.button_card.gone()
        }
        // The status branches below set the button's look; a button hidden here stays hidden.
        val hiddenBySupplier = holder.button_card.visibility == View.GONE
        // Any casing of "Lunas" gives blue. Anything else, including a null payment_status, gives
        // red.
        if (item.payment_status.equals("Lunas", ignoreCase = true)) {
            holder.status_pemesanan.setTextColor(mContext.resources.getColor(R.color.blue_new))
        } else {
            holder.status_pemesanan.setTextColor(mContext.resources.getColor(R.color.red_dark_oasis))
        }
        when {
            item.status_order.equals("pesanan tiba", ignoreCase = true) || item.status_order.equals("pesanan sampai", ignoreCase = true) -> {
                holder.button_card.visibility = View.VISIBLE
                holder.button_card.isEnabled = true
                holder.button_card.background = mContext.resources.getDrawable(R.drawable.bg_round_blue)
                holder.tvType.background = mContext.resources.getDrawable(R.drawable.corner_top_drawable_orange)
                holder.tvType.setTextColor(mContext.resources.getColor(R.color.orange_dark_oasis))
            }
            item.status_order.equals("pesanan baru", ignoreCase = true) -> {
                holder.button_card.visibility = View.VISIBLE
                holder.button_card.isEnabled = false
                holder.button_card.background = mContext.resources.getDrawable(R.drawable.grey_rounded_new_10_bg)
                holder.tvType.background = mContext.resources.getDrawable(R.drawable.corner_top_drawable_orange)
                holder.tvType.setTextColor(mContext.resources.getColor(R.color.orange_dark_oasis))
            }
            item.status_order.equals("in transit", ignoreCase = true) -> {
                holder.button_card.visibility = View.VISIBLE
                holder.button_card.isEnabled = false
                holder.button_card.background = mContext.resources.getDrawable(R.drawable.grey_rounded_new_10_bg)
                holder.tvType.background = mContext.resources.getDrawable(R.drawable.corner_top_drawable_orange)
                holder.tvType.setTextColor(mContext.resources.getColor(R.color.orange_dark_oasis))
            }
            item.status_order.equals("pesanan diproses", ignoreCase = true) -> {
                holder.button_card.visibility = View.VISIBLE
                holder.button_card.isEnabled = false
                holder.button_card.background = mContext.resources.getDrawable(R.drawable.grey_rounded_new_10_bg)
                holder.tvType.background = mContext.resources.getDrawable(R.drawable.corner_top_drawable_orange)
                holder.tvType.setTextColor(mContext.resources.getColor(R.color.orange_dark_oasis))
            }
            item.status_order.equals("pesanan selesai", ignoreCase = true) -> {
                holder.button_card.visibility = View.VISIBLE
                holder.button_card.isEnabled = false
                holder.button_card.background = mContext.resources.getDrawable(R.drawable.grey_rounded_new_10_bg)
                holder.tvType.background = mContext.resources.getDrawable(R.drawable.corner_top_drawable_green)
                holder.tvType.setTextColor(mContext.resources.getColor(R.color.green_new))
            }
            item.status_order.equals("sudah lunas", ignoreCase = true) -> {
                holder.button_card.visibility = View.VISIBLE
                holder.button_card.isEnabled = false
                holder.button_card.background = mContext.resources.getDrawable(R.drawable.grey_rounded_new_10_bg)
                holder.tvType.background = mContext.resources.getDrawable(R.drawable.corner_top_drawable)
                holder.tvType.setTextColor(mContext.resources.getColor(R.color.blue_dark_oasis))
            }
            // This is the only branch that hides the button. None of the later steps makes it
            // visible again for this status.
            item.status_order.equals("pesanan dibatalkan", ignoreCase = true) -> {
                holder.button_card.visibility = View.GONE
                holder.tvType.background = mContext.resources.getDrawable(R.drawable.corner_top_drawable_red)
                holder.tvType.setTextColor(mContext.resources.getColor(R.color.red_error))
            }
            item.status_order.equals("pesanan tiba", ignoreCase = true) -> {
                holder.button_card.visibility = View.VISIBLE
                holder.button_card.isEnabled = true
            }
            item.status_order.equals("pesanan sampai", ignoreCase = true) && item.supplier_type?.name.equals("mitragrosir", ignoreCase = false) -> {
                holder.button_card.visibility = View.VISIBLE
                holder.button_card.isEnabled = true
            }
            else -> {
                // Unknown or null statuses get a grey, disabled button and an orange label.
                holder.button_card.visibility = View.VISIBLE
                holder.button_card.isEnabled = false
                holder.button_card.background = mContext.resources.getDrawable(R.drawable.grey_rounded_new_10_bg)
                holder.tvType.background = mContext.resources.getDrawable(R.drawable.corner_top_drawable_orange)
                holder.tvType.setTextColor(mContext.resources.getColor(R.color.orange_dark_oasis))
            }
        }
        // Reapplies the supplier rule after the status styling. For example, a "pesanan tiba"
        // order whose supplier code is not SP000001 ends up hidden even though its branch made the
        // button visible.
        if (hiddenBySupplier) {
            holder.button_card.gone()
        }

        holder.tvType.text = item.status_order
        // The safe call passes null on to convertCurrency when grand_total_received is missing.
        holder.total_pembayaran.text = DataUtil.convertCurrency(item.grand_total_received?.toLong())
        // Reset on every bind because rows are recycled. The Pay at Delivery block below changes
        // this text and hides it.
        holder.text_button.text = mContext.getString(R.string.label_konfirmasi)
        holder.text_button.visible()
        // For Pay at Delivery orders this step overrides the supplier rule. For example, with a
        // supplier other than SP000001, status "pesanan sampai" and status_release 1, the button
        // is shown and enabled again. A status_release of 0 hides it, and any other value,
        // including null, shows it. All other statuses hide it.
        if (item.payment_type?.name.equals("Pay at Delivery", ignoreCase = true)) {
            holder.text_button.text = mContext.getString(R.string.bayarpesanan)
            holder.text_button.gone()
            if (item.status_order.equals("pesanan tiba", ignoreCase = true) || item.status_order.equals(
                    "pesanan sampai",
                    ignoreCase = true
                )
            ) {
                if (item.status_release == 0) {
                    holder.button_card.visibility = View.GONE
                    holder.button_card.isEnabled = false
                } else {
                    holder.button_card.visibility = View.VISIBLE
                    holder.button_card.isEnabled = true
                }
            } else {
                holder.button_card.visibility = View.GONE
                holder.button_card.isEnabled = false
                holder.button_card.background = mContext.resources.getDrawable(R.drawable.grey_rounded_new_10_bg)
            }
        }

        // This is the final step for the button: a pending quantity-change approval hides it,
        // whatever the earlier steps decided.
        if (item.status_btn_approve == true) {
            holder.button_card.gone()
        }
        // Handlers are replaced on every bind and capture this bind's position and item.
        holder.button_card.setOnClickListener {
            mOnConfirmClickListener?.onConfirmClickListener(position)
        }
        holder.container_card.setOnClickListener {
            mOnViewClickListener?.onViewClickListener(item, position)
        }
        holder.status_pemesanan.text = item.payment_status
        holder.no_pesanan.text = item.order_no
        // Forced visible on every bind, so a recycled row never keeps a hidden reference field.
        holder.no_resi.visibility = View.VISIBLE
        holder.no_resi.text = item.prepaid_payment_ref
        // Tries the date-and-time patterns first. Only a NullPointerException triggers the retry
        // with date-only patterns, and other exceptions propagate. In both cases, dashes in the
        // formatted result become spaces.
        try {
            holder.orderDate.text = DateUtil.formatDate(
                item.order_date,
                "dd-MMMM-yyyy HH:mm",
                "yyyy-MM-dd HH:mm"
            ).replace("-", " ")
        } catch (e: NullPointerException) {
            holder.orderDate.text = DateUtil.formatDate(
                item.order_date,
                "dd-MMMM-yyyy",
                "yyyy-MM-dd"
            ).replace("-", " ")
        }
        holder.merchantName.text = item.supplier_name
    }

    // Receives the tapped item and its position from a tap anywhere on the card.
    interface OnViewClickListener {
        fun onViewClickListener(item: HistoryOasisOrderItem, position: Int)
    }

    // Receives only the position, from a tap on the button card.
    interface OnConfirmClickListener {
        fun onConfirmClickListener(position: Int)
    }

  // Does the same as assigning the public property directly.
  fun setmOnViewClickListener(mOnViewClickListener: OnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener
    }

    // Does the same as assigning mOnConfirmClickListener directly. The new listener takes effect
    // on the next tap, because the click handlers read the property when they run.
    fun setmOnConfirmClickListener(mOnConfirmClickListener: OnConfirmClickListener) {
        this.mOnConfirmClickListener = mOnConfirmClickListener
    }
}
