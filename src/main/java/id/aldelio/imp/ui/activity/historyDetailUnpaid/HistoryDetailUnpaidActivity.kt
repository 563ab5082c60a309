/*
 * Shows one unpaid order, loaded by its reference number, and lets the user ask for a fresh
 * payment status. onCreate reads the reference from the intent, wires the buttons and the product
 * list, then asks the presenter for the order detail while the ViewAnimator shows its loading
 * child. callHistoryDetailUnpaidSuccess fills the shipping, supplier, product and payment sections
 * and then switches to the content child. A status check ends in one of two bottom-sheet dialogs:
 * on success it leads on to order history, and on failure it simply closes. productList is the
 * state shared between the inline list and the full-list bottom sheet.
 */
package id.aldelio.imp.ui.activity.historyDetailUnpaid

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.contact.ContactActivity

import id.aldelio.imp.R
import id.aldelio.imp.adapters.history.HistoryDetailUnpaidProduct
import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailUnpaidResponse
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.ui.activity.history.OrderHistoryImpActivity
import id.aldelio.imp.ui.fragment.historyDetail.OrderDetailProductUnpaidBottomSheet

import kotlinx.android.synthetic.main.activity_history_detail_unpaid_imp.*

class HistoryDetailUnpaidActivity : AppActivity(), HistoryDetailUnpaidView {

    // Created in onCreate, which passes this activity to it twice, before any load or status call
    // can be made.
    private var mPresenter: HistoryDetailUnpaidPresenter? = null
    private val TAG = javaClass.simpleName

    // KEY_REFFNO_HISTORY_DATA is the intent extra name that callers use to pass the order
    // reference into this screen.
    companion object {
        val KEY_REFFNO_HISTORY_DATA = "reffNo"
    }


    // mId holds the order reference from the intent and stays null when that extra is absent.
    var mId: String? = null
    var mAmount: Long = 0

    var mPaymentExecuteResponse: PaymentExecuteResponse? = null

    // productList holds the full list of non-null items from the last detail response, and stays
    // null until one arrives, so showAllProduct does nothing before the first load.
    var productList: List<OrderHistoryDetailUnpaidResponse.OrderItemItem?>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_detail_unpaid_imp)

        mPresenter = HistoryDetailUnpaidPresenterImpl(this,this)

        // initData must run before callHistoryUnpaidDetail, because the detail request is keyed by
        // mId.
        initData()
        initView()
        initRecyclerview()
        callHistoryUnpaidDetail()
    }

    private fun initData() {
        if (intent.hasExtra(KEY_REFFNO_HISTORY_DATA)) {
            mId = intent.getStringExtra(KEY_REFFNO_HISTORY_DATA)
        }
    }

    override fun initView() {
        tvToolbarTitle.text = "Pembayaran"

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }
        btnAllProduct.setOnClickListener {
            showAllProduct()
        }
        btnUpdateStatus.setOnClickListener {
            // Sends the same reference used for the detail request, and the answer is shown
            // through callCheckStatusSuccess or callCheckStatusFailed.
            mPresenter?.callCekStatus(mId!!)
        }
        btnContactUs.setOnClickListener {
            val intent = Intent(this, ContactActivity::class.java)
            intent.putExtra(ContactActivity.KEY_IS_BACK_TO_PREVIOUS, true)
            startActivity(intent)
        }

    }

    override fun initRecyclerview() {
        val layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        rvProduct.layoutManager = layoutManager
    }

    override fun callHistoryUnpaidDetail() {
        // Child 0 of vaMain is shown while the request runs, and callHistoryDetailUnpaidSuccess
        // later switches to child 1.
        vaMain.displayedChild = 0
        mPresenter?.callHistoryDetailUnpaid(mId.toString())
    }

    override fun callCheckStatusSuccess(orderCheckStatusResponse: OrderCheckStatusResponse) {
        // Takes the dialog's title and message from the response meta rather than from fixed text.
        showCheckSuccessDialog(orderCheckStatusResponse.meta.title.toString(), orderCheckStatusResponse.meta.message.toString())
    }

    override fun callHistoryDetailUnpaidSuccess(historyDetailResponse: OrderHistoryDetailUnpaidResponse) {
        displayShippingInfo(historyDetailResponse)
        displaySupplierInfo(historyDetailResponse)
        displayProductInfo(historyDetailResponse)
        displayPaymentInfo(historyDetailResponse)
        // The switch to content comes only after every section has been filled, so a half-filled
        // screen is never shown.
        vaMain.displayedChild = 1

        // The status button is made visible only here, once the detail has loaded.
        btnUpdateStatus.visible()
    }

    override fun callCheckStatusFailed(message: String) {
        showCheckFailedDialog("Gagal", message)
    }

    private fun displaySupplierInfo(historyDetailResponse: OrderHistoryDetailUnpaidResponse) {
        Glide.with(this)
            .load(historyDetailResponse.data?.supplierImage)
            .into(ivSupplierLogo)

        tvSupplierName.text = historyDetailResponse.data?.supplierName
        tvSupplierType.text = "Grosir"
        // The text starts with " - " so it reads after the supplier type label, for example
        // "Grosir" followed by " - Bandung".
        tvSupplierLocation.text = " - ${historyDetailResponse.data?.courier?.recipientCityName}"
    }

    private fun displayProductInfo(historyDetailResponse: OrderHistoryDetailUnpaidResponse) {
        tvProductAmount.text =
            DataUtil.convertCurrency(historyDetailResponse.data?.total)

        // Null items are dropped, and when data or orderItems is null the whole block is skipped,
        // so productList and the adapter keep their earlier values.
        historyDetailResponse.data?.orderItems?.filterNotNull()?.let {
            productList = it
            // Only the first three products are shown inline when there are more
            var displayList: List<OrderHistoryDetailUnpaidResponse.OrderItemItem> = it
            val mList: MutableList<OrderHistoryDetailUnpaidResponse.OrderItemItem> =
                ArrayList()
            // For example, five items show items 0 to 2 with the "all products" button visible,
            // while three items show all three with the button hidden.
            if (it.size > 3) {
                btnAllProduct.visibility = View.VISIBLE
                mList.add(it[0])
                mList.add(it[1])
                mList.add(it[2])
                displayList = mList
            } else {
                btnAllProduct.gone()
            }

            val adapter = HistoryDetailUnpaidProduct(this, displayList)
            rvProduct.adapter = adapter
        }
    }

    private fun displayShippingInfo(orderHistoryDetailResponse: OrderHistoryDetailUnpaidResponse) {

        // The email view is hidden, although its text is still set further down.
        tvAddressEmail.gone()

        val deliveryModel: OrderHistoryDetailUnpaidResponse.Courier? = orderHistoryDetailResponse.data?.courier

        findViewById<TextView>(R.id.tvShippingMethod).setText("Dikirim")
        findViewById<TextView>(R.id.tvKurir).setText(deliveryModel?.courierName)
        findViewById<TextView>(R.id.tvEstimation).setText("")
        findViewById<TextView>(R.id.tvAddressAlias).setText("Alamat Toko")
        findViewById<TextView>(R.id.tvAddressName).setText(deliveryModel?.recipientAddressName)
        findViewById<TextView>(R.id.tvNamePhone).setText("${deliveryModel?.recipientName} - ${deliveryModel?.recipientPhone}")
        tvAddressEmail.setText(deliveryModel?.recipientEmail ?: "-")
        findViewById<TextView>(R.id.tvAddressDetail).setText(deliveryModel?.recipientAddressDetail)


    }

    private fun displayPaymentInfo(historyDetailResponse: OrderHistoryDetailUnpaidResponse) {

        // Counts the raw orderItems entries, nulls included, while displayProductInfo lists only
        // the non-null ones.
        val quantity = historyDetailResponse.data?.orderItems?.size
        tvTotalQty.text = "Total Harga ($quantity produk)"
        tvTotalPrice.text = DataUtil.convertCurrency(historyDetailResponse.data?.total)
        // The shipping cost comes from the courier object, kept apart from the item total and the
        // grand total.
        tvShippingCost.text = DataUtil.convertCurrency(historyDetailResponse.data?.courier?.courierCost)
        tvTotalPayment.text = DataUtil.convertCurrency(historyDetailResponse.data?.grandTotal)
        tvPaymentMethod.text = historyDetailResponse.data?.paymentSource
    }

    fun showAllProduct() {
        // The bottom sheet gets the full list, not the first three items shown inline.
        productList?.let {
            val bottomsheet = OrderDetailProductUnpaidBottomSheet(
                this,
                supportFragmentManager
            )
            bottomsheet.setProductList(it)
            bottomsheet.show()
        }
    }


    private fun disableBtnOrderConfirm() {
        btnUpdateStatus.setEnabled(false);
        btnUpdateStatus.background = ContextCompat.getDrawable(this, com.dorvomex.mart.R.drawable.button_blue_rounded_4_disable_bg)
    }

    private fun showCheckSuccessDialog(title: String, message: String) {
        val bottomsheet: AlertDialogBottomSheet =
            AlertDialogBottomSheet(
                this,
                supportFragmentManager
            )
        bottomsheet.setTitle(title)
        bottomsheet.setMessage(message)
        bottomsheet.setIcon(com.dorvomex.mart.R.drawable.ic_tick_popup)
        bottomsheet.setIsShowIcon(true)
        bottomsheet.setIsCancelable(false)
        // The dialog cannot be cancelled, so pressing Oke is the only way out. It opens the order
        // history and closes this activity.
        bottomsheet.setActionButton(this::gotoOrderHistory)
        bottomsheet.setButton("Oke")
        bottomsheet.show()
    }

    private fun showCheckFailedDialog(title: String, message: String) {
        val bottomsheet: AlertDialogBottomSheet =
            AlertDialogBottomSheet(
                this,
                supportFragmentManager
            )
        bottomsheet.setTitle(title)
        bottomsheet.setMessage(message)
        bottomsheet.setIcon(com.dorvomex.mart.R.drawable.ic_status_failed)
        bottomsheet.setIsShowIcon(true)
        // Unlike the success dialog, this one closes only itself, so the user stays on this screen
        // and can check again.
        bottomsheet.setIsCancelable(false)
        bottomsheet.setActionButton { bottomsheet.dismiss() }
        bottomsheet.setButton("Tutup")
        bottomsheet.show()
    }


    // Starts a new history screen and closes this one, with its dialog.
    fun gotoOrderHistory() {
        startActivity(Intent(this, OrderHistoryImpActivity::class.java))
        finish()
    }

}
