/*
 * Shows the full detail of one past order and lets the user act on it. The order summary arrives
 * as JSON in the launching intent, and its reference number keys every presenter request. The
 * presenter calls back into this activity, which fills the status, shipping, supplier, product and
 * payment sections and then sets which action buttons show. Each action (confirming receipt, or
 * approving or rejecting a quantity change) runs through a bottom-sheet confirmation, a progress
 * dialog and a presenter call. Its success callback dismisses the progress dialog, shows a result
 * sheet and loads the detail again. The view animator shows its first child while a detail request
 * is pending and its second once a response has been displayed.
 */
package id.aldelio.imp.ui.activity.historyDetail

import android.content.Intent
import android.os.Bundle
import android.view.Gravity

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.DateUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.contact.ContactActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity

import id.aldelio.imp.R
import id.aldelio.imp.adapters.history.HistoryDetailProductAdapter
import id.aldelio.imp.api.response.history.OrderConfirmResponse
import id.aldelio.imp.api.response.history.OrderHistoryDetailResponse
import id.aldelio.imp.api.response.history.OrderHistoryListResponse
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.ui.activity.orderTracking.OrderTrackingActivity
import id.aldelio.imp.ui.fragment.historyDetail.OrderDetailProductBottomSheet

import java.util.ArrayList
import java.util.Locale

import kotlin.math.roundToLong

import kotlinx.android.synthetic.main.activity_history_detail_imp.*

class HistoryDetailActivity : AppActivity(), HistoryDetailView {

    var mPaymentExecuteResponse: PaymentExecuteResponse? = null
    private val TAG: String = javaClass.simpleName

    companion object {

        /**
         * Extra key that carries the order as JSON, both when this activity is started and when it
         * starts OrderTrackingActivity.
         */
        val KEY_ORDER_HISTORY_DATA = "order_history_data"

        /**
         * Action strings sent to the presenter for a quantity change; callOrderQtyUpdateSuccess
         * compares against KEY_QTY_APPROVE only, so any other action gets the reject message.
         */
        val KEY_QTY_APPROVE = "approve"
        val KEY_QTY_REJECT = "reject"
    }

    // Built in onCreate with this activity as both context and view; every call goes through ?. so
    // nothing is sent while it is unset.
    private var mPresenter : HistoryDetailPresenter? = null

    // Decoded from the intent extra and null when the extra is absent; its reference number is
    // turned into text with toString(), so a null order passes the text "null" to the presenter.
    var mOrderHistory: OrderHistoryListResponse.Order? = null
    var mAmount: Long = 0

    // Full item list from the latest detail response, kept so showAllProduct can list every item
    // while the recycler shows at most three.
    var productList : List<OrderHistoryDetailResponse.OrderItem>? = null

    // initData must run before callHistoryDetail because the request reads mOrderHistory, and the
    // presenter must exist before that request is made.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_detail_imp)

        mPresenter = HistoryDetailPresenterImpl(this, this)

        initData()
        initView()
        initRecyclerview()
        callHistoryDetail()

    }

    var mId: String? = null

    // Gson maps the JSON string onto OrderHistoryListResponse.Order; without the extra
    // mOrderHistory keeps its previous value, null on first creation.
    private fun initData() {
        if (intent.hasExtra(KEY_ORDER_HISTORY_DATA)) {
            var jsonOrderHistory = intent.getStringExtra(KEY_ORDER_HISTORY_DATA)
            mOrderHistory = Gson().fromJson(jsonOrderHistory, OrderHistoryListResponse.Order::class.java)
        }
    }

    // The click listeners read mOrderHistory at click time, not when they are registered.
    override fun initView() {
        tvToolbarTitle.setText("Detail Pesanan")

        btnToolbarBack.setOnClickListener {
           onBackPressed()
        }

        btnTracking.setOnClickListener {
            var intent = Intent(this, OrderTrackingActivity::class.java)
            // Passes the order on by serializing it again under the same key it was received with.
            intent.putExtra(KEY_ORDER_HISTORY_DATA, Gson().toJson(mOrderHistory))
            startActivity(intent)
        }

        btnAllProduct.setOnClickListener {
            showAllProduct()
        }

        btnUpdateStatus.setOnClickListener {
            showApproveConfirmDialog(mOrderHistory?.getOrderReffNo().toString())
        }

        btnApproveUpdateQtyImp.setOnClickListener {
            showApproveUpdateQtyDialog()
        }

        btnRejectUpdateQtyImp.setOnClickListener {
            showRejectUpdateQtyDialog()
        }
    }

    // Only the layout manager is set here; a new adapter is attached for each response in
    // displayProductInfo.
    override fun initRecyclerview() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvProduct.layoutManager = linearLayoutManager
    }

    // Also called after a confirmation or quantity change succeeds, so the screen reloads with the
    // server's new state.
    override fun callHistoryDetail() {
        vaMain.displayedChild = 0
        mPresenter?.callHistoryDetail(mOrderHistory?.getOrderReffNo().toString())
    }

    // The sections are filled first and the buttons validated last, and only then does the
    // animator switch to the content child.
    override fun callHistoryDetailSuccess(historyDetailResponse: OrderHistoryDetailResponse) {
        displayOrderInfo(historyDetailResponse)
        displayShippingInfo(historyDetailResponse)
        displaySupplierInfo(historyDetailResponse)
        displayProductInfo(historyDetailResponse)
        displayOrderInfo(historyDetailResponse)
        displayPaymentInfo(historyDetailResponse)

        validateApproveQtyButton(historyDetailResponse)
        validateButtonDelivery(historyDetailResponse)
        vaMain.displayedChild = 1
    }

    // Compares with == false, so the buttons hide only for an explicit false; a null flag or
    // missing data keeps both visible.
    private fun validateApproveQtyButton(historyDetailResponse: OrderHistoryDetailResponse) {
        if(historyDetailResponse.getData()?.getStatusButtonApprove() == false){
            gone(btnApproveUpdateQtyImp)
            gone(btnRejectUpdateQtyImp)
        }else{
            visible(btnApproveUpdateQtyImp)
            visible(btnRejectUpdateQtyImp)
        }
    }

    // A null payment status becomes the text "null" and never matches "belum bayar". Otherwise
    // btnDelivery picks the look: 0 gives a disabled grey button, 1 an enabled blue one, and any
    // other value or null hides it.
    private fun validateButtonDelivery(orderHistoryDetailResponse: OrderHistoryDetailResponse) {
        if (orderHistoryDetailResponse.getData()?.getPaymentStatus().toString().lowercase(Locale.ROOT).equals("belum bayar")){
            gone(btnUpdateStatus)
        }
        else{
            when (orderHistoryDetailResponse.getData()?.getBtnDelivery()){
                0 -> {
                    btnUpdateStatus.setBackground(ContextCompat.getDrawable(this, com.dorvomex.mart.R.drawable.button_blue_rounded_4_disable_bg))
                    btnUpdateStatus.isEnabled = false
                }
                1 -> {
                    btnUpdateStatus.setBackground(ContextCompat.getDrawable(this, com.dorvomex.mart.R.drawable.bg_button_blue))
                    btnUpdateStatus.isEnabled = true
                }
                else -> gone(btnUpdateStatus)
            }
        }
    }

    private fun displaySupplierInfo(historyDetailResponse: OrderHistoryDetailResponse) {
        // Glide loads the supplier image from the value the response gives, straight into the logo
        // view.
        Glide.with(this)
            .load(historyDetailResponse.getData()?.getSupplierImage())
            .into(ivSupplierLogo)

        tvSupplierName.text = historyDetailResponse.getData()?.getSupplierName()
        tvSupplierType.text = historyDetailResponse.getData()?.getSupplierType()
        tvSupplierLocation.text = " - " + historyDetailResponse.getData()?.getCustomer()?.getAddress()?.getCity()
    }

    private fun displayOrderInfo(historyDetailResponse: OrderHistoryDetailResponse) {
        tvStatus.text = historyDetailResponse.getData()?.getStatus()
        tvDate.setText(
            DateUtil.formatDate(
                historyDetailResponse.getData()?.getDate(),
                "dd MMMM yyyy HH:mm",
                "yyyy-MM-dd'T'HH:mm:ss"
            )
        )
        // The elvis operator shows "-" when the response carries no payment reference.
        tvResiNo.text = historyDetailResponse.getData()?.getPaymentReffNo() ?: "-"
        tvOrderNo.text = historyDetailResponse.getData()?.getNoInvoice()
        tvPaymentStatus.text = historyDetailResponse.getData()?.getPaymentStatus()
        // Kotlin's String?.equals with ignoreCase returns false for a null receiver, so a missing
        // payment status is not painted red.
        if (historyDetailResponse.getData()?.getPaymentStatus().equals("belum bayar", ignoreCase = true)) {
            tvPaymentStatus.setTextColor(ContextCompat.getColor(this, com.dorvomex.mart.R.color.red_dark_oasis))
        }

        // isPaid is true unless the payment status equals "belum bayar" ignoring case, so a
        // missing status counts as paid.
        handleOrderStatus(
            historyDetailResponse.getData()?.getStatus(),
            historyDetailResponse.getData()?.getPaymentStatus().equals("belum bayar", ignoreCase = true).not()
        )

        // Registered again on every detail load, replacing the previous listener.
        btnContactUs.setOnClickListener {
            val intent = Intent(this, ContactActivity::class.java)
            intent.putExtra(ContactActivity.KEY_IS_BACK_TO_PREVIOUS, true)
            startActivity(intent)
        }
    }

    // Both sides are lowercased before matching. For example, "Pesanan Sampai" with isPaid false
    // turns orange and with isPaid true turns green. A null or unrecognized status falls to the
    // else branch and shows red.
    private fun handleOrderStatus(status: String?, isPaid: Boolean) {
        when (status?.lowercase()) {
            "pesanan baru".lowercase() -> updateStatusColor(com.dorvomex.mart.R.color.blue_new)
            "pesanan baru diterima".lowercase() -> updateStatusColor(com.dorvomex.mart.R.color.blue_new)
            "pesanan diproses".lowercase() -> updateStatusColor(com.dorvomex.mart.R.color.orange_dark_oasis)
            "pesanan siap dikirim".lowercase() -> updateStatusColor(com.dorvomex.mart.R.color.orange_dark_oasis)
            "pesanan dikirim".lowercase() -> updateStatusColor(com.dorvomex.mart.R.color.orange_dark_oasis)
            "pesanan selesai".lowercase() -> updateStatusColor(com.dorvomex.mart.R.color.green_new)
            "pesanan sampai".lowercase() -> {
                if (isPaid) {
                    updateStatusColor(com.dorvomex.mart.R.color.green_new)
                } else {
                    updateStatusColor(com.dorvomex.mart.R.color.orange_dark_oasis)
                }
            }
            else -> updateStatusColor(com.dorvomex.mart.R.color.red_dark_oasis)
        }
    }

    // color is a color resource id that ContextCompat resolves for the current theme.
    private fun updateStatusColor(color: Int) {
        tvStatus.setTextColor(ContextCompat.getColor(this, color))
    }

    // The total is rounded to the nearest Long before formatting. With five items the recycler
    // gets items 0 to 2 and btnAllProduct is shown; with three or fewer it gets them all. If the
    // response has no item list, productList and the adapter keep their previous values.
    private fun displayProductInfo(historyDetailResponse: OrderHistoryDetailResponse) {
        tvProductAmount.text =
            DataUtil.convertCurrency(historyDetailResponse.getData()?.getTotalAmount()?.roundToLong())
        historyDetailResponse.getData()?.getOrderItems()?.let {
            productList = it

            var orderItems : List<OrderHistoryDetailResponse.OrderItem> = it
            if(it.size > 3){
                visible(btnAllProduct)

                // only the first three products are listed here
                val firstItems = ArrayList<OrderHistoryDetailResponse.OrderItem>()
                firstItems.add(it.get(0))
                firstItems.add(it.get(1))
                firstItems.add(it.get(2))
                orderItems = firstItems
            }else{
                gone(btnAllProduct)
            }

            val adapter = HistoryDetailProductAdapter(this, orderItems)
            rvProduct.adapter = adapter
        }
    }

    // tvAddressEmail is filled but stays hidden, because it is hidden first here and never shown
    // again.
    private fun displayShippingInfo(orderHistoryDetailResponse: OrderHistoryDetailResponse) {
        gone(tvAddressEmail)
        val customer = orderHistoryDetailResponse.getData()?.getCustomer()
        tvShippingMethod.text = "Dikirim"
        tvKurir.text = orderHistoryDetailResponse.getData()?.getCourier()?.name
        tvEstimation.text = orderHistoryDetailResponse.getData()?.getCourier()?.eta

        tvAddressAlias.text = "Alamat Toko"
        tvAddressName.text = customer?.getName()
        tvNamePhone.text = customer?.getPhone()
        tvAddressEmail.text = customer?.getEmail() ?: "-"
        // The address parts are joined with single spaces in the order street, village, district,
        // city, province.
        tvAddressDetail.text = customer?.getAddress()?.getStreet() + " " +
                customer?.getAddress()?.getVillage() + " " +
                customer?.getAddress()?.getDistrict() + " " +
                customer?.getAddress()?.getCity() + " " +
                customer?.getAddress()?.getProvince()
    }

    private fun displayPaymentInfo(historyDetailResponse: OrderHistoryDetailResponse) {
        val orderItems = historyDetailResponse.getData()?.getOrderItems()
        // Counts order lines, not units: two lines of five units each read "2 produk".
        tvTotalQty.text = "Total Harga (${orderItems?.size} produk)"
        // Example: a total amount of 150000.6 rounds to 150001; with a courier cost of 20000 the
        // payment line below shows 170001.
        tvTotalPrice.text =
            DataUtil.convertCurrency(historyDetailResponse.getData()?.getTotalAmount()?.roundToLong())

        tvShippingCost.text =
            DataUtil.convertCurrency(historyDetailResponse.getData()?.getCourier()?.getCost())

        // The payment is the goods total plus the shipping cost shown above; a missing value
        // counts as 0.
        tvTotalPayment.text =
            DataUtil.convertCurrency((historyDetailResponse.getData()?.getTotalAmount()?.roundToLong() ?: 0L) +
                    (historyDetailResponse.getData()?.getCourier()?.getCost() ?: 0L))

        // Any non-null, non-empty payment method shows the bank label and logo; the method's own
        // value is never displayed.
        if (historyDetailResponse.getData()?.getPaymentMethod() != null && historyDetailResponse.getData()?.getPaymentMethod().toString().isNotEmpty()) {
            displayPaymentMethod("Bank Ina Perdana", com.dorvomex.mart.R.drawable.ic_bina_logo)
        } else {
            displayPaymentMethod("Deposit", com.dorvomex.mart.R.drawable.ic_aldelio_logo)
        }
    }

    private fun displayPaymentMethod(paymentMethod: String, logo: Int) {
        tvPaymentMethod.text = paymentMethod
        ivPaymentMethod.setImageDrawable(ContextCompat.getDrawable(this, logo))
    }

    // Does nothing until a detail response with an item list has arrived.
    fun showAllProduct() {
        productList?.let {
            OrderDetailProductBottomSheet(this, supportFragmentManager).apply {
                setProductList(it)
                show()
            }
        }
    }

    /*
    * Order Confirm Approve
    * */

    private fun callOrderConfirm(orderReffNo: String) {
        // Showing the progress dialog is wrapped in try, so if showing it throws, the stack trace
        // is printed and the confirm request is still sent.
        try {
            ProgressDialogComponent.showProgressDialog(
                this,
                getString(com.dorvomex.mart.R.string.loading_message),
                false
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mPresenter?.callOrderConfirm(orderReffNo)
    }

    // The detail is reloaded only when the user taps the success sheet's button, not here.
    override fun callOrderConfirmSuccess(orderConfirmResponse: OrderConfirmResponse) {
        ProgressDialogComponent.dismissProgressDialog(this)
        showApproveSuccessDialog()
    }

    // Uses the same disabled drawable that validateButtonDelivery applies for btnDelivery 0.
    private fun disableBtnOrderConfirm() {
        btnUpdateStatus.isEnabled = false
        btnUpdateStatus.setBackground(ContextCompat.getDrawable(this, com.dorvomex.mart.R.drawable.button_blue_rounded_4_disable_bg))
    }

    // The positive action sends KEY_QTY_APPROVE; the negative button only closes the sheet.
    private fun showApproveUpdateQtyDialog() {
        ConfirmationDialogBottomSheet(this, supportFragmentManager).apply {
            setIsShowIcon(false)
            setTitle("Terima Perubahan Pesanan?")
            setMessage("Selisih harga akan dikembalikan H+1 setelah transaksi selesai")
            setPositiveButton("Iya, Terima")
            setNegativeButton("Tidak")
            setPositiveAction {
                approveUpdateQty()
            }
        }.show()
    }

    private fun approveUpdateQty() {
        callOrderQtyUpdate(KEY_QTY_APPROVE)
    }

    // Not cancelable, so the sheet closes only through its "Oke" button, which leaves for the
    // dashboard.
    private fun showApproveUpdateQtySuccessDialog(title: String, message: String) {
        AlertDialogBottomSheet(
            this,
            supportFragmentManager
        ).apply {
            setTitle(title)
            setMessage(message)
            setIcon(com.dorvomex.mart.R.drawable.ic_tick_popup)
            setIsShowIcon(true)
            setIsCancelable(false)
            setActionButton {
                gotoHome()
            }
            setButton("Oke")
        }.show()
    }

    // With FLAG_ACTIVITY_CLEAR_TOP, if a DashboardActivity is already in the task, every activity
    // above it, this one included, is finished and the dashboard comes to the front.
    fun gotoHome(){
        var i = Intent(this, DashboardActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)
    }

    private fun showRejectUpdateQtyDialog() {
        ConfirmationDialogBottomSheet(this, supportFragmentManager).apply {
            setIsShowIcon(false)
            setTitle("Batalkan Pesanan?")
            setPositiveButton("Iya, Batalkan")
            setNegativeButton("Tidak")
            setPositiveAction {
                rejectUpdateQty()
            }
        }.show()
    }

    private fun rejectUpdateQty(){
        callOrderQtyUpdate(KEY_QTY_REJECT)
    }

    // Unlike callOrderConfirm, showing the progress dialog is not wrapped in try, so an exception
    // there stops the request from being sent.
    override fun callOrderQtyUpdate(action: String) {
        ProgressDialogComponent.showProgressDialog(
            this,
            getString(com.dorvomex.mart.R.string.loading_message),
            false
        ).show()
        mPresenter?.callOrderQtyUpdate(action, mOrderHistory?.getOrderReffNo().toString())
    }

    // Both branches start a detail reload while the result sheet is still open; tapping that
    // sheet's button then goes to the dashboard.
    override fun callOrderQtyUpdateSuccess(action: String, orderConfirmResponse: OrderConfirmResponse) {
        ProgressDialogComponent.dismissProgressDialog(this)

        if (action.equals(KEY_QTY_APPROVE)){
            showApproveUpdateQtySuccessDialog(
                "Terima Ubah Pesanan Berhasil",
                "Kamu telah berhasil menerima perubahan jumlah produk pesanan dari penjual"
            )
            callHistoryDetail()
        }else{
            showApproveUpdateQtySuccessDialog(
                "Tolak Ubah Pesanan Berhasil",
                "Kamu telah berhasil menolak perubahan jumlah produk pesanan dari penjual"
            )
            callHistoryDetail()
        }
    }

    // Only dismisses the progress dialog; no error is shown to the user here.
    override fun callOrderQtyFailed() {
        ProgressDialogComponent.dismissProgressDialog(this)
    }

    // orderReffNo is taken from mOrderHistory when the button is tapped and captured by the
    // positive action.
    private fun showApproveConfirmDialog(orderReffNo: String) {
        ConfirmationDialogBottomSheet(this, supportFragmentManager).apply {
            setTitle("Konfirmasi Penerimaan")
            setMessage(
                "Pastikan kamu telah menerima produk sesuai dengan pesananmu.\n\n" +
                        "Jika terdapat produk yang tidak sesuai, silakan ajukan komplain ke tim logistik sebelum meninggalkan tempat kamu."
            )
            setPositiveButton("Pesanan Diterima")
            setNegativeButton("Kembali")
            setIsShowIcon(false)
            // The message spans two paragraphs, so it is left-aligned.
            setMessageGravity(Gravity.LEFT)
            setPositiveAction {
                callOrderConfirm(orderReffNo)
            }
        }.show()
    }

    // The sheet's button reloads the detail, so the screen shows the order's new status and the
    // delivery button's new state.
    private fun showApproveSuccessDialog() {
        AlertDialogBottomSheet(this, supportFragmentManager).apply {
            setTitle("Pesanan Diterima Berhasil")
            setMessage("Kamu telah berhasil menerima pesanan")
            setIcon(com.dorvomex.mart.R.drawable.sukses)
            setButton("Oke")
            setActionButton {
                callHistoryDetail()
            }
        }.show()
    }
}
