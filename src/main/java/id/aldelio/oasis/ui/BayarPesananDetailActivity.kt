/*
 * Shows one wholesale order, taken as JSON from the launching intent, and lets the merchant pay
 * for it with a PIN. onCreate parses the order and then asks for the bill detail under action id
 * 700. onApiResponseCallback stores that reply in mDetailTagihan and calls displayDetailTagihan,
 * which binds the screen from both the intent order and the fetched detail. Paying goes from the
 * confirmation popup to inputPin, then to onActivityResult with request 1003, then to
 * callPaymentApiIndolakto with action id 1. The reply to that request is handled in the callback
 * and ends in gotoResi.
 */
package id.aldelio.oasis.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.PaymentData
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirItem
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingBayarPesananRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestItem
import com.dorvomex.mart.model.APIModel.Request.grosir.ListTagihanRequestModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.DetailTagihanResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderShipment
import com.dorvomex.mart.model.APIModel.Response.grosir.ListTagihanDataResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.OasisApprovedOrderResponse
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.DateUtil
import com.dorvomex.mart.support.util.encryption.RSAEncryption
import com.dorvomex.mart.support.util.pref.Pref
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentDetailActivity
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.Popup
import id.aldelio.oasis.adapters.GrosirChartAdapter
import id.aldelio.oasis.utils.gone
import id.aldelio.oasis.utils.visible
import retrofit2.Response
import java.util.Locale

class BayarPesananDetailActivity : AppActivity() {
    /**
     * Bill detail from the server; it stays null until a successful action-700 reply arrives, so
     * every read goes through safe calls.
     */
    var mDetailTagihan: DetailTagihanResponseModel? = null
    /**
     * Filled by displayDetailTagihan from the detail's product_detail; it backs the product list,
     * the product count label and the view-all dialog.
     */
    private val collectedProduct = arrayListOf<GrosirItem>()
    /**
     * Order summary parsed from the "data" intent extra; it supplies statuses, order number,
     * payment type and the reference shown on screen.
     */
    var data: ListTagihanDataResponse.Order? = null
    /**
     * Read from the "isUpdated" extra; when true, a notice about changed item quantities is shown
     * as the screen opens.
     */
    var isUpdated: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(id.aldelio.oasis.R.layout.activity_bayar_pesanan_detail)
        findViewById<TextView>(id.aldelio.oasis.R.id.tvToolbarTitle).text =
            getString(R.string.text_order_detail)
        // Without a "data" extra the order stays null, so no detail request is made and the screen
        // is left with its layout defaults.
        when {
            intent.hasExtra("data") -> {
                data = Gson().fromJson(
                    intent.getStringExtra("data"),
                    ListTagihanDataResponse.Order::class.java
                )
            }
        }

        findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }

        // Opens order tracking with the same order serialized back to JSON under "data".
        findViewById<TextView>(id.aldelio.oasis.R.id.lacak_pesanan).setOnClickListener {
            val intent = Intent(this, GrosirLacakPesananActivity::class.java)
            val bundle = Bundle().apply {
                putString("data", Gson().toJson(data))
            }
            intent.putExtras(bundle)
            startActivity(intent)

        }

        // The change notice is shown before the detail request, so it appears while the detail is
        // still loading.
        isUpdated = intent.getBooleanExtra("isUpdated", false)

        if (isUpdated) {
            perubahanDialog()
        }

        // The detail request needs the order number; without one there is no action-700 reply, and
        // displayDetailTagihan is never called.
        data?.order_no?.let { callApiDetail(it) }
    }

    /**
     * Binds every view from the intent order and the fetched detail, and attaches the receipt,
     * contact, view-all and confirmation click handlers. It is called only after a successful
     * detail reply, so mDetailTagihan is set by then. Later blocks override what earlier ones set,
     * so the order of the blocks decides the final visibility.
     */
    fun displayDetailTagihan() {
        // A null or empty note is shown as "-".
        val noteText = mDetailTagihan?.data?.note
        findViewById<TextView>(id.aldelio.oasis.R.id.tv_notes).apply {
            text = if (noteText != null && noteText != "") noteText else "-"
        }
        when {
            // String?.equals returns false when the status is null, so a missing status falls to
            // the else branch. The receipt button is shown for "pesanan sampai" or "pesanan
            // selesai", and for "pesanan tiba" only when the payment type is Pay at Order or Pay
            // at Delivery. Case is ignored in every comparison.
            data?.status_order.equals(
                "pesanan sampai",
                ignoreCase = true
            ) || data?.status_order.equals("pesanan selesai", ignoreCase = true) || (data?.status_order.equals(
                "pesanan tiba",
                ignoreCase = true
            ) && (data?.payment_type?.name.equals(
                "Pay at Order",
                ignoreCase = true
            ) || data?.payment_type?.name.equals("Pay at Delivery", ignoreCase = true))) -> {
                findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnLihatResi).visibility =
                    View.VISIBLE
                // Passes the order JSON under both the success-data and inquiry-data keys, plus a
                // PpobPayment whose total is the order's grand_total. It then finishes this screen
                // so it leaves the back stack.
                findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnLihatResi).setOnClickListener {
                    val intent = Intent(this, ResiBayarPesananActivity::class.java)
                    intent.putExtra("need_to_go_home", false)
                    intent.putExtra("reference_number", data?.prepaid_payment_ref)
                    intent.putExtra("ppob_payment_success_data", Gson().toJson(data))
                    intent.putExtra("ppob_payment_data", PpobPayment().apply { totalPayment = data?.grand_total?.toLong() })
                    intent.putExtra("ppob_inquiry_data", Gson().toJson(data))
                    intent.putExtra("is_from_omzet", false)
                    startActivity(intent)
                    finish()
                }
            }
            else -> {
                // For any other status the receipt button is hidden, and the rest of the screen
                // below is still bound.
                findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnLihatResi).visibility =
                    View.GONE
            }
        }


        // Makes sure the dialled number starts with 0. For example, "812..." becomes "0812...",
        // "0812..." is left as it is, and a missing phone becomes just "0".
        findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnHubungiPenjual).setOnClickListener {
            val phone = mDetailTagihan?.data?.merchant?.phone_number ?: ""
            if (phone.startsWith("0")) {
                callPenjual(phone)
            } else {
                callPenjual("0$phone")
            }
        }

        val receiptName = mDetailTagihan?.data?.courier?.recipientName
        val receiptPhone = mDetailTagihan?.data?.courier?.recipientPhone

        // A null or empty string counts as missing here. Name and phone are shown together only
        // when both are non-empty.
        if (!receiptName.isNullOrEmpty() && !receiptPhone.isNullOrEmpty()) {
            findViewById<TextView>(id.aldelio.oasis.R.id.receipt_name).text =
                "$receiptName - $receiptPhone"
        } else {
            val recipientName = mDetailTagihan?.data?.courier?.recipientName
            if (!recipientName.isNullOrEmpty()) {
                findViewById<TextView>(id.aldelio.oasis.R.id.receipt_name).text = recipientName
            } else {
                findViewById<TextView>(id.aldelio.oasis.R.id.receipt_name).gone()
            }

        }

        val receiptEmail = mDetailTagihan?.data?.courier?.recipientEmail
        // Only an exact empty string hides the email row; a null email takes the first branch and
        // is set as the text.
        if (receiptEmail != "") {
            findViewById<TextView>(id.aldelio.oasis.R.id.receipt_email).text = receiptEmail
        } else {
            findViewById<TextView>(id.aldelio.oasis.R.id.receipt_email).gone()
        }

        // The confirmation (pay) button shows only when status_release is 1 and status_tagihan is
        // the string "0". The later status block can still hide it.
        if (data?.status_release == 1) {
            if (data?.status_tagihan == "0") {
                findViewById<CardView>(id.aldelio.oasis.R.id.confirmation_button).visibility =
                    View.VISIBLE
            } else {
                findViewById<CardView>(id.aldelio.oasis.R.id.confirmation_button).visibility =
                    View.GONE
            }

        } else {
            findViewById<CardView>(id.aldelio.oasis.R.id.confirmation_button).visibility =
                View.GONE
        }
        // For Pay at Delivery the courier-change row is hidden, and the address is the session's
        // default address, labelled as the store address with the store icon.
        if (data?.payment_type?.name.equals("Pay at Delivery", true)) {
            findViewById<LinearLayout>(id.aldelio.oasis.R.id.ubah_kurir_oasis).visibility =
                View.GONE
            findViewById<TextView>(id.aldelio.oasis.R.id.tvAddress).text =
                SessionManager.getDefaultAddress()
            findViewById<TextView>(id.aldelio.oasis.R.id.addressType).text = "Alamat Toko"
            findViewById<TextView>(id.aldelio.oasis.R.id.addressType).visibility = View.VISIBLE

            Glide.with(this)
                .load(resources.getDrawable(R.drawable.ic_alamat_toko))
                .into(findViewById<ImageView>(id.aldelio.oasis.R.id.imgPin))
        } else {
            val address = mDetailTagihan?.data?.courier?.recipientAddressDetail
            findViewById<TextView>(id.aldelio.oasis.R.id.tvAddress).text = address
            // A courier address that contains the logged-in merchant's address is labelled as the
            // store address.
            if (address?.contains(SessionManager.getPrefLogin().address) == true) {
                findViewById<TextView>(id.aldelio.oasis.R.id.addressType).text = "Alamat Toko"
                findViewById<TextView>(id.aldelio.oasis.R.id.addressType).visibility = View.VISIBLE
                Glide.with(this)
                    .load(resources.getDrawable(R.drawable.ic_alamat_toko))
                    .into(findViewById<ImageView>(id.aldelio.oasis.R.id.imgPin))
            } else {
                // Takes the text before the first comma as the label, so "A, B, C" gives "A". The
                // label view is hidden right after, so this text is not shown.
                val text = address?.split(",")?.first() ?: ""

                findViewById<TextView>(id.aldelio.oasis.R.id.addressType).text = text
                findViewById<TextView>(id.aldelio.oasis.R.id.addressType).visibility = View.GONE
            }
        }

        // Only a payment status equal to "lunas", ignoring case, is coloured blue; every other
        // status, null included, is red.
        if (data?.payment_status.equals("lunas", true)) {
            findViewById<TextView>(id.aldelio.oasis.R.id.status_pembayaran).setTextColor(
                resources.getColor(R.color.blue_new)
            )
        } else {
            findViewById<TextView>(id.aldelio.oasis.R.id.status_pembayaran).setTextColor(
                resources.getColor(R.color.red_dark_oasis)
            )
        }

        when {
            // This runs after the blocks above. The receipt button keeps what the first block set,
            // and for "Pesanan Selesai" the confirmation button is hidden whatever status_release
            // says.
            data?.status_order.equals("Pesanan Sampai", true) || data?.status_order.equals(
                "Pesanan Tiba",
                true
            ) || data?.status_order.equals("In Progress", true) -> {
                findViewById<TextView>(id.aldelio.oasis.R.id.status_pemesanan).setTextColor(
                    resources.getColor(R.color.orange_dark_oasis)
                )
                findViewById<TextView>(id.aldelio.oasis.R.id.tvConfirmationButton).text =
                    "Bayar Pesanan"
                findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnHubungiPenjual).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnHubungiPenjual).isEnabled = true
            }
            // Finished orders hide the pay button, the payment-method area and the contact button,
            // and disable the contact button.
            data?.status_order.equals("Pesanan Selesai", true) || data?.status_order.equals(
                "Completed",
                true
            ) -> {
                findViewById<TextView>(id.aldelio.oasis.R.id.status_pemesanan).setTextColor(
                    resources.getColor(R.color.green_dark_oasis)
                )
                findViewById<CardView>(id.aldelio.oasis.R.id.confirmation_button).visibility =
                    View.GONE
                findViewById<LinearLayout>(id.aldelio.oasis.R.id.metodePembayaranArea).visibility =
                    View.GONE
                findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnHubungiPenjual).visibility =
                    View.GONE
                findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnHubungiPenjual).isEnabled =
                    false
            }
            else -> {
                // Any other status, null included, is coloured red, keeps the contact button
                // enabled, and hides the receipt button.
                findViewById<TextView>(id.aldelio.oasis.R.id.status_pemesanan).setTextColor(
                    resources.getColor(R.color.red_dark_oasis)
                )
                findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnHubungiPenjual).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnHubungiPenjual).isEnabled = true
                findViewById<LinearLayout>(id.aldelio.oasis.R.id.btnLihatResi).visibility =
                    View.GONE
            }
        }

        findViewById<TextView>(id.aldelio.oasis.R.id.status_pemesanan).apply {
            text = data?.status_order
        }

        // The order date is reformatted between the two patterns, and each dash is then replaced
        // with a space so the parts are separated by spaces.
        val date = DateUtil.formatDate(data?.order_date, "dd-MMMM-yyyy", "yyyy-MM-dd")
        findViewById<TextView>(id.aldelio.oasis.R.id.tanggal_pembelian).apply {
            text = date.replace("-", " ")
        }
        findViewById<TextView>(id.aldelio.oasis.R.id.no_resi).apply {
            // This overwrites the reference that the detail reply put here, using the intent
            // order's prepaid_payment_ref instead. An empty reference shows "-".
            if (data?.prepaid_payment_ref != "") {
                text = data?.prepaid_payment_ref
            } else {
                text = "-"
            }
        }
        findViewById<TextView>(id.aldelio.oasis.R.id.no_pemesanan).apply {
            text = data?.order_no
        }
        findViewById<TextView>(id.aldelio.oasis.R.id.status_pembayaran).apply {
            text = data?.payment_status
        }
        findViewById<TextView>(id.aldelio.oasis.R.id.merchantName).apply {
            text = SessionManager.getMerchantName()
        }
        findViewById<TextView>(id.aldelio.oasis.R.id.kurir_name).apply {
            text = mDetailTagihan?.data?.courier?.courierName
        }
        findViewById<TextView>(id.aldelio.oasis.R.id.shipping_courier).apply {
            text = mDetailTagihan?.data?.courier?.courierName
        }

        findViewById<TextView>(id.aldelio.oasis.R.id.kurir_price).apply {
            text = mDetailTagihan?.data?.courier?.courierCost.toString()
        }

        // The view is hidden first and shown again further down, with the order number as its
        // text, only when order_no is non-empty.
        findViewById<TextView>(id.aldelio.oasis.R.id.no_resi_pengiriman).isVisible = false

        // Each product becomes a GrosirItem holding its price and received quantity as strings. A
        // null id becomes 0.
        mDetailTagihan?.data?.product_detail?.forEach {
            collectedProduct.add(
                GrosirItem(
                    it.id ?: 0,
                    it.sell_price.toString(),
                    it.qty_receive.toString(),
                    it.name,
                    it.img1
                )
            )
        }

        if (data?.order_no != null && data?.order_no != "") {
            findViewById<TextView>(id.aldelio.oasis.R.id.no_resi_pengiriman).apply {
                isVisible = true
                text = data?.order_no
            }
        } else {
            findViewById<TextView>(id.aldelio.oasis.R.id.no_resi_pengiriman).isVisible = false

        }

        // The delivery-method code picks between two layouts. One hides the courier-change row and
        // merchant address and labels the method "Ambil Sendiri". The other shows both and labels
        // it "Dikirim". Any other code leaves these views as they were.
        if (mDetailTagihan?.data?.delivery_method?.code == "LK000021") {
            findViewById<LinearLayout>(id.aldelio.oasis.R.id.ubah_kurir_oasis).gone()

            findViewById<TextView>(id.aldelio.oasis.R.id.shipping_method).apply {
                text = "Ambil Sendiri"
            }
            findViewById<LinearLayout>(id.aldelio.oasis.R.id.address_merchant).gone()
        } else if (mDetailTagihan?.data?.delivery_method?.code == "LK000020") {
            findViewById<LinearLayout>(id.aldelio.oasis.R.id.address_merchant).visible()
            findViewById<TextView>(id.aldelio.oasis.R.id.shipping_method).apply {
                text = "Dikirim"
            }
            findViewById<LinearLayout>(id.aldelio.oasis.R.id.ubah_kurir_oasis).visible()

        }

        // A missing courier cost counts as 0, so the detail total falls back to total_received
        // alone.
        val tempOngkir = mDetailTagihan?.data?.courier?.courierCost ?: 0

        findViewById<TextView>(id.aldelio.oasis.R.id.total_payment_row).apply {
            text = DataUtil.convertCurrency(mDetailTagihan?.data?.total_received)
        }
        findViewById<TextView>(id.aldelio.oasis.R.id.total_payment).apply {
            text = DataUtil.convertCurrency(mDetailTagihan?.data?.total_received)
        }
        findViewById<TextView>(id.aldelio.oasis.R.id.cost_kurir).apply {
            text = DataUtil.convertCurrency(mDetailTagihan?.data?.courier?.courierCost)
        }
        // Only this row adds the courier cost. For example, total_received 100000 with a courier
        // cost of 15000 shows 115000 here, while the two total rows above show 100000.
        findViewById<TextView>(id.aldelio.oasis.R.id.total_payment_detail).apply {
            text =
                DataUtil.convertCurrency(mDetailTagihan?.data?.total_received?.plus(tempOngkir))

        }
        // The stored balance is a formatted string. Dots and spaces are stripped before parsing,
        // so "1.250.000" becomes 1250000 and is then formatted again as currency.
        val balanceString = Pref.getPreference().getString("pref_last_balance")
        val cleanString = balanceString.replace(".", "").replace(" ", "")
        val longBal = cleanString.toLong()

        findViewById<TextView>(id.aldelio.oasis.R.id.saldo_tv).apply {
            text = DataUtil.convertCurrency(longBal).toString()
        }

        findViewById<TextView>(id.aldelio.oasis.R.id.tv_merchant_name).apply {
            text = data?.supplier_name
        }

        // The merchant location is shown, with the merchant's address from the detail, only when
        // the order has a non-empty supplier name.
        if (data?.supplier_name != null && data?.supplier_name != "") {
            findViewById<TextView>(id.aldelio.oasis.R.id.tv_merchant_location).visible()
            findViewById<TextView>(id.aldelio.oasis.R.id.tv_merchant_location).text =
                mDetailTagihan?.data?.merchant?.address
        }

        // The count covers all products, even when only three of them are listed.
        findViewById<TextView>(id.aldelio.oasis.R.id.lblTotalharga).text =
            "Total harga (${collectedProduct.size} Produk)"
        val adapter: GrosirChartAdapter
        // With more than three products, the list shows the first three, and "view all" opens a
        // dialog with the full list. For example, 5 products show 3 rows and a label of 5. With
        // three or fewer, every product is listed and the link is hidden.
        if (collectedProduct.size > 3) {
            findViewById<TextView>(id.aldelio.oasis.R.id.tvViewAll).visible()
            val newList = arrayListOf<GrosirItem>()
            newList.add(collectedProduct[0])
            newList.add(collectedProduct[1])
            newList.add(collectedProduct[2])
            adapter = GrosirChartAdapter(newList)
            findViewById<TextView>(id.aldelio.oasis.R.id.tvViewAll).setOnClickListener {
                ViewAllDialogFragment(
                    this,
                    collectedProduct
                ).show(supportFragmentManager, "viewAllDialog")
            }
        } else {
            findViewById<TextView>(id.aldelio.oasis.R.id.tvViewAll).gone()
            adapter = GrosirChartAdapter(collectedProduct)
        }
        findViewById<RecyclerView>(id.aldelio.oasis.R.id.productList).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(id.aldelio.oasis.R.id.productList).adapter = adapter

        // Starts the payment flow. The popup has only a positive button, and that button opens PIN
        // entry through inputPin.
        findViewById<CardView>(id.aldelio.oasis.R.id.confirmation_button).setOnClickListener {
            val popup = Popup.getConfirmDialog(
                getString(R.string.konfirmasi_penerimaan),
                getString(R.string.konfirmasi_penerimaan_desc)
            )
            popup.tvMessage?.gravity = Gravity.START
            popup.hideBtnClose = true
            popup.hideBtnNegative = true
            popup.positiveButton = getString(R.string.bayarpesanan)
            popup.positiveAction = {
                inputPin()
            }
            popup.singleShow(supportFragmentManager, "popupconfirmation")
        }
    }

    //show success alert
    fun callApiShowSuccessConfirmation() {
        // Confirms a finished order; pressing OK closes this screen.
        val popup = Popup()
        popup.title = getString(R.string.pesanan_selesai)
        popup.message = getString(R.string.konfirmasi_penerimaan_barang_berhasil)
        popup.positiveButton = getString(R.string.oke)
        popup.positiveAction = {
            finish()
        }
        popup.hideBtnNegative = true
        popup.singleShow(supportFragmentManager, "popupconfirmationafter")
    }

    /**
     * Only successful HTTP responses are handled. actionType matches the id given to
     * BaseDao.getInstance when the request was made: 700 for the detail and 1 for the payment. A
     * 708 reply carries an OasisApprovedOrderResponse.
     */
    override fun onApiResponseCallback(
        baseResponse: BaseResponse?,
        actionType: Int,
        response: Response<*>?
    ) {
        super.onApiResponseCallback(baseResponse, actionType, response)
        if (response!!.isSuccessful) {
            when (actionType) {
                700 -> {
                    // The reply is stored before its code is checked, so a non-200 reply still
                    // replaces any earlier detail.
                    mDetailTagihan = baseResponse as DetailTagihanResponseModel
                    if (mDetailTagihan?.meta?.code == 200) {
                        val ref = mDetailTagihan?.data?.prepaid_payment_ref
                        // A non-empty payment reference shows the receipt row; otherwise only the
                        // reference text view is hidden. displayDetailTagihan then rewrites this
                        // text from the intent order.
                        if (ref != null && ref != "") {
                            findViewById<RelativeLayout>(id.aldelio.oasis.R.id.resi).visibility = View.VISIBLE
                            findViewById<TextView>(id.aldelio.oasis.R.id.no_resi).text = ref
                        } else {
                            findViewById<TextView>(id.aldelio.oasis.R.id.no_resi).visibility = View.GONE
                        }
                        displayDetailTagihan()
                    } else {
                        ErrorDialog(
                            this,
                            this,
                            true,
                            false,
                            mDetailTagihan?.meta?.message,
                            ""
                        )
                    }
                }

                1 -> {
                    // Kept in a field because gotoResi reads its key-value list later, whether the
                    // bottom sheet is dismissed or its button is pressed.
                    mApprovedRespond = baseResponse as BogasariPaymentResponseModel
                    if (mApprovedRespond?.meta?.code == 200) {
                        AlertDialogBottomSheet(this, supportFragmentManager).apply {
                            this.title = "Bayar Pesanan Selesai"
                            this.message = "Konfirmasi bayar pesanan telah berhasil."
                            this.setIsShowIcon(true)
                            this.icon = R.drawable.ic_tick_popup
                            this.button = "Lihat Resi"
                            this.setIsCancelable(false)
                            // Dismissing the sheet and tapping its button both go to the receipt.
                            // The sheet cannot be cancelled, so it cannot be closed another way.
                            this.actionOnDismiss = {
                                gotoResi()
                            }
                            this.actionButton = {
                                gotoResi()
                            }
                            this.show()
                        }
                    } else {
                        ErrorDialog(
                            this,
                            this,
                            true,
                            false,
                            mApprovedRespond?.meta?.message,
                            ""
                        )
                    }
                }

                708 -> {
                    val model = baseResponse as OasisApprovedOrderResponse
                    if (model.baseMeta.code == 200) {
                        callApiShowSuccessConfirmation()
                    } else {
                        ErrorDialog(
                            this,
                            this,
                            true,
                            false,
                            model.baseMeta.message,
                            ""
                        )
                    }
                }
            }

        }
    }

    var mPin: String = ""
    var mApprovedRespond: BogasariPaymentResponseModel? = null


    /**
     * Turns the payment reply's key-value list into the extras the PPOB detail screen reads. It
     * scans for the keys "status" and "no. pemesanan", ignoring case. If a key appears more than
     * once, the last match wins; if it is absent, the extra is an empty string.
     */
    fun gotoResi() {
        var orderstatus = ""
        var referenceNumber = ""
        val responseModel = PpobOttoagPaymentResponseModel()
        val paymentData = PaymentData()
        paymentData.keyValueList = mApprovedRespond?.data?.keyValueList
        for (i in 0 until paymentData.keyValueList.size) {
            if (paymentData.keyValueList[i].key.equals("status", true)) {
                orderstatus = paymentData.keyValueList[i].value
            } else if (paymentData.keyValueList[i].key.equals("no. pemesanan", true)) {
                referenceNumber = paymentData.keyValueList[i].value
            }
        }
        responseModel.data = paymentData
        val intent = Intent(this, PpobPaymentDetailActivity::class.java).apply {
            putExtra("ppob_payment_success_data", Gson().toJson(responseModel))
            putExtra("status", orderstatus)
            putExtra("reference_number", referenceNumber)
            putExtra("partner_id", SessionManager.getPrefLogin().merchant_id)
            putExtra("is_from_omzet", false)
            putExtra("ISOASIS", true)
        }
        startActivity(intent)
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    fun callPenjual(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL);
        intent.data = Uri.parse("tel:${phone}");
        startActivity(intent);
    }

    /**
     * Shows a loading dialog and requests the bill detail for the order number. The reply returns
     * through onApiResponseCallback as action 700.
     */
    fun callApiDetail(order_no: String) {
        val request = ListTagihanRequestModel()
        request.order_no = order_no
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false).show()
        GrosirDao(this).getDetailTagihan(request, BaseDao.getInstance(this, 700).callback)
    }

    /**
     * Builds the payment request. Items and shipment come from mDetailTagihan, while order,
     * supplier and payment-type fields come from the data passed in. The reply arrives as action
     * 1.
     */
    fun callPaymentApiIndolakto(data: DetailTagihanResponseModel.Data, pin: String) {
        val request = GrosirPostingBayarPesananRequest()
        val itemList: ArrayList<GrosirRequestItem> = arrayListOf<GrosirRequestItem>()
        mDetailTagihan?.data?.product_detail?.forEach {
            // Each item's price is reduced to its digits before parsing, and that value fills both
            // price fields. A null received quantity is sent as 0.
            itemList.add(GrosirRequestItem(it.code, DataUtil.getDigit(it.sell_price.toString()).toLong(), DataUtil.getDigit(it.sell_price.toString()).toLong(), it.qty_receive
                          ?: 0, 0))

        }


        val shipment = HistoryOasisOrderShipment().apply {
            courier_cost = mDetailTagihan?.data?.courier?.courierCost?.toLong()
            courier_name = mDetailTagihan?.data?.courier?.courierName
            courier_description = mDetailTagihan?.data?.courier?.courierDescription
            courier_service = mDetailTagihan?.data?.courier?.courierService
            recipient_name = mDetailTagihan?.data?.courier?.recipientName
            recipient_address_name = mDetailTagihan?.data?.courier?.recipientAddressName
            recipient_phone = mDetailTagihan?.data?.courier?.recipientPhone
            recipient_email = mDetailTagihan?.data?.courier?.recipientEmail
            recipient_address_detail = mDetailTagihan?.data?.courier?.recipientAddressDetail
            recipient_district_name = mDetailTagihan?.data?.courier?.recipientDistrictName
            recipient_city_name = mDetailTagihan?.data?.courier?.recipientCityName
            recipient_province_name = mDetailTagihan?.data?.courier?.recipientProvinceName
            recipient_zip_code = null
            weight = mDetailTagihan?.data?.courier?.weight?.toLong()
        }


        request.shipment = shipment
        request.items = itemList
        // supplier_id is always 0 and payment_source is always "ALDELIO".
        request.supplier_id = 0
        request.supplier_name = data.supplier_name
        // The supplier type name is lowercased with the device's default locale.
        request.store_type = data.supplier_type?.name?.lowercase(Locale.getDefault())
        request.no_order = data.order_no
        request.payment_type = data.payment_type?.name
        request.payment_method = data.payment_type?.code
        request.merchant_phone = SessionManager.getPhone()
        request.shipment = shipment
        request.delivery_method = mDetailTagihan?.data?.delivery_method?.code
        request.payment_source = "ALDELIO"
        // The PIN arrives here already RSA-encrypted by onActivityResult.
        request.pin = pin

        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false)
        GrosirDao(this).postGrosirItemBayarPesanan(request, BaseDao.getInstance(this, 1).callback)

    }


    /**
     * Opens PIN entry in payment mode. The result comes back to onActivityResult under request
     * code 1003.
     */
    private fun inputPin() {
        val intent = Intent(this, RegisterPinResetActivity::class.java)
        intent.putExtra("payment", true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(intent, 1003)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1003 continues. The plain PIN from the "pincode" extra is
        // encrypted, and the payment is then sent when the bill detail has loaded.
        if (resultCode == RESULT_OK && requestCode == 1003) {
            if (data != null) {
                val rsa = RSAEncryption()
                val pin = data.getStringExtra("pincode")!!
                mPin = rsa.encryptData(pin)
            }
            // If no result intent came back, mPin keeps its earlier value when the payment call is
            // made.
            mDetailTagihan?.data?.let { callPaymentApiIndolakto(it, mPin) }

        }
    }

    /**
     * Warning popup about changed item quantities, with a single OK button. Both positiveAction
     * and the button's own listener only dismiss it.
     */
    fun perubahanDialog() {
        val popup = Popup()
        popup.apply {
            hideBtnNegative = true
            hideBtnPositive = false
            imagePopupLogo = R.drawable.warning_orange
            title = this@BayarPesananDetailActivity.getString(R.string.perubahan_jumlah_barang)
            message = this@BayarPesananDetailActivity.getString(R.string.perubahan_barang_detail)
            positiveButton = this@BayarPesananDetailActivity.getString(R.string.oke)
            positiveAction = {
                this.dismiss()
            }
            btnPositiveAction?.setOnClickListener {
                this.dismiss()
            }
            show(supportFragmentManager, "popupUpdate")
        }
    }

}
