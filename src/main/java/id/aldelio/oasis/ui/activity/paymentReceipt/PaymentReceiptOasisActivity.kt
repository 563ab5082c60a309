/*
 * Shows a payment receipt screen and lets the user print it or share it as a JPEG image or a
 * one-page PDF. onCreate loads the layout, creates the presenter, asks it to check the payment
 * status when a refno extra is present, fills the merchant header and three receipt lists, then
 * asks the presenter for contact details. The presenter answers through changePaymentState and
 * getContactSuccess, and the contact reply is kept in a field so print can pass it on as JSON.
 * Both share paths render the masterImpReceipt view to a bitmap before writing it out.
 */
package id.aldelio.oasis.ui.activity.paymentReceipt

import android.Manifest
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse
import com.dorvomex.mart.model.localmodel.loan.KeyValue
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.BitmapUtil
import com.dorvomex.mart.support.util.DeviceUtil
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.print.PrintActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import id.aldelio.imp.adapters.receipt.PaymentSuccessReceiptOasisAdapter
import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.receipt.PaymentReceiptOasisAdapter

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_payment_receipt_oasis.*

import pl.tajchert.nammu.Nammu
import pl.tajchert.nammu.PermissionCallback

class PaymentReceiptOasisActivity : AppActivity(), PaymentReceiptOasisView {

    private var mPresenter : PaymentReceiptOasisPresenter? = null
    private val TAG: String = PaymentReceiptOasisActivity::class.java.simpleName
    var mPaymentExecuteResponse : String ?= null
    var mStatus = ""
    /**
     * Stays null until getContactSuccess runs, so printing before the reply arrives hands
     * PrintActivity the Gson text for null.
     */
    var contact: ContactOPResponse?=null

    companion object{
        val KEY_PAYMENT_EXECUTE_RESPONSE = "payment_execute_response"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_payment_receipt_oasis)

        // The presenter must exist before initData runs, because initData reaches it through a
        // safe call that would otherwise skip the status check without any error.
        mPresenter = PaymentReceiptOasisPresenterImpl(this,this)

        initData()
        initView()
        initRecyclerview()
        initHeaderFooterData()

        displayReceiptOrder()
        displayReceipt()
        displayReceiptAmount()
        // The contact request runs last, after all local views are filled; its reply lands
        // asynchronously in getContactSuccess.
        mPresenter?.callGetContact()
    }

    private fun initRecyclerview() {
        rvReceipt1.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvReceipt2.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvReceipt3.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

    }

    private fun initData() {
        // only check the payment status when a reference number was passed in
        val refno = intent.extras?.get("refno")?.toString()
        // Reading the extra through get and toString accepts any stored type, so a Long 12345 is
        // sent on as the string "12345".
        if(!refno.isNullOrEmpty()) {
            mPresenter?.callCheckPayStatus(refno)

        }
    }

    override fun initView() {

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }

        btnPrint.setOnClickListener {
            // Android 12+ needs runtime Bluetooth permissions before printing
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {


                // Nammu is initialised on every click with the application context, so it is ready
                // before any permission call below.
                Nammu.init(applicationContext)
                val PERMISSION = arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )

                // When both Bluetooth permissions are already granted, printing starts at once.
                // Otherwise the user is asked, and printing only happens in permissionGranted; a
                // refusal shows a toast and prints nothing.
                if (!Nammu.hasPermission(this, PERMISSION)) {
                    Nammu.askForPermission(this, PERMISSION, object : PermissionCallback {
                        override fun permissionGranted() {
                            print()
                        }

                        override fun permissionRefused() {
                            Toast.makeText(
                                baseContext,
                                "no bluetooth perm",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
                } else {
                    print()
                }
            } else{
                // Below Android 12 these Bluetooth permissions are not requested at runtime, so
                // printing goes straight ahead.
                print()
            }

        }

        btnShare.setOnClickListener {
            shareReceipt()
        }
    }

    /**
     * Header and footer fall back to an empty string when missing; WhatsApp and email are shown
     * after a colon prefix.
     */
    override fun getContactSuccess(contactOPResponse: ContactOPResponse) {
        contact = contactOPResponse
        textView41.text = contact?.data?.header?:""
        tvWA.text = ": " + contact?.data?.whatsapp
        tvEmail.text = ": " + contact?.data?.email
        tvWorkAvailability.text = contact?.data?.footer?:""
    }
    override fun changePaymentState(state: Int) {
        // The presenter's status code picks the toast: 0 is failed, 1 is pending, 2 is success,
        // and any other code, such as 5, is also shown as failed.
        when(state){
            0 -> showToast("failed", this)
            1-> showToast("pending", this)
            2 -> showToast("success", this)
            else -> showToast("failed", this)

        }
    }

    private fun initHeaderFooterData() {
        // Merchant identifiers come from the session. setValue turns a missing one into a dash, so
        // the header never shows a blank field.
        setValue(tvMerchantMID, SessionManager.getMID())
        setValue(tvMerchantMPAN, SessionManager.getMPAN())
        setValue(tvMerchantNMID, SessionManager.getNMID())
        setValue(tvMerchantTID, SessionManager.getTID())

        setValue(tvMerchantAdrress, "1 Example Street, Example City")
        setValue(tvMerchantName, "Example Company Ltd")
        setValue(tvPartner, intent.getStringExtra("partner_id"))

        displayBarcode("563674657657676725644545v4g4g5g3453454")

        tvVersion.text = "Ver 5.2.0"
    }

    private fun setValue(target: TextView, value: String?) {
        // The check value?.isNotEmpty() == true is false for both null and "", so either case
        // shows "-", while "A1" is shown as is.
        target.text = if (value?.isNotEmpty() == true) value else "-"
    }

    private fun displayBarcode(data: String?) {
        tvBarcode.text = data

        // A 180 by 60 dp size is converted to pixels, so the barcode bitmap matches the screen
        // density.
        val width = DeviceUtil.dpToPx(180)
        val height = DeviceUtil.dpToPx(60)
        val bitmap = BitmapUtil.generateBitmap(data, BitmapUtil.FORMAT_BARCODE, width, height)
        ivBarcode.setImageBitmap(bitmap)
    }

    /**
     * initRecyclerview has already given each list a layout manager. The first and third lists use
     * PaymentReceiptOasisAdapter, and the second uses PaymentSuccessReceiptOasisAdapter.
     */
    private fun displayReceiptOrder() {
        val dataList: ArrayList<KeyValue> = ArrayList()
        dataList.add(KeyValue("No Resi", "4363464654656"))
        dataList.add(KeyValue("No Resi", "4363464654656"))
        dataList.add(KeyValue("No Resi", "4363464654656"))
        dataList.add(KeyValue("No Resi", "4363464654656"))
        val adapter = PaymentReceiptOasisAdapter(this, dataList)
        rvReceipt1.adapter = adapter
    }
    private fun displayReceipt() {
        val dataList: ArrayList<KeyValue> = ArrayList()
        dataList.add(KeyValue("No Resi", "4363464654656"))
        dataList.add(KeyValue("No Resi", "4363464654656"))
        dataList.add(KeyValue("No Resi", "4363464654656"))
        dataList.add(KeyValue("No Resi", "4363464654656"))
        val adapter = PaymentSuccessReceiptOasisAdapter(this, dataList)
        rvReceipt2.adapter = adapter
    }
    private fun displayReceiptAmount() {
        val dataList: ArrayList<KeyValue> = ArrayList()
        dataList.add(KeyValue("No Resi", "4363464654656"))
        dataList.add(KeyValue("No Resi", "4363464654656"))
        dataList.add(KeyValue("No Resi", "4363464654656"))
        dataList.add(KeyValue("No Resi", "4363464654656"))
        val adapter = PaymentReceiptOasisAdapter(this, dataList)
        rvReceipt3.adapter = adapter
    }


    private fun shareReceipt() {
        // The tapped item's index selects from this array; any choice other than "JPEG" leads to
        // the PDF path.
        val options = arrayOf<CharSequence>("JPEG", "PDF")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Pilih jenis File")
        builder.setItems(options) { dialog: DialogInterface?, item: Int ->
            if (options[item] == "JPEG") {
                shareReceiptJPEG()
            } else {
                generatePdfCard()
            }
        }
        builder.setOnDismissListener {
        }
        // Showing a dialog on an activity that is finishing can fail with a bad window token, so
        // the dialog only appears while the activity is still alive.
        if (!isFinishing) {
            builder.show()
        }
    }


    private fun generatePdfCard() {
        // create a new document
        val document = PdfDocument()
        // The bitmap is sized from the first child of masterImpReceipt rather than from the
        // container itself, passing height before width.
        val bitmap1 = BitmapUtil.getBitmapFromView(masterImpReceipt,
            masterImpReceipt.getChildAt(0).height,
            masterImpReceipt.getChildAt(0).width )
        // create a page description
        val pageInfo = PdfDocument.PageInfo.Builder(
            bitmap1!!.width,
            bitmap1.height, 1
        ).create()
        // start a page
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        val paint = Paint()
        paint.color = Color.BLACK
        // A null source rect draws the whole bitmap, and the destination equals the bitmap's own
        // size, so the page holds the image at 1:1 with no scaling.
        canvas.drawBitmap(
            bitmap1, null, Rect(
                0, 0, bitmap1.width,
                bitmap1.height
            ), paint
        )
        // finish the page
        document.finishPage(page)


        // write the document content
        val directory_path = getExternalFilesDir(
            Environment.DIRECTORY_DOCUMENTS
        )
            .toString()
        // The documents directory is created if it is missing, so the file stream below has a
        // parent folder.
        val file = File(directory_path)
        if (!file.exists()) {
            file.mkdirs()
        }
        // The current time in milliseconds becomes the name suffix, so each export gets a new
        // file; a time of 1234 gives a name ending in _1234.pdf.
        val filePath = File(directory_path, String.format("AldeLio_payConfirm_%d.pdf", System.currentTimeMillis()))
        try {
            // use closes the stream even when writeTo throws.
            FileOutputStream(filePath).use { document.writeTo(it) }
        } catch (e: IOException) {
            Log.e(TAG, "error $e")
            ErrorDialog(this, this, false, false, "Generate PDF Failed", "")
            document.close()
            return
        }

        // close the document
        document.close()
        // A content URI from FileProvider lets the receiving app read a file in app-specific
        // storage. The authority must match the provider declared for the app.
        val uri = FileProvider.getUriForFile(this, "com.dorvomex.mart.ui.provider", filePath)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "application/pdf"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(shareIntent, getString(com.dorvomex.mart.R.string.ppob_msg_share_it)))
    }


    private fun shareReceiptJPEG() {
        // The bitmap is captured the same way as for the PDF.
        val bitmap = BitmapUtil.getBitmapFromView(masterImpReceipt,masterImpReceipt.getChildAt(0).height,
            masterImpReceipt.getChildAt(0).width )
        val i = Intent(Intent.ACTION_SEND)
        i.type = "image/jpeg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Inserting into MediaStore creates an empty image entry and returns its URI; the JPEG is
        // then written into it at quality 100.
        val uri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        // Any failure here, including a null URI hitting the !! operator, is caught, and sharing
        // is abandoned.
        try {
            contentResolver.openOutputStream(uri!!)!!.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
        } catch (e: Exception) {
            System.err.println(e.toString())
            return
        }
        i.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(i, getString(com.dorvomex.mart.R.string.ppob_msg_share_it)))
    }


    /**
     * The local intent shadows the activity's property, so this.getIntent() is used to forward
     * this screen's own ppob_payment_success_data extra unchanged, alongside the contact data
     * serialised by Gson.
     */
    fun print() {
        val intent = Intent(this, PrintActivity::class.java)

        intent.putExtra("ppob_payment_success_data", this.getIntent().getStringExtra("ppob_payment_success_data"))
        intent.putExtra("contact_us", Gson().toJson(contact))
        this.startActivity(intent)
    }

}
