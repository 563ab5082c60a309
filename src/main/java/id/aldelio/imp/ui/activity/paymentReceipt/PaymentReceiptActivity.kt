/*
 * Shows a payment receipt built from a JSON payment response passed in the launching intent, fills
 * merchant header fields from SessionManager, and lets the user print the receipt or share it as a
 * JPEG or PDF. onCreate parses the response first. It then gives each of the three lists a layout
 * manager before attaching adapters over the order, item and amount entries. Contact details come
 * back later through the presenter, which calls getContactSuccess; that method stores them in
 * contact so print can forward them. Sharing renders the masterImpReceipt view to one bitmap,
 * which becomes either a MediaStore image or a one-page PDF.
 */
package id.aldelio.imp.ui.activity.paymentReceipt

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.BitmapUtil
import com.dorvomex.mart.support.util.DeviceUtil
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.print.PrintActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import id.aldelio.imp.R
import id.aldelio.imp.adapters.receipt.PaymentReceiptAdapter
import id.aldelio.imp.adapters.receipt.PaymentSuccessReceiptAdapter
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_payment_receipt.*

import pl.tajchert.nammu.Nammu
import pl.tajchert.nammu.PermissionCallback

class PaymentReceiptActivity : AppActivity(), PaymentReceiptView{
    private val TAG = javaClass.simpleName
    var mStatus: String = ""
    /**
     * Parsed from the intent in initData and null when the extra is absent; every reader then
     * falls back to empty lists or skips the barcode.
     */
    var mPaymentExecuteResponse: PaymentExecuteResponse? = null
    /**
     * Set only by getContactSuccess, so it is null until the contact request has succeeded; print
     * serialises whatever it holds at click time.
     */
    var contact : ContactOPResponse? = null
    private var mPresenter: PaymentReceiptPresenter? = null

    companion object {
        /**
         * Intent extra key whose value is the payment response as a JSON string, read back in
         * initData.
         */
        val KEY_PAYMENT_EXECUTE_RESPONSE = "payment_execute_response"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_receipt)
        mPresenter = PaymentReceiptPresenterImpl(this, this)
        // Must run before the header and display steps, since they all read
        // mPaymentExecuteResponse.
        initData()
        initView()
        // Layout managers are set here, before the display methods below attach adapters.
        initRecyclerview()
        initHeaderFooterData()
        displayReceiptOrder()
        displayReceipt()
        displayReceiptAmount()
        // Started last; its result reaches getContactSuccess only when the device is connected and
        // the response is non-null, otherwise the contact views keep their layout defaults.
        mPresenter?.callGetContact()
    }

    private fun initRecyclerview() {
        rvReceipt1.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvReceipt2.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvReceipt3.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    private fun initData() {
        if (intent.hasExtra(KEY_PAYMENT_EXECUTE_RESPONSE)) {
            val response = intent.getStringExtra(KEY_PAYMENT_EXECUTE_RESPONSE)
            // Gson maps the JSON string onto PaymentExecuteResponse, whose nested data.full lists
            // drive all three receipt sections.
            mPaymentExecuteResponse =  Gson().fromJson(response ?: "", PaymentExecuteResponse::class.java)
        }
    }

    override fun initView() {
        btnToolbarBack.setOnClickListener { onBackPressed() }
        btnPrint.setOnClickListener {
            // Android 12+ needs runtime Bluetooth permissions before printing
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                // Nammu is initialised with the application context on every click, before the
                // permission check.
                Nammu.init(applicationContext)
                val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
                if (!Nammu.hasPermission(this, permissions)) {
                    // print runs only from permissionGranted; on refusal a toast is shown and
                    // nothing is printed.
                    Nammu.askForPermission(this, permissions, object : PermissionCallback {
                        override fun permissionGranted() {
                            print()
                        }
                        override fun permissionRefused() {
                            Toast.makeText(this@PaymentReceiptActivity.baseContext, "no bluetooth perm", Toast.LENGTH_SHORT).show()
                        }
                    })
                } else {
                    print()
                }
            } else {
                // Below Android 12 no runtime request is made and printing starts directly.
                print()
            }
        }
        btnShare.setOnClickListener {
            shareReceipt()
        }

    }

    /**
     * Called by the presenter with a non-null response. A null header or footer falls back to an
     * empty string, while a null whatsapp or email is written by the string template as the text
     * null after the colon.
     */
    override fun getContactSuccess(contactOPResponse: ContactOPResponse) {
        contact = contactOPResponse
        textView41.text = contactOPResponse.data?.header ?: ""
        tvWA.text = ": ${contactOPResponse.data?.whatsapp}"
        tvEmail.text = ": ${contactOPResponse.data?.email}"
        tvWorkAvailability.text = contactOPResponse.data?.footer ?: ""
    }

    private fun initHeaderFooterData() {
        // Missing session values show as "-" through setValue.
        tvMerchantMID.setValue(SessionManager.getMID())
        tvMerchantMPAN.setValue(SessionManager.getMPAN())
        tvMerchantNMID.setValue(SessionManager.getNMID())
        tvMerchantTID.setValue(SessionManager.getTID())
        tvMerchantAdrress.setValue("Example Street No. 1, Example District, Example City")
        tvMerchantName.setValue("Example Company Ltd")
        tvPartner.setValue(intent.getStringExtra("partner_id"))
        // Checks every order entry and draws a barcode for each one whose key equals "no. resi"
        // ignoring case; with several matches, the last one stays on screen.
        mPaymentExecuteResponse?.data?.full?.order?.forEach {
            if (it.key.equals("no. resi", true)) {
                displayBarcode(it.value.toString())
            }
        }
        tvVersion.text = "Ver 5.2.0"
    }

    private fun TextView.setValue(value: String?) {
        // Null or empty becomes "-", so "" displays as "-" while " " is kept as it is.
        this.text = if (value != null && value.isNotEmpty()) value else "-"
    }

    private fun displayBarcode(content: String) {
        tvBarcode.text = content
        // Sized 180 by 60 dp converted to pixels; the bitmap may be null, and setImageBitmap with
        // null leaves the image empty.
        val bm: Bitmap? = BitmapUtil.generateBitmap(content, BitmapUtil.FORMAT_BARCODE, DeviceUtil.dpToPx(180), DeviceUtil.dpToPx(60))
        ivBarcode.setImageBitmap(bm)
    }

    private fun displayReceiptOrder() {
        // A null anywhere in the data.full.order chain gives an empty list, so the section renders
        // with no rows.
        val receiptAdapter = PaymentReceiptAdapter(this, mPaymentExecuteResponse?.data?.full?.order ?: mutableListOf())
        rvReceipt1.adapter = receiptAdapter
    }

    private fun displayReceipt() {
        // Items use their own adapter type, unlike the order and amount sections.
        val receiptAdapter = PaymentSuccessReceiptAdapter(this, mPaymentExecuteResponse?.data?.full?.item ?: mutableListOf())
        rvReceipt2.adapter = receiptAdapter
    }

    private fun displayReceiptAmount() {
        // Amount entries reuse PaymentReceiptAdapter, the same adapter as the order section.
        val receiptAdapter = PaymentReceiptAdapter(this, mPaymentExecuteResponse?.data?.full?.amount ?: mutableListOf())
        rvReceipt3.adapter = receiptAdapter
    }

    private fun shareReceipt() {
        val options = arrayOf<CharSequence>("JPEG", "PDF")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Pilih jenis File")
        builder.setItems(options) { dialog, item ->
            if (options[item] == "JPEG") {
                shareReceiptJPEG()
            } else {
                generatePdfCard()
            }
        }

        builder.setOnDismissListener{ }

        // Skips showing when the activity is finishing, so the dialog is not attached to a closing
        // window.
        if (!isFinishing) {
            builder.show()
        }
    }

    private fun generatePdfCard() {
        val document = PdfDocument()
        // Renders the receipt container at the height and width of its first child.
        val bitmap = BitmapUtil.getBitmapFromView(masterImpReceipt, masterImpReceipt.getChildAt(0).height, masterImpReceipt.getChildAt(0).width)

        // One page exactly as large as the bitmap, numbered 1, so the image fills it at 1:1.
        val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()
        val page = document.startPage(pageInfo)

        val canvas = page.canvas
        val paint = Paint()
        paint.color = Color.BLACK
        canvas.drawBitmap(bitmap, null, Rect(0, 0, bitmap.width, bitmap.height), paint)
        document.finishPage(page)
        // App-specific external documents directory, created below if missing.
        val targetPdf = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString()
        val filePath = File(targetPdf)
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        // Millisecond timestamps give unique names, e.g. AldeLio_payConfirm_1700000000123.pdf.
        val fileName = String.format("AldeLio_payConfirm_%d.pdf", System.currentTimeMillis())
        val file = File(targetPdf, fileName)
        try {
            // use closes the stream even when writeTo throws.
            FileOutputStream(file).use { document.writeTo(it) }
        } catch (e: IOException) {
            Log.e(TAG, "error $e")
            // On write failure the document is still closed and no share is started.
            ErrorDialog(this, this, false, false, "Generate PDF Failed", "")
            document.close()
            return
        }
        document.close()

        // The authority must match a FileProvider declared for this app, otherwise getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(this, "com.dorvomex.mart.ui.provider", file)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "application/pdf"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(intent, getString(com.dorvomex.mart.R.string.ppob_msg_share_it)))
    }

    private fun shareReceiptJPEG() {
        val bitmap = BitmapUtil.getBitmapFromView(masterImpReceipt, masterImpReceipt.getChildAt(0).height, masterImpReceipt.getChildAt(0).width)

        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/jpeg"

        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Inserts a new image row in shared storage, so each JPEG share adds another entry.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        try {
            // Writes a JPEG at quality 100 into that row; any exception, including one from a null
            // URI or stream, is printed and ends the method without sharing.
            contentResolver.openOutputStream(uri!!)!!.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
        } catch (e: Exception) {
            System.err.println(e.toString())
            return
        }

        // The shared item is the MediaStore content URI, not a file path.
        share.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(share, getString(com.dorvomex.mart.R.string.ppob_msg_share_it)))
    }

    fun print() {
        val intent = Intent(this, PrintActivity::class.java)
        // Forwards the raw "ppob_payment_success_data" extra this activity was launched with, not
        // the parsed payment response.
        intent.putExtra("ppob_payment_success_data", this.intent.getStringExtra("ppob_payment_success_data"))
        // When contact is still null, Gson writes the text null.
        intent.putExtra("contact_us", Gson().toJson(contact))
        startActivity(intent)
    }
}
