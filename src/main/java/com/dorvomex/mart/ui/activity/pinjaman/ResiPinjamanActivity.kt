/*
 * Shows a transaction receipt for the invoice number passed in the launching intent. On creation
 * it reads the intent extras, sends one of two receipt requests depending on the STATUS extra, and
 * separately requests support contact details. Both replies arrive in onApiResponseCallback,
 * routed by the request key given to BaseDao. The receipt's key-value rows fill a RecyclerView.
 * The stored response then feeds printing, sharing as JPEG or PDF, the refund screen and a
 * WhatsApp complaint message. The contact reply is kept in a field that the print screen and the
 * on-screen support block both read.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.PaymentData
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.ResiPinjamanResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.presenter.dao.TransactionDao
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.BitmapUtil
import com.dorvomex.mart.support.util.DeviceUtil
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.Partials.ContactUsRepo
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobPaymentDetailPinjamanAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.activity.print.PrintActivity
import com.dorvomex.mart.ui.activity.transaction.refund.RefundConfirrmationActivity
import com.dorvomex.mart.ui.component.CustomButton
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import pl.tajchert.nammu.Nammu
import pl.tajchert.nammu.PermissionCallback

import retrofit2.Response

/**
 * Keeps the last receipt reply and contact reply in mutable fields that the toolbar actions read
 * at click time. Until the requests succeed, those fields hold default-constructed models.
 */
class ResiPinjamanActivity : AppActivity() {
    /**
     * Set to true only by the presence of the GOTO_HOME extra. When true, both the toolbar back
     * button and the system back key go to the dashboard instead of the previous screen.
     */
    var mIsBackToHome: Boolean = false
    var mIsShare: Boolean = false
    var mIsFromOmzet: Boolean = false
    var mIsFromReceipt: Boolean = false
    val TAG = javaClass.simpleName

    /**
     * Starts with an empty PaymentData so that print() can copy receipt fields onto data without
     * the safe calls stopping early. print() overwrites those fields on each call, and
     * startPrintActivity serializes the result.
     */
    var mPpobOttoagPaymentResponseModel: PpobOttoagPaymentResponseModel? =
        PpobOttoagPaymentResponseModel().apply { data = PaymentData() }

    /**
     * Replaced by the reply to the contact request (key 716). Until that reply arrives, print
     * sends an empty ContactOPResponse as JSON.
     */
    var contact : ContactOPResponse = ContactOPResponse()


    val API_KEY_CHECK_STATUS_REFUND = 100
    val API_KEY_MERCHANT_REFUND = 101
    val API_KEY_HISTORY_DETAIL = 102

    /**
     * Replaced by the parsed receipt reply (key 807) only when its meta code is 200. The print,
     * share, refund and complaint actions read whatever it holds when they are clicked.
     */
    var resiPinjamanResponse: ResiPinjamanResponse = ResiPinjamanResponse()
    var mPpobPayment: PpobPayment = PpobPayment()
    var invoiceNo: String = ""
    var mStatus: String = ""
    var mReferenceNumber: String = ""
    /**
     * Used as an intent extra key. Only whether the extra exists is checked, never its value.
     */
    var GOTO_HOME: String = "need_to_go_home"
    /**
     * Filled from the uppercase "STATUS" extra, which is a different key from KEY_STATUS. It
     * decides which receipt request initData sends.
     */
    var jenisPayment: String = ""

    /**
     * initData must run before initView, because it fills mStatus, which initView checks to decide
     * whether the check-status and complaint buttons appear. The receipt and contact requests are
     * both sent from this method, and their replies are handled in onApiResponseCallback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resi_pinjaman)

        initData()
        initHeaderFooterData()
        initView()
        initRecyclerView()
        getContactOP()
    }



    /**
     * String extras are read with !! after hasExtra, so an extra that is present but holds null
     * throws here. The final step picks the request by an exact, case-sensitive match: "PENCAIRAN"
     * calls postResi, and anything else, including a missing extra, calls postResiPayment.
     */
    private fun initData() {
        if (intent.hasExtra("INVOICENO")) {
            invoiceNo = intent.getStringExtra("INVOICENO")!!
        }

        if (intent.hasExtra("STATUS")) {
            jenisPayment = intent.getStringExtra("STATUS")!!
        }

        if (intent.hasExtra("ppob_payment_data")) {
            mPpobPayment = intent.getParcelableExtra<Parcelable>("ppob_payment_data") as PpobPayment
        }

        if (intent.hasExtra(GOTO_HOME)) {
            mIsBackToHome = true
        }

        if (intent.hasExtra(KEY_IS_SHARE)) {
            mIsShare = intent.getBooleanExtra(KEY_IS_SHARE, false)
        }

        if (intent.hasExtra(KEY_IS_FROM_OMZET)) {
            mIsFromOmzet = intent.getBooleanExtra(KEY_IS_FROM_OMZET, false)
        }

        if (intent.hasExtra(KEY_IS_FROM_RECEIPT)) {
            mIsFromReceipt = intent.getBooleanExtra(KEY_IS_FROM_RECEIPT, false)
        }

        if (intent.hasExtra(KEY_REFERENCE_NUMBER)) {
            mReferenceNumber = intent.getStringExtra(KEY_REFERENCE_NUMBER)!!
        }

        if (intent.hasExtra(KEY_STATUS)) {
            mStatus = intent.getStringExtra(KEY_STATUS)!!
        }

        if (jenisPayment == "PENCAIRAN"){
            postResi(invoiceNo)
        } else {
            postResiPayment(invoiceNo)
        }
    }

    /**
     * Fills the merchant header from SessionManager and the partner id from the intent. Each value
     * goes through setValue, so a missing KEY_PARTNER_ID extra shows as "-".
     */
    private fun initHeaderFooterData() {

        var merchantId: TextView = findViewById(R.id.tvMerchantMID)
        setValue(merchantId, SessionManager.getMID())

        var mpan: TextView = findViewById(R.id.tvMerchantMPAN)
        setValue(mpan, SessionManager.getMPAN())

        var nmid: TextView = findViewById(R.id.tvMerchantNMID)
        setValue(nmid, SessionManager.getNMID())

        var tid: TextView = findViewById(R.id.tvMerchantTID)
        setValue(tid, SessionManager.getTID())

        var address: TextView = findViewById(R.id.tvMerchantAdrress)
        setValue(address, SessionManager.getDefaultAddress())

        var merchantName: TextView = findViewById(R.id.tvMerchantName)
        setValue(merchantName, SessionManager.getUserProfile().name)

        var partnerId: TextView = findViewById(R.id.tvPartner)
        setValue(partnerId, intent.getStringExtra(KEY_PARTNER_ID))

        findViewById<TextView>(R.id.tvVersion).text = "Ver 5.2.0"

    }

    /**
     * The key 716 given to BaseDao is what onApiResponseCallback switches on to send this reply to
     * the contact branch.
     */
    fun getContactOP() {
        val transactionDao = TransactionDao(this)
        transactionDao.getContactOP(BaseDao.getInstance(
            this,
            716
        ).callback)
    }

    /**
     * For example, null or "" gives "-", while "123" stays "123".
     */
    private fun setValue(textView: TextView, value: String?) {
        if (value.isNullOrEmpty()) textView.text = "-" else textView.text = value
    }

    override fun onResume() {
        super.onResume()
        if (mStatus.equals("")) {

        }

    }

    /**
     * The status is compared case-insensitively with two string resources. Only on a match are the
     * check-status and complaint buttons and the bottom bar made visible. The print and share
     * toolbar buttons are always shown.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.title_activity_ppob_payment_detail)
        findViewById<ImageView>(R.id.imgToolbarLeft).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close))

        setImage(
            findViewById(R.id.ivLogo),
            SessionManager.getMerchantTheme().dashboardLogo,
            R.drawable.ic_aldelio_logo,
            R.drawable.ic_aldelio_logo
        )

        findViewById<LinearLayout>(R.id.btnToolbarRight2).visible()
        findViewById<LinearLayout>(R.id.btnToolbarRight3).visible()

        if (mStatus.equals(getString(R.string.text_on_process), ignoreCase = true) ||
            mStatus.equals(getString(R.string.sedang_dalam_proses), ignoreCase = true)
        ) {
            findViewById<CustomButton>(R.id.btnCheckStatus).visible()
            findViewById<CustomButton>(R.id.btnComplaint).visible()
            findViewById<LinearLayout>(R.id.bottomLayout).visible()
        }



        // Uses the same rule as onBackPressed, so the toolbar button and the system back key
        // behave alike.
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            if (mIsBackToHome) backToHome() else onBackPressed()
        }

        findViewById<LinearLayout>(R.id.btnToolbarRight).setOnClickListener {
            gotoRefund()
        }

        findViewById<LinearLayout>(R.id.btnToolbarRight2).setOnClickListener {
            print()
        }

        findViewById<LinearLayout>(R.id.btnToolbarRight3).setOnClickListener {
            validateShareContent()
        }

        findViewById<CustomButton>(R.id.btnComplaint).setOnClickListener{
            complaintViaWhatapps()
        }
    }

    /**
     * Only sets a vertical layout manager. The adapter is attached later by
     * displayTransactionDetail, so the list stays empty until a successful receipt reply.
     */
    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rvReceipt).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvReceipt).layoutManager = layoutManager
    }

    /**
     * Builds a new adapter on each call, using the horizontal item layout. displayBarcode is
     * handed to the adapter as a function reference, so a row can render its value into the single
     * barcode area of this screen.
     */
    private fun displayTransactionDetail(keyValueList: List<WidgetBuilderModel>) {
        val mAdapter = PpobPaymentDetailPinjamanAdapter(this, keyValueList)
        mAdapter.layout = R.layout.item_ppob_payment_detail_horizontal
        mAdapter.displayBarcode = ::displayBarcode
        findViewById<RecyclerView>(R.id.rvReceipt).adapter = mAdapter

    }

    private fun displayHeaderFooter(uiMsg: String) {
        if (uiMsg != "")
            if (uiMsg.contains("|")) {
                val headerFooter = uiMsg.replace("|", "#")
                val result = headerFooter.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (result.isNotEmpty()) {
                    findViewById<TextView>(R.id.tvHeader).text = result[0]
                    findViewById<TextView>(R.id.tvHeader).visibility = View.VISIBLE
                }

                if (result.size > 1) {
                    findViewById<TextView>(R.id.tvFooter).text = result[1]
                    findViewById<TextView>(R.id.tvFooter).visibility = View.VISIBLE
                }

            }
    }

    /**
     * Called only after a 200 receipt reply. The !! throws NullPointerException if that reply
     * carries no data or no key_value_list.
     */
    private fun displayDetailHistory() {
        if (resiPinjamanResponse != null) {
            displayTransactionDetail(resiPinjamanResponse.data?.key_value_list!!)
        }
    }

    /**
     * Shows the content as text and also as a barcode bitmap. Its size comes from 180 and 60
     * passed through DeviceUtil.dpToPx.
     */
    internal fun displayBarcode(content: String) {
        findViewById<TextView>(R.id.tvBarcode).text = content
        val barcodeContent = BitmapUtil.generateBitmap(
            content,
            BitmapUtil.FORMAT_BARCODE,
            DeviceUtil.dpToPx(180),
            DeviceUtil.dpToPx(60)
        )

        findViewById<ImageView>(R.id.ivBarcode).setImageBitmap(barcodeContent)
    }


    /**
     * Always ends by opening the share-format chooser.
     */
    private fun validateShareContent() {
        if (resiPinjamanResponse != null) {
            resiPinjamanResponse.data?.key_value_list?.forEach {
                if (it?.key.equals(getString(R.string.text_comission), ignoreCase = true)) {
                    it?.key.equals("Komisi", ignoreCase = true)
                }
            }
        }
        shareReceipt()
    }

    /**
     * Sends the receipt as JSON under "ppob_payment_success_data", plus the reference number from
     * the intent, which is an empty string when that extra was absent.
     */
    private fun gotoRefund() {
        val intent = Intent(this@ResiPinjamanActivity, RefundConfirrmationActivity::class.java)

        val gson = Gson()
        intent.putExtra("ppob_payment_success_data", gson.toJson(resiPinjamanResponse))
        intent.putExtra(RefundConfirrmationActivity.KEY_RRN, mReferenceNumber)
        startActivity(intent)
    }

    /**
     * CLEAR_TOP with NEW_TASK removes the activities above an existing dashboard in the task, this
     * one included, instead of stacking another dashboard on top.
     */
    private fun backToHome() {
        val intent = Intent(this, DashboardActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Picking either item starts that share flow and then finishes this activity. The dismiss
     * listener also calls finish, so closing the dialog without a choice leaves the receipt screen
     * too. The choice is matched against the label "JPEG", and any other item goes to PDF.
     */
    private fun shareReceipt() {
        val items = arrayOf<CharSequence>("JPEG", "PDF")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Pilih jenis File")
        builder.setItems(items) { _, item ->
            if (items[item] == "JPEG") {
                shareReceiptJPEG()
            } else {
                generatePdfCard()
            }
            finish()
        }
        builder.setOnDismissListener { finish() }
        builder.show()
    }

    /**
     * The scroll view's first child height and width are passed to BitmapUtil.getBitmapFromView,
     * so the capture covers the whole content, not only the visible part. One PDF page takes the
     * exact pixel size of the returned bitmap, which is drawn to fill it. For example, a 1080 by
     * 3000 bitmap gives a 1080 by 3000 page.
     */
    private fun generatePdfCard() {
        val document = PdfDocument()
        val masterLayout: NestedScrollView = findViewById(R.id.masterLayout)
        val verticalMax = masterLayout.getChildAt(0).height
        val horizontalMax = masterLayout.getChildAt(0).width
        val bmpMaster = BitmapUtil.getBitmapFromView(masterLayout, verticalMax, horizontalMax)
        val width = bmpMaster.width
        val height = bmpMaster.height
        val pageInfo =
            PdfDocument.PageInfo.Builder(width, height, 1).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        val paint = Paint()
        paint.color = Color.BLACK
        canvas.drawBitmap(bmpMaster, null, Rect(0, 0, width, height), paint)
        document.finishPage(page)
        // The file goes into the app-specific documents directory, which mkdirs creates on first
        // use. It is named with the current time in milliseconds, so repeated shares do not
        // overwrite each other.
        val targetPdf = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString()
        val filePath = File(targetPdf)
        if (!filePath.exists()) {
            filePath.mkdirs()
        }

        val file = File(
            targetPdf,
            "MerchantApp_Receipt_${System.currentTimeMillis()}.pdf"
        )

        // If writing fails, the document is closed and an error dialog is shown instead of the
        // share sheet. The document is closed on both the failure path and the success path.
        try {
            FileOutputStream(file).use { document.writeTo(it) }
        } catch (e: IOException) {
            Log.e(TAG, "error $e")

            ErrorDialog(this, this, false, false, "Generate PDF Failed", "")
            document.close()
            return
        }
        document.close()
        // getUriForFile throws IllegalArgumentException unless the provider with this authority is
        // configured to cover the documents directory.
        val mPdfUri: Uri = FileProvider.getUriForFile(
            this.applicationContext,
            "com.dorvomex.mart.ui.provider", file
        )


        val sendIntent: Intent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "application/pdf"
        sendIntent.putExtra(Intent.EXTRA_STREAM, mPdfUri)
        startActivity(
            Intent.createChooser(
                sendIntent,
                getString(R.string.ppob_msg_share_it)
            )
        )


    }

    /**
     * Captures the same full-content bitmap as the PDF path, then adds a new entry to the shared
     * image collection through MediaStore. The bitmap is written into that entry as JPEG at
     * quality 100. If the insert returns null or the write fails, the error is printed and no
     * share starts, although shareReceipt still finishes the activity.
     */
    private fun shareReceiptJPEG() {
        val masterLayout: NestedScrollView = findViewById(R.id.masterLayout)
        var verticalMax = masterLayout.getChildAt(0).height
        val horizontalMax = masterLayout.getChildAt(0).width
        val bmpMaster = BitmapUtil.getBitmapFromView(masterLayout, verticalMax, horizontalMax)

        val shareIntent = Intent("android.intent.action.SEND")
        shareIntent.type = "image/jpeg"

        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        try {
            contentResolver.openOutputStream(uri!!)!!.use { outstream ->
                bmpMaster.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
            }
        } catch (e: Exception) {
            System.err.println(e.toString())
            return
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(
            Intent.createChooser(
                shareIntent,
                getString(R.string.ppob_msg_share_it)
            )
        )
    }

    private fun print() {
        // PrintActivity reads the PPOB payment model, so the receipt fields are copied onto it
        // first.
        mPpobOttoagPaymentResponseModel?.data?.keyValueList = resiPinjamanResponse.data?.key_value_list
        mPpobOttoagPaymentResponseModel?.data?.uimsg = resiPinjamanResponse.data?.uimsg

        mPpobOttoagPaymentResponseModel?.status = resiPinjamanResponse.status
        mPpobOttoagPaymentResponseModel?.meta = resiPinjamanResponse.meta

        // From Android 12 (API 31) on, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime
        // permissions. Nammu is initialised before checking them. The print screen opens only when
        // both are already held or are granted now, and a refusal shows a short toast. Earlier
        // versions open the print screen directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Nammu.init(applicationContext)
            val permissions: Array<String> =
                arrayOf<String>(
                    android.Manifest.permission.BLUETOOTH_SCAN,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                )
            if (Nammu.hasPermission(this, permissions)) {
                startPrintActivity()
            } else {
                Nammu.askForPermission(
                    this, permissions,
                    object : PermissionCallback {
                        override fun permissionGranted() {
                            startPrintActivity()
                        }

                        override fun permissionRefused() {
                            Toast.makeText(baseContext, "no bluetooth perm", Toast.LENGTH_SHORT)
                                .show()
                        }
                    })
            }
        } else {
            startPrintActivity()
        }
    }

    /**
     * Sends the copied payment model and the current contact field as JSON. If the contact reply
     * has not arrived yet, the print screen receives an empty contact.
     */
    private fun startPrintActivity() {
        val intent = Intent(this, PrintActivity::class.java)
        val gson = Gson()
        intent.putExtra("ppob_payment_success_data", gson.toJson(mPpobOttoagPaymentResponseModel))
        intent.putExtra("contact_us", gson.toJson(contact))
        startActivity(intent)
    }

    // Opens a WhatsApp chat with the support number, prefilled with the receipt details
    private fun complaintViaWhatapps() {
        var waNumber = ""
        var date = ""
        var noResi = ""
        var deskripsi = ""
        var jumlahTransaksi = ""

        // The row labels depend on mIsFromOmzet. When it is set, the keys are "No. Resi", the date
        // string resource, "Deskripsi" and "Harga"; otherwise they are "Nomor Resi", "Tanggal
        // Transaksi", "Deskripsi" and "Jumlah Total". Matching ignores case, a later duplicate key
        // overwrites an earlier one, and a missing key leaves its field empty in the message.
        if (resiPinjamanResponse != null) {
            resiPinjamanResponse.data?.key_value_list?.forEach {
                if (mIsFromOmzet) {
                    when {
                        it?.key.equals("No. Resi", ignoreCase = true) -> noResi = it!!.value
                        it?.key.equals(getString(R.string.text_date), ignoreCase = true) -> date = it!!.value
                        it?.key.equals("Deskripsi", ignoreCase = true) -> deskripsi = it!!.value
                        it?.key.equals("Harga", ignoreCase = true) -> jumlahTransaksi = it!!.value
                    }
                } else {
                    when {
                        it?.key.equals("Nomor Resi", ignoreCase = true) -> noResi = it!!.value
                        it?.key.equals("Tanggal Transaksi", ignoreCase = true) -> date = it!!.value
                        it?.key.equals("Deskripsi", ignoreCase = true) -> deskripsi = it!!.value
                        it?.key.equals("Jumlah Total", ignoreCase = true) -> jumlahTransaksi = it!!.value
                    }
                }
            }
        }

        // waNumber is set only inside this callback, with hyphens and spaces removed.
        ContactUsRepo().getContactUs { data ->
            if (data != null) waNumber = data.whatsapp.replace("-", "").replace(" ", "")
            else getString(R.string.text_error).showToast(this)

            // The number comes from a fresh ContactUsRepo request on every tap, not from the
            // contact field. A null reply shows an error toast and leaves waNumber empty, so this
            // check keeps the chat from opening.
            if (waNumber.length > 0) {
                // Drops the first character and prefixes "+62". For example, "0812-3456-78" is
                // stripped to "0812345678" and becomes "+62812345678". A number already starting
                // with + is used as is.
                if (!waNumber.startsWith("+")) waNumber = "+62${waNumber.substring(1, waNumber.length)}"
                // Lists the merchant login phone and the collected receipt fields, ending with an
                // open sentence for the user to finish. Uri.encode escapes the spaces and newlines
                // so the whole text travels as the wa.me text parameter.
                val msg =
                    "No HP Merchant: ${SessionManager.getPrefLogin().phone}\n" +
                            "No Resi: $noResi\n" +
                            "Tanggal Transaksi: $date\n" +
                            "Deskripsi: $deskripsi\n" +
                            "Jumlah Transkasi: $jumlahTransaksi\n" +
                            "Saya ingin mengajukan komplain mengenai: "
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$waNumber?text=${Uri.encode(msg)}")))
            }
        }
    }








    /**
     * A null response shows the service-unavailable dialog without dismissing the progress dialog.
     * Otherwise the progress dialog is dismissed first, and the reply is routed by its request
     * key: 716 for contact details, 807 for either receipt request. Any other key is ignored.
     */
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        if (br == null) {
            dialogServiceNotAvailableError()
            return
        } else {
            ProgressDialogComponent.dismissProgressDialog(this)
            when (responseCode) {
                716 -> {
                    // The meta code is checked through the base model, and the reply is cast to
                    // the concrete contact type only in the 200 branch.
                    val respOtto = br as BaseResponseModel
                    if (respOtto.meta.code == 200) {
                        ProgressDialogComponent.showProgressDialog(this, getString(
                            R.string.loading_message
                        ), false).dismiss()

                        contact = br as ContactOPResponse
                        // Missing contact fields show as empty text here, not as "-".
                        findViewById<TextView>(R.id.textView41).text = contact.data?.header ?: ""
                        findViewById<TextView>(R.id.tvWA).text = contact.data?.whatsapp ?: ""
                        findViewById<TextView>(R.id.tvEmail).text = contact.data?.email ?: ""
                        findViewById<TextView>(R.id.tvWorkAvailability).text = contact.data?.footer ?: ""

                    } else {
                        ProgressDialogComponent.showProgressDialog(this, getString(
                            R.string.loading_message
                        ), false).dismiss()
                        ErrorDialog(this, this, false, false, respOtto.meta.message, "")
                    }
                }

                807 -> {
                    // Both receipt requests use key 807, so this one branch handles them alike.
                    // The local val shadows the field, which is why the field is assigned through
                    // this@ResiPinjamanActivity.
                    val resiPinjamanResponse = br as BaseResponseModel

                    if (resiPinjamanResponse.meta.code == 200) {
                        resiPinjamanResponse as ResiPinjamanResponse
                        this@ResiPinjamanActivity.resiPinjamanResponse = resiPinjamanResponse
                        displayDetailHistory()
                    }
                    else if (resiPinjamanResponse.meta.code == 498) {
                        // Meta code 498 logs out, relaunches the app's launcher activity in a
                        // cleared task, shows the server message as a toast and finishes this
                        // screen. Any other non-200 code shows the service-unavailable dialog.
                        SessionManager.logout()

                        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)

                        Toast.makeText(this, "maaf : " + resiPinjamanResponse.meta.message, Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        dialogServiceNotAvailableError()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        if (mIsBackToHome) backToHome() else super.onBackPressed()
    }

    /**
     * Failures go to onApiResponseError, and the failure message is not shown from here.
     */
    override fun onApiFailureCallback(message: String, ac: BaseActivity) {
        onApiResponseError()
    }

    /**
     * Sends the "Application_close" event each time this screen is destroyed, including after the
     * finish calls in shareReceipt.
     */
    override fun onDestroy() {
        SmartechHelper.trackEvent(this, "Application_close")
        super.onDestroy()
    }

    /**
     * Used when STATUS is "PENCAIRAN". postResiPayment takes the same fixed first argument and the
     * same key 807, so the callback cannot tell the two replies apart.
     */
    fun postResi(invoiceNo: String){
        val dao = PinjamanDao(this)
        dao.postResi("mandiri", invoiceNo,  BaseDao.getInstance(this, 807).callback)
    }

    fun postResiPayment(invoiceNo: String){
        val dao = PinjamanDao(this)
        dao.postResiPayment("mandiri", invoiceNo,  BaseDao.getInstance(this, 807).callback)
    }

    /**
     * Intent extra keys that callers use to set up this screen. KEY_STATUS is the lowercase
     * "status", which is separate from the uppercase "STATUS" extra that chooses the receipt
     * request.
     */
    companion object {
        const val KEY_IS_FROM_OMZET = "is_from_omzet"
        const val KEY_IS_FROM_RECEIPT = "from_receipt"
        const val KEY_IS_SHARE = "share"
        const val KEY_REFERENCE_NUMBER = "reference_number"
        const val KEY_STATUS = "status"
        const val KEY_PARTNER_ID = "partner_id"
    }
}
