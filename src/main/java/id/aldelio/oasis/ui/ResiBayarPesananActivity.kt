/*
 * Shows the receipt for a finished bill payment from data passed in the starting Intent, and lets
 * the user print it, share it as a JPEG or PDF image of the layout, check a pending status or send
 * a complaint through a chat link. onCreate calls initData first, because it fills the fields that
 * every later step reads: the payment response model, the payment object, the flags, the status
 * and the reference number. Server requests pass an integer key to BaseDao.getInstance, and
 * onApiResponseCallback branches on that same key to update the screen. The keyValueList of
 * mPpobOttoagPaymentResponseModel is shared state: it feeds the receipt list, the commission check
 * before sharing and the complaint text, and a history-detail response replaces it.
 */
package id.aldelio.oasis.ui

import android.Manifest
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
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.model.APIModel.Request.PpobTransactionAdviceModel
import com.dorvomex.mart.model.APIModel.Request.history.HistoryDetailRequest
import com.dorvomex.mart.model.APIModel.Request.refund.MerchantRefundRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.history.HistoryDetailResponse
import com.dorvomex.mart.model.APIModel.Response.refund.CheckRefundStatusResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.presenter.dao.TransactionDao
import com.dorvomex.mart.presenter.dao.WalletDao
import com.dorvomex.mart.presenter.dao.refund.RefundDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.BitmapUtil
import com.dorvomex.mart.support.util.CryptoUtil
import com.dorvomex.mart.support.util.DeviceUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.Partials.ContactUsRepo
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobPaymentDetailAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.activity.print.PrintActivity
import com.dorvomex.mart.ui.activity.transaction.refund.RefundConfirrmationActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_resi_bayar_pesanan.*

import pl.tajchert.nammu.Nammu
import pl.tajchert.nammu.PermissionCallback

import retrofit2.Response

/**
 * The screen can open a copy of itself for sharing (see gotoTransactionDetail), so one payment may
 * have two instances on the back stack at once.
 */
class ResiBayarPesananActivity : AppActivity() {
    /**
     * Tag for the log line written when the PDF cannot be saved.
     */
    val TAG: String = javaClass.simpleName
    val countingTime = 30000

    /**
     * Parsed from the "ppob_payment_success_data" JSON extra; Gson returns null when that extra is
     * missing, so every reader goes through a null-safe call.
     */
    var mPpobOttoagPaymentResponseModel: PpobOttoagPaymentResponseModel? = null
    /**
     * When true, onCreate runs the commission check and then the share flow 500 ms after start.
     */
    var mIsShare = false
    /**
     * Set on the copy that gotoTransactionDetail opens, so that copy goes straight to the
     * file-type dialog without checking for commission again.
     */
    var mIsFromReceipt = false
    /**
     * Starts as an empty object and is replaced when the key-716 response arrives; print()
     * serializes whatever it holds at that moment.
     */
    var contact: ContactOPResponse = ContactOPResponse()

    /**
     * Read from the extra named by GOTO_HOME; when true, both the toolbar back button and system
     * back go to the dashboard instead of the previous screen.
     */
    var mIsBackToHome = false

    /**
     * Request keys; onApiResponseCallback compares its responseCode with these values and with the
     * literals 400 and 716 to pick the branch that handles a reply.
     */
    val API_KEY_CHECK_STATUS_REFUND = 100
    val API_KEY_MERCHANT_REFUND = 101
    val API_KEY_HISTORY_DETAIL = 102

    /**
     * Chooses whether the check-status button reloads history detail or runs a pending check, and
     * which row labels the complaint text reads.
     */
    var mIsFromOmzet = false
    /**
     * Defaults to an empty object when the parcel extra is absent, so the product-type checks in
     * onCreate run on an object that is never null.
     */
    var mPpobPayment: PpobPayment = PpobPayment()

    /**
     * An empty status turns on screenshot blocking in onResume; a status matching the in-process
     * text shows the check-status and complaint buttons.
     */
    var mStatus = ""

    /**
     * Sent with the pending check, the history-detail request and the refund screen; stays empty
     * if the extra is missing.
     */
    var mReferenceNumber = ""

    var isDirectToResi = false
    /**
     * Extra name read by initData; unlike the companion keys it is an instance property.
     */
    var GOTO_HOME = "need_to_go_home"

    /**
     * Extra names that callers use when starting this screen.
     */
    companion object {
        const val KEY_STATUS = "status"
        const val KEY_REFERENCE_NUMBER = "reference_number"
        const val KEY_IS_FROM_RECEIPT = "from_receipt"
        const val KEY_IS_SHARE = "share"
        const val KEY_IS_FROM_OMZET = "is_from_omzet"
        const val KEY_PARTNER_ID = "partner_id"
    }

    /**
     * setContentView must come before the init calls, because those reach views through synthetic
     * properties, and initData must run before the rest because they read the fields it fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(id.aldelio.oasis.R.layout.activity_resi_bayar_pesanan)

        initData()
        initHeaderFooterData()
        initView()
        initRecyclerView()

        // The contact reply arrives later through onApiResponseCallback with key 716.
        getContactOP()

        if (mReferenceNumber == "") {
            // Fills the receipt list from the passed model; nothing is shown when the model is
            // null.
            displayDetailHistory()
        } else {
            displayDetailHistory()
        }

        // A null product code gives false for equals("PDAM") and true for !equals("BPJS"), so the
        // header and footer go through the second branch. Only a "BPJS" code skips both branches,
        // yet displayTransactionDetail has already set the header and footer from the same uimsg
        // whenever the list was shown.
        if (mPpobPayment.ppobProductType?.code.equals("PDAM")) {
            mPpobOttoagPaymentResponseModel?.let {
                it.data?.let {
                    it.uimsg?.let {
                        displayHeaderFooter(it)
                    }
                }
            }
        } else if (!mPpobPayment.ppobProductType?.code.equals("BPJS")) {
            mPpobOttoagPaymentResponseModel?.let {
                it.data?.let {
                    it.uimsg?.let {
                        displayHeaderFooter(it)
                    }
                }
            }
        }

        if (mIsShare) {
            // Posted so the share runs after onCreate returns, not during it.
            Handler().postDelayed({
                validateShareContent()
            }, 500)
        }

        // On the copy opened by gotoTransactionDetail, the commission check is skipped and the
        // format dialog opens directly.
        if (mIsFromReceipt) {
            Handler().postDelayed({
                shareReceipt()
            }, 500)

        }
        if (mReferenceNumber.equals("")) {
        }

    }

    /**
     * The omzet flag and the reference number are read only when present, so their defaults stay
     * otherwise; the other extras are read every time and fall back to false or an empty string.
     */
    private fun initData() {
        if (intent.hasExtra(KEY_IS_FROM_OMZET)) {
            mIsFromOmzet = intent.getBooleanExtra(KEY_IS_FROM_OMZET, false)
        }
        if (intent.hasExtra(KEY_REFERENCE_NUMBER)) {
            mReferenceNumber = intent.getStringExtra(KEY_REFERENCE_NUMBER) ?: ""
        }
        mPpobOttoagPaymentResponseModel = Gson().fromJson(intent.getStringExtra("ppob_payment_success_data"), PpobOttoagPaymentResponseModel::class.java)
        intent.getParcelableExtra<PpobPayment>("ppob_payment_data")?.let { mPpobPayment = it }
        mIsShare = intent.getBooleanExtra(KEY_IS_SHARE, false)
        mIsFromReceipt = intent.getBooleanExtra(KEY_IS_FROM_RECEIPT, false)
        mStatus = intent.getStringExtra(KEY_STATUS) ?: ""
        mIsBackToHome = intent.getBooleanExtra(GOTO_HOME, false)
    }

    /**
     * Fills the merchant block from the stored session; setValue shows "-" for any missing or
     * empty value.
     */
    private fun initHeaderFooterData() {

        setValue(tvMerchantMID, SessionManager.getMID())
        setValue(tvMerchantMPAN, SessionManager.getMPAN())
        setValue(tvMerchantNMID, SessionManager.getNMID())
        setValue(tvMerchantTID, SessionManager.getTID())
        setValue(tvMerchantAdrress, SessionManager.getDefaultAddress())
        setValue(tvMerchantName, SessionManager.getUserProfile().name)
        setValue(tvPartner, intent.getStringExtra(KEY_PARTNER_ID))
        tvVersion.text = "Ver 5.2.0"
    }

    /**
     * Key 716 sends the reply to the branch that fills the contact text views and stores contact
     * for printing.
     */
    fun getContactOP() {
        TransactionDao(this).getContactOP(
            BaseDao.getInstance(
                this, 716
            ).callback
        )
    }

    /**
     * Null and empty values both become "-", so an empty field still shows as a dash on the
     * receipt.
     */
    private fun setValue(tv: TextView, value: String?) {
        tv.text = if (value.isNullOrEmpty()) "-" else value
    }

    /**
     * Runs on every resume, but screenshot blocking is applied only when no status extra was
     * passed.
     */
    override fun onResume() {
        super.onResume()
        if (mStatus.equals("")) {
            disableScreenshot()
        }
    }

    /**
     * The print and share buttons are always shown; the refund button becomes visible only through
     * the refund-status reply.
     */
    private fun initView() {
        tvToolbarTitle.text = "Detail Transaksi"
        imgToolbarLeft.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_close
            )
        )
        setImage(
            ivLogo,
            SessionManager.getMerchantTheme().dashboardLogo,
            R.drawable.ic_aldelio_logo,
            R.drawable.ic_aldelio_logo
        )
        btnToolbarRight2.visible()
        btnToolbarRight3.visible()

        // Matches either the string resource or the literal in-process text, ignoring case.
        if (mStatus.equals(getString(R.string.text_on_process), true) ||
            mStatus.equals("Sedang Dalam Proses", true)
        ) {
            btnCheckStatus.visible()
            btnComplaint.visible()
            bottomLayout.visible()
        }

        btnToolbarBack.setOnClickListener {
            if (mIsBackToHome) {
                backToHome()
            } else if (isDirectToResi) {
                backToHome()
            } else {
                onBackPressed()
            }
        }

        btnToolbarRight.setOnClickListener {
            gotoRefund()
        }

        btnToolbarRight2.setOnClickListener {

            // From Android 12 on, Bluetooth scan and connect are runtime permissions, so printing
            // waits for them; older versions print at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                // Nammu is initialised on every tap, before its permission check runs.
                Nammu.init(applicationContext)
                val permissionArr = arrayOf<String>(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                );
                if (!Nammu.hasPermission(
                        this,
                        permissionArr
                    )
                ) {
                    Nammu.askForPermission(this, permissionArr, object : PermissionCallback {
                        override fun permissionGranted() {
                            print()
                        }

                        override fun permissionRefused() {
                            // Refusal only shows a toast; the print screen is not opened.
                            Toast.makeText(baseContext, "no bluetooth perm", Toast.LENGTH_SHORT)
                                .show()
                        }
                    })
                } else {
                    print()
                }

            }else{
                print()
            }

        }
        btnToolbarRight3.setOnClickListener {
            validateShareContent()

        }

        btnCheckStatus.setOnClickListener {

            // For an omzet entry the full history detail is fetched again; otherwise a pending
            // check runs with the reference number.
            if (mIsFromOmzet) {
                getHistoryDetail()
            } else {
                checkStatus(mReferenceNumber)
            }
            ProgressDialogComponent.showProgressDialog(
                this,
                getString(R.string.loading_message),
                false
            ).show()

        }

        btnComplaint.setOnClickListener {
            complaintViaWhatapps()
        }

    }

    /**
     * Fixed size and a vertical linear layout; the adapter is attached later by
     * displayTransactionDetail.
     */
    private fun initRecyclerView() {
        rvReceipt.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvReceipt.layoutManager = layoutManager
    }

    /**
     * Rows with a null or empty value are dropped before display. For example, the rows (A,"1"),
     * (B,""), (C,null) show only A. A null list gives a null adapter, which clears the list.
     */
    private fun displayTransactionDetail(keyValueList: MutableList<WidgetBuilderModel>?) {

        val filteredKeyValueList = keyValueList?.filter { !it.value.isNullOrEmpty() }

        val adapter = filteredKeyValueList?.let {
            PpobPaymentDetailAdapter(
                this, it
            )
        }

        adapter?.apply {
            layout = R.layout.item_ppob_payment_detail_horizontal
            // Lets the adapter pass a row's value to this screen, which draws it as a barcode
            // under the list.
            displayBarcode = { this@ResiBayarPesananActivity.displayBarcode(it) }
        }

        rvReceipt.adapter = adapter

        mPpobOttoagPaymentResponseModel?.let {
            it.data?.let {
                it.uimsg?.let {
                    displayHeaderFooter(it)
                }
            }
        }
    }

    /**
     * The text is split on "|" into a header part and a footer part. "A|B" shows header A and
     * footer B; "A|" drops the trailing empty part and shows only header A; "|B" shows an empty
     * header and footer B. Text without "|" shows neither. Because "|" is first turned into "#", a
     * "#" already in the text also splits it, so "A#B" also gives A and B.
     */
    private fun displayHeaderFooter(uiMsg: String) {
        if (uiMsg != "") {
            if (uiMsg != "" && uiMsg.contains("|")) {
                val sMsg = uiMsg.replace("|", "#")
                var out =
                    sMsg.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (out.size != 0) {
                    tvHeader.text = out[0]
                    tvHeader.visibility = View.VISIBLE

                }
                if (out.size > 1 && !out[1].equals("")) {
                    tvFooter.text = out[1]
                    tvFooter.visibility = View.VISIBLE

                }
            }
        }
    }

    private fun displayDetailHistory() {
        mPpobOttoagPaymentResponseModel?.let {
            displayTransactionDetail(
                it.data.keyValueList
            )
        }
    }

    /**
     * Writes the raw value as text and draws a 180 by 60 dp barcode image of it.
     */
    internal fun displayBarcode(content: String) {

        tvBarcode.text = content

        val bitmap =
            BitmapUtil.generateBitmap(
                content,
                BitmapUtil.FORMAT_BARCODE,
                DeviceUtil.dpToPx(180),
                DeviceUtil.dpToPx(60)
            )
        ivBarcode.setImageBitmap(bitmap)
    }

    /**
     * If any row's key is the commission label (resource text or "Komisi", case-insensitive), the
     * receipt is reopened without those rows before sharing; otherwise the share dialog opens on
     * this screen.
     */
    private fun validateShareContent() {
        var isComission = false

        mPpobOttoagPaymentResponseModel?.let {
            it.data.keyValueList.forEach {
                if (it.key.equals(getString(R.string.text_comission), true) || it.key.equals("Komisi", true)
                ) {
                    isComission = true
                }

            }
        }

        if (!isComission) {
            shareReceipt()
        } else {
            gotoTransactionDetail()
        }
    }

    /**
     * Builds a list without the commission rows, serializes the model with that list and starts a
     * new instance that opens the share dialog. The shared image is then taken from a layout that
     * never shows commission, and that copy's print data lacks it too.
     */
    private fun gotoTransactionDetail() {
        val keyValueListRemoveComission = mutableListOf<WidgetBuilderModel>()
        mPpobOttoagPaymentResponseModel?.let {
            it.data.keyValueList.forEach {
                if (!it.key.equals(getString(R.string.text_comission), true) && !it.key.equals("Komisi", true)) {
                    keyValueListRemoveComission.add(it)
                }
            }
        }

        // The list on this screen's model is swapped only while the JSON for the new copy is
        // built, then the original rows are put back.
        val originalList = mPpobOttoagPaymentResponseModel?.data?.keyValueList
        mPpobOttoagPaymentResponseModel?.data?.keyValueList = keyValueListRemoveComission
        val successData = Gson().toJson(mPpobOttoagPaymentResponseModel)
        originalList?.let { mPpobOttoagPaymentResponseModel?.data?.keyValueList = it }

        val intent = Intent(
            this,
            ResiBayarPesananActivity::class.java
        )
        intent.putExtra(
            "ppob_payment_data",
            mPpobPayment
        )
        intent.putExtra(
            "ppob_payment_success_data",
            successData
        )
        intent.putExtra(KEY_IS_SHARE, false)
        intent.putExtra(KEY_IS_FROM_RECEIPT, true)
        startActivity(intent)
    }

    /**
     * The refund screen receives the model as it is now (including any rows replaced by a
     * history-detail reply) and the reference number.
     */
    private fun gotoRefund() {
        val intent = Intent(
            this,
            RefundConfirrmationActivity::class.java
        )

        intent.putExtra(
            "ppob_payment_success_data",
            Gson().toJson(mPpobOttoagPaymentResponseModel)
        )

        intent.putExtra(
            RefundConfirrmationActivity.KEY_RRN,
            mReferenceNumber
        )

        startActivity(intent)
    }

    /**
     * CLEAR_TOP removes the activities stacked above an existing dashboard in the task, so going
     * back from there does not return to this receipt.
     */
    private fun backToHome() {

        val i = Intent(this, DashboardActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)

    }

    /**
     * The chosen item is matched by its label: "JPEG" shares an image, and any other item builds a
     * PDF.
     */
    private fun shareReceipt() {

        val options: Array<CharSequence> = arrayOf("JPEG", "PDF")

        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Pilih jenis File")
        dialog.setItems(options) { _, i ->
            if (options[i] == "JPEG") {
                shareReceiptJPEG()
            } else {
                generatePdfCard()
            }
        }

        dialog.setOnDismissListener {
        }

        // The dialog can be requested from a delayed post, so it is shown only if the activity is
        // not already finishing.
        if (!isFinishing) dialog.show()
    }

    /**
     * The view is captured at the size of its first child, and the PDF gets a single page of
     * exactly that bitmap size, so the page matches the receipt one to one.
     */
    private fun generatePdfCard() {
        // create a new document
        val document = PdfDocument()

        val bitmap: Bitmap = BitmapUtil.getBitmapFromView(
            masterLayout,
            masterLayout.getChildAt(0).height,
            masterLayout.getChildAt(0).width
        )

        val pageInfo = PdfDocument.PageInfo.Builder(
            bitmap.width, bitmap.height, 1
        ).create()

        // start a page
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        val paint = Paint()
        paint.color = Color.BLACK

        val bitmapRect =
            Rect(0, 0, bitmap.width, bitmap.height)

        canvas.drawBitmap(bitmap, null, bitmapRect, paint)

        document.finishPage(page)

        // Saved under the app's own external documents folder; the folder is created if it is
        // missing.
        val documentsDirectoryPath = this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString()
        val documentsDirectory = File(documentsDirectoryPath)

        if (!documentsDirectory.exists()) {
            documentsDirectory.mkdirs()
        }

        val currentTime = System.currentTimeMillis()
        // The current time in milliseconds is used as the suffix, so each export writes a new file
        // rather than overwriting the last one.
        val fileName = String.format("AldeLio_Receipt_%d.pdf", currentTime)
        val file = File(documentsDirectoryPath, fileName)
        try {
            // write the document content
            FileOutputStream(file).use { document.writeTo(it) }
        } catch (e: IOException) {
            // On a write error the document is closed and the method returns, so nothing is
            // shared.
            Log.e(TAG, "error $e")
            ErrorDialog(
                this,
                this,
                false,
                false,
                "Generate PDF Failed",
                ""
            )
            document.close()
            return
        }

        // close the document

        document.close()

        // FileProvider only maps files for an authority that is declared with a matching path
        // configuration, and another app can read the PDF only through this content Uri.
        val fileUri =
            FileProvider.getUriForFile(this, "com.dorvomex.mart.ui.provider", file)

        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "application/pdf"

            putExtra(Intent.EXTRA_STREAM, fileUri)
        }
        startActivity(
            Intent.createChooser(
                shareIntent,
                getString(R.string.ppob_msg_share_it)
            )
        )

    }

    /**
     * Each share inserts a new image entry into the shared media store, writes the captured
     * receipt to it as a JPEG at quality 100, and passes that entry's Uri to the share chooser.
     */
    private fun shareReceiptJPEG() {
        val bm: Bitmap = BitmapUtil.getBitmapFromView(
            masterLayout,
            masterLayout.getChildAt(0).height,
            masterLayout.getChildAt(0).width
        )
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/jpeg"

        val values = ContentValues()
        values.put(
            MediaStore.Images.Media.TITLE,
            ""
        )
        values.put(
            MediaStore.Images.Media.MIME_TYPE,
            "image/jpeg"
        )
        val uri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )

        try {
            // A null Uri from insert or a null stream throws here, ends in the catch and returns
            // without sharing.
            contentResolver.openOutputStream(uri!!)!!.use { outstream ->
                bm.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
            }
        } catch (e: java.lang.Exception) {
            System.err.println(e.toString())
            return
        }

        share.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(
            Intent.createChooser(
                share,
                getString(R.string.ppob_msg_share_it)
            )
        )
    }

    /**
     * Forwards the success JSON exactly as it came in this screen's Intent, not the in-memory
     * model, so rows replaced by a history-detail reply do not reach the printout. Contact data is
     * included only if the key-716 reply has already arrived.
     */
    internal fun print() {
        val intent = Intent(
            this,
            PrintActivity::class.java
        )
        intent.putExtra(
            "ppob_payment_success_data",
            getIntent().getStringExtra("ppob_payment_success_data")
        )
        intent.putExtra(
            "contact_us",
            Gson().toJson(contact)
        )
        startActivity(intent)
    }

    /**
     * The omzet and normal receipts use different row labels, so each branch looks for its own set
     * of keys. When a key appears more than once, the last row wins, and missing rows leave their
     * field empty.
     */
    private fun complaintViaWhatapps() {
        var waNumber = ""
        var rrn = ""
        var trxDate = ""
        var desc = ""
        var price = ""
        mPpobOttoagPaymentResponseModel?.let {
            it.data.keyValueList.forEach {
                if (mIsFromOmzet) {
                    if (it.key.equals("No. Resi", true)) {
                        rrn = (it.value)
                    } else if (it.key.equals(getString(R.string.text_date), true)) {
                        trxDate = (it.value)
                    } else if (it.key.equals("Deskripsi", true)) {
                        desc = (it.value)
                    } else if (it.key.equals("Harga", true)) {
                        price = (it.value)
                    }

                } else {

                    if (it.key.equals("Nomor Resi", true)) {
                        rrn = (it.value)
                    } else if (it.key.equals("Tanggal Transaksi", true)) {
                        trxDate = (it.value)
                    } else if (it.key.equals("Deskripsi", true)) {
                        desc = (it.value)
                    } else if (it.key.equals("Jumlah Total", true)) {
                        price = (it.value)
                    }

                }

            }
        }

        // The contact data may arrive later, so the chat is opened from its callback.
        ContactUsRepo().getContactUs {
            if (it != null) {
                // Dashes and spaces are removed, so "0812-3456 78" becomes "0812345678".
                waNumber = it.whatsapp.replace("-", "").replace(" ", "")
            } else {
                // With no contact data the number stays empty, so the length check below stops the
                // chat from opening.
                getString(R.string.text_error).showToast(this)
            }
            if (waNumber.length > 0) {
                // The first character is replaced by "+62". For example, "08123456" becomes
                // "+628123456". A number already starting with + is used as is.
                if (!waNumber.startsWith("+")) waNumber = "+62" + waNumber.substring(1, waNumber.length)

                val text =
                    "No HP Merchant: " + SessionManager.getPrefLogin().phone +
                            "\nNo Resi: " + rrn +
                            "\nTanggal Transaksi: " + trxDate +
                            "\nDeskripsi: " + desc +
                            "\nJumlah Transkasi: " + price +
                            "\nSaya ingin mengajukan komplain mengenai: "


                // The message is URL-encoded so that line breaks and spaces survive in the query
                // text.
                val url = "https://wa.me/" + waNumber + "?text=" + Uri.encode(text)

                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }
    }

    /**
     * The key 400 sends the reply to the first branch of onApiResponseCallback, which casts it to
     * the payment response type.
     */
    private fun checkStatus(referenceNumber: String) {
        ProgressDialogComponent.showProgressDialog(
            this, getString(R.string.loading_message), false
        ).show()
        val model = PpobTransactionAdviceModel()
        model.reference_number = referenceNumber
        PpobDao(this).ppobCheckPending(
            model,
            BaseDao.getInstance(this, 400).callback
        )
    }

    private fun checkRefundStatus() {
        ProgressDialogComponent.showProgressDialog(
            this, getString(R.string.loading_message), false
        ).show()

        val request = MerchantRefundRequest()
        request.rrn = CryptoUtil.encryptRSA(mReferenceNumber.toByteArray())
        RefundDao(this).checkRefundStatus(
            request,
            BaseDao.getInstance(this, API_KEY_CHECK_STATUS_REFUND).callback
        )
    }

    /**
     * Uses the plain reference number; the reply under key 102 replaces the rows shown in the
     * list.
     */
    private fun getHistoryDetail() {
        val request = HistoryDetailRequest()
        request.reference_number = mReferenceNumber
        ProgressDialogComponent.showProgressDialog(
            this, getString(R.string.loading_message), false
        ).show()
        WalletDao(this).historyDetail(
            request,
            BaseDao.getInstance(this, API_KEY_HISTORY_DETAIL).callback
        )
    }

    /**
     * A null response shows the service-unavailable dialog and returns before any other handling.
     * Otherwise the branch is chosen by the request key, and each branch treats meta.code 200 as
     * success before casting to its own response type.
     */
    override fun onApiResponseCallback(
        br: BaseResponse?,
        responseCode: Int,
        response: Response<*>?
    ) {
        if (br == null) {
            dialogServiceNotAvailableError()
            return
        }
        ProgressDialogComponent.dismissProgressDialog(this)
        if (responseCode == 400) {
            br as BaseResponseModel
            if (br.meta.code == 200) {
                ProgressDialogComponent.showProgressDialog(
                    this, getString(R.string.loading_message), false
                ).dismiss()

                val result = br as PpobOttoagPaymentResponseModel
                // A non-empty result hides the check-status button and the bottom bar; the new
                // rows are not put into the list. An empty result shows the server message
                // instead.
                if (result.data.keyValueList.size > 0) {
                    btnCheckStatus.gone()
                    bottomLayout.gone()
                } else {
                    ErrorDialog(this, this, false, false, br.meta.message, "")
                }

            } else if (br.meta.code == 408) {
                ProgressDialogComponent.showProgressDialog(
                    this, getString(R.string.loading_message), false
                ).dismiss()
                ErrorDialog(this, this, false, false, br.meta.message, "")

            } else {
                ProgressDialogComponent.showProgressDialog(
                    this, getString(R.string.loading_message), false
                ).dismiss()
                ErrorDialog(this, this, false, false, br.meta.message, "")
            }
        } else if (responseCode == 716) {
            br as BaseResponseModel
            if (br.meta.code == 200) {
                ProgressDialogComponent.showProgressDialog(
                    this, getString(R.string.loading_message), false
                ).dismiss()

                // Kept so that print() can send it along; empty contact fields are shown as blank
                // text.
                contact = br as ContactOPResponse

                textView41.text = if (contact.data?.header.isNullOrEmpty()) "" else contact.data?.header
                tvWA.text = if (contact.data?.whatsapp.isNullOrEmpty()) "" else contact.data?.whatsapp
                tvEmail.text = if (contact.data?.email.isNullOrEmpty()) "" else contact.data?.email
                tvWorkAvailability.text = if (contact.data?.footer.isNullOrEmpty()) "" else contact.data?.footer

            } else {
                ProgressDialogComponent.showProgressDialog(
                    this, getString(R.string.loading_message), false
                ).dismiss()
                ErrorDialog(this, this, false, false, br.meta.message, "")
            }
        } else if (responseCode == API_KEY_CHECK_STATUS_REFUND) {
            br as BaseResponseModel
            if (br.meta.code == 200) {
                ProgressDialogComponent.showProgressDialog(
                    this, getString(R.string.loading_message), false
                ).dismiss()
                val result = br as CheckRefundStatusResponse
                // The refund button shows only for a refundable transaction with no refund
                // reference yet: a refundRrn of null or "" keeps it visible, while any other value
                // hides it again.
                if (result.data.isRefundable) {
                    btnToolbarRight.visible()

                    if (result.data.refundRrn != null && result.data.refundRrn != "" ) {
                        btnToolbarRight.gone()
                    }
                }

            } else {
                ProgressDialogComponent.showProgressDialog(
                    this, getString(R.string.loading_message), false
                ).dismiss()
                ErrorDialog(this, this, false, false, br.meta.message, "")
            }

        } else if (responseCode == API_KEY_HISTORY_DETAIL) {
            br as BaseResponseModel
            if (br.meta.code == 200) {
                ProgressDialogComponent.showProgressDialog(
                    this, getString(R.string.loading_message), false
                ).dismiss()
                val result = br as HistoryDetailResponse
                result.data?.let {
                    // The rows are replaced on the current model and then redrawn; with no model
                    // both steps do nothing.
                    mPpobOttoagPaymentResponseModel?.data?.keyValueList = it.keyValueList
                    displayDetailHistory()
                }

                // The buttons are hidden on success even when the reply carries no data.
                btnCheckStatus.gone()
                bottomLayout.gone()
            } else if (br.meta.code == 408) {
                ProgressDialogComponent.showProgressDialog(
                    this, getString(R.string.loading_message), false
                ).dismiss()
                ErrorDialog(this, this, false, false, br.meta.message, "")

            } else {
                ProgressDialogComponent.showProgressDialog(
                    this, getString(R.string.loading_message), false
                ).dismiss()
                // Any code other than 200 or 408 redraws the current rows and shows no error
                // dialog.
                displayDetailHistory()
            }
        }
    }


    /**
     * The same dashboard redirect as the toolbar back button when mIsBackToHome is set.
     */
    override fun onBackPressed() {
        if (mIsBackToHome) {
            backToHome()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Network failures go to the shared error handling of the base activity.
     */
    override fun onApiFailureCallback(message: String, ac: BaseActivity) {
        onApiResponseError()
    }
}
