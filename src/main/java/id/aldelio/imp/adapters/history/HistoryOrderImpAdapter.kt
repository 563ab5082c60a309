/*
 * Shows order-history entries as cards. On each bind it colours the status header from the status
 * text, colours the payment label, and sets the delivery-confirm button to shown, enabled or
 * hidden. Tapping a card passes the order to itemSelected. Tapping the button opens a confirmation
 * sheet, and its positive action calls the order-confirm API while a loading view replaces the
 * button. A success meta code opens a success sheet, whose button hides the confirm button and
 * calls itemConfirmationSuccess; a failed code or an API error brings the enabled button back.
 * Both host callbacks are lateinit and are checked for initialization before they are used.
 */
package id.aldelio.imp.adapters.history

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.DateUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet

import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.response.history.OrderConfirmResponse
import id.aldelio.imp.api.response.history.OrderHistoryListResponse

import kotlinx.android.synthetic.main.item_order_history_imp.view.*

import kotlin.math.roundToLong

class HistoryOrderImpAdapter(
    private val mContext: Context,
    var mDataset: List<OrderHistoryListResponse.Order>,
    val fragmentManager: FragmentManager
) :
    RecyclerView.Adapter<HistoryOrderImpAdapter.ViewHolder>() {

    private val TAG: String = javaClass.simpleName
    /**
     * Set by the host. It receives the tapped order and the position captured at bind time. If it
     * is never assigned, taps are ignored.
     */
    lateinit var itemSelected: ((OrderHistoryListResponse.Order, Int) -> Unit)
    /**
     * Set by the host. It receives the row position after the user closes the success sheet.
     */
    lateinit var itemConfirmationSuccess: ((Int) -> Unit)
    var mFragmentManager: FragmentManager

    init {
        this.mFragmentManager = fragmentManager
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(id.aldelio.imp.R.layout.item_order_history_imp, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val order = mDataset[position]
        // Status text is coloured before the button state is set. validateButtonDelivery also
        // hides the loading view, so a recycled holder never keeps a spinner from an earlier
        // request. A null status becomes the string "null" and takes the red default.
        validateStatusColor(holder, order.status.toString(), order.paymentStatus.toString())
        validateButtonDelivery(holder, order.btnDelivery, order.paymentStatus)
        holder.v.tvOrderStatus.text = order.status
        holder.v.tvMerchantName.text = order.supplierName
        // The third argument is the pattern the stored date is parsed with, and the second is the
        // pattern it is displayed in.
        holder.v.tvDate.text = DateUtil.formatDate(
            order.date,
            "dd MMMM yyyy HH:mm",
            "yyyy-MM-dd'T'HH:mm:ss"
        )
        holder.v.tvOrderNo.text = order.noInvoice
        holder.v.tvPaymentStatus.text = order.paymentStatus
        when {
            // The match ignores case. Any other payment status, null included, gets blue.
            order.paymentStatus.equals("belum bayar", true) -> {
                holder.v.tvPaymentStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.red_dark_oasis
                    )
                )
            }
            else -> {
                holder.v.tvPaymentStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.blue_new
                    )
                )
            }
        }
        // The amount is rounded to whole units before formatting, so 12500.6 becomes 12501. A null
        // amount is passed on as null.
        holder.v.tvTotalPayment.text = DataUtil.convertCurrency(order.totalAmount?.roundToLong())


        holder.v.itemContainer.let {
            it.setOnClickListener {
                if (this::itemSelected.isInitialized) {
                    itemSelected.invoke(order, position)
                }
            }
        }

        holder.v.btnUpdateStatus.let {
            it.setOnClickListener {
                // Nothing is sent to the server until the user accepts the sheet.
                showApproveConfirmDialog(holder, order.orderReffNo.toString(), position)
            }
        }
    }


    /**
     * Branches are checked in order and ignore case. Only "pesanan sampai" also looks at payment:
     * unpaid gives orange, anything else gives green. Unmatched statuses get red.
     */
    private fun validateStatusColor(holder: ViewHolder, status: String, paymentStatus: String) {
        when {
            status.equals("pesanan baru diterima", true) -> {
                handleStatusColor(
                    mContext,
                    holder,
                    R.drawable.corner_top_drawable,
                    R.color.blue_new
                )
            }
            status.equals("pesanan baru", true) -> {
                handleStatusColor(
                    mContext,
                    holder,
                    R.drawable.corner_top_drawable,
                    R.color.blue_new
                )
            }
            status.equals("pesanan sampai", true) -> {
                if (paymentStatus.equals("belum bayar", true)) {
                    handleStatusColor(
                        mContext,
                        holder,
                        R.drawable.corner_top_drawable_orange,
                        R.color.orange_dark_oasis
                    )
                } else {
                    handleStatusColor(
                        mContext,
                        holder,
                        R.drawable.corner_top_drawable_green,
                        R.color.green_new
                    )
                }
            }
            status.equals("pesanan diproses", true) -> {
                handleStatusColor(
                    mContext,
                    holder,
                    R.drawable.corner_top_drawable_orange,
                    R.color.orange_dark_oasis
                )
            }
            status.equals("pesanan siap dikirim", true) -> {
                handleStatusColor(
                    mContext,
                    holder,
                    R.drawable.corner_top_drawable_orange,
                    R.color.orange_dark_oasis
                )
            }
            status.equals("pesanan dikirim", true) -> {
                handleStatusColor(
                    mContext,
                    holder,
                    R.drawable.corner_top_drawable_orange,
                    R.color.orange_dark_oasis
                )
            }
            status.equals("pesanan selesai", true) -> {
                handleStatusColor(
                    mContext,
                    holder,
                    R.drawable.corner_top_drawable_green,
                    R.color.green_new
                )
            }
            status.equals("sudah lunas", true) -> {
                handleStatusColor(
                    mContext,
                    holder,
                    R.drawable.corner_top_drawable_green,
                    R.color.green_new
                )
            }
            else -> handleStatusColor(
                mContext,
                holder,
                R.drawable.corner_top_drawable_red,
                R.color.red_dark_oasis
            )
        }
    }

    /**
     * Sets the header background drawable and the status text colour from the given resource ids.
     */
    private fun handleStatusColor(
        mContext: Context,
        holder: ViewHolder,
        background: Int,
        color: Int
    ) {
        holder.v.statusContainer.background =
            ContextCompat.getDrawable(mContext, background)
        holder.v.tvOrderStatus.setTextColor(
            ContextCompat.getColor(
                mContext,
                color
            )
        )
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    /**
     * The button is swapped for the loading view before the request starts. The error paths
     * restore the button only while the holder still sits at the same adapter position, so a
     * holder recycled for another row keeps its own state.
     */
    private fun callOrderConfirm(holder: ViewHolder, orderReffNo: String, position: Int) {
        holder.v.btnUpdateStatus.gone()
        holder.v.loadingContainer.visible()

        ImpApi(mContext).orderConfirm(id = orderReffNo, callback = object : ApiCallback<OrderConfirmResponse>(){
            override fun onResponseSuccess(body: OrderConfirmResponse?) {
                val code = body?.meta?.code
                // On success the loading view stays up; the button is only updated later, from the
                // success sheet.
                if (DataUtil.validateMetaCodeSuccess(code)){
                    showApproveSuccessDialog(holder,position)
                }else {
                    Log.d(TAG, body?.meta?.message.toString())
                    // Passing 1 with no payment status brings back an enabled button so the user
                    // can try again.
                    if (holder.adapterPosition == position) validateButtonDelivery(holder, 1, null)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                Log.d(TAG, throwable?.message.toString())
                if (holder.adapterPosition == position) validateButtonDelivery(holder, 1, null)
            }

        })
    }

    // 0 shows the button disabled, 1 shows it enabled, anything else hides it
    private fun validateButtonDelivery(holder: ViewHolder, deliveryStatus: Int?, status: String?) {
        // Guards against the synthetic lookup finding no loading view in the layout.
        if (holder.v.loadingContainer != null){
            holder.v.loadingContainer.gone()
        }
        // A null status becomes "null" here. So only "belum bayar", in any case, hides the button,
        // and it does so before deliveryStatus is checked.
        val currentStatus = status.toString().lowercase()
        if (currentStatus.equals("belum bayar")){
            holder.v.btnUpdateStatus.gone()
            return
        }
        when (deliveryStatus) {
            0 -> {
                holder.v.btnUpdateStatus.background =
                    ContextCompat.getDrawable(mContext, R.drawable.button_blue_rounded_4_disable_bg)
                holder.v.btnUpdateStatus.isEnabled = false
                holder.v.btnUpdateStatus.visible()
            }
            1 -> {
                holder.v.btnUpdateStatus.background =
                    ContextCompat.getDrawable(mContext, R.drawable.bg_button_blue)
                holder.v.btnUpdateStatus.isEnabled = true
                holder.v.btnUpdateStatus.visible()
            }
            else -> {
                holder.v.btnUpdateStatus.gone()
            }
        }
    }


    /**
     * The positive action runs the request with the holder and position captured when the sheet
     * was opened.
     */
    private fun showApproveConfirmDialog(holder: ViewHolder, orderReffNo: String, position: Int) {
        ConfirmationDialogBottomSheet(this.mContext, mFragmentManager).apply {
            setTitle("Konfirmasi Penerimaan")
            setMessage("Pastikan kamu telah menerima produk sesuai dengan pesananmu.\n\nJika terdapat produk yang tidak sesuai, silakan ajukan komplain ke tim logistik sebelum meninggalkan tempat kamu.")
            setPositiveButton("Pesanan Diterima")
            setNegativeButton("Kembali")
            setIsShowIcon(false)
            setMessageGravity(Gravity.LEFT)
            setPositiveAction {
                callOrderConfirm(holder, orderReffNo, position)
            }
        }.show()
    }

    /**
     * The confirmed state is applied only once the user presses the sheet's button.
     */
    private fun showApproveSuccessDialog(holder: ViewHolder, position: Int) {
        AlertDialogBottomSheet(this.mContext, mFragmentManager).apply {
            setTitle("Pesanan Diterima Berhasil")
            setMessage("Kamu telah berhasil menerima pesanan")
            setIcon(R.drawable.sukses)
            setButton("Oke")
            setActionButton {
                callApproveSuccess(holder, position)
            }
        }.show()
    }

    private fun callApproveSuccess(holder: ViewHolder, position: Int) {
        // Passing 2 hides the button. The host callback runs whether or not the holder still shows
        // this position.
        if (holder.adapterPosition == position) validateButtonDelivery(holder, 2, null)
        if (this::itemConfirmationSuccess.isInitialized) {
            itemConfirmationSuccess.invoke(position)
        }
    }

}
