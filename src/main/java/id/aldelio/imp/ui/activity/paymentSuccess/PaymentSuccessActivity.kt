/*
 * Shows the screen after a successful payment. It reads the payment response, sent as JSON, and
 * the total amount from the launching intent, then lists the response's receipt rows in a vertical
 * list. It also lets the user open the detailed receipt or share the receipt layout. Sharing draws
 * the first child of the share container to a bitmap and passes its URI to a system chooser,
 * either as a one-page PDF exposed through a FileProvider or as a JPEG inserted into the media
 * store. Closing or going back opens the dashboard.
 */
package id.aldelio.imp.ui.activity.paymentSuccess

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.BitmapUtil
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import id.aldelio.imp.Model.Receipt
import id.aldelio.imp.R
import id.aldelio.imp.adapters.receipt.PaymentSuccessReceiptAdapter
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.ui.activity.paymentReceipt.PaymentReceiptActivity
import id.aldelio.imp.ui.activity.paymentStatus.PaymentStatusActivity
import kotlinx.android.synthetic.main.activity_payment_success_imp.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

class PaymentSuccessActivity : AppActivity(), PaymentSuccessView {

    private val TAG = this.javaClass.simpleName

    /**
     * Stays null when the intent lacks the response extra; displayReceipt and the detail button
     * both read it.
     */
    var mPaymentExecuteResponse: PaymentExecuteResponse? = null
    /**
     * Stays 0 without the total-amount extra, so the total label then shows a zero amount.
     */
    var mAmount: Long = 0
    private var mPresenter: PaymentSuccessPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_success_imp)

        mPresenter = PaymentSuccessPresenterImpl(this, this)

        // initData must run first, because displayReceipt reads the fields it fills.
        initData()
        initView()
        initRecyclerview()
        displayReceipt()
    }

    private fun initData() {
        if (intent.hasExtra(PaymentReceiptActivity.KEY_PAYMENT_EXECUTE_RESPONSE))
            // The response arrives as a JSON string under the receipt screen's key and is parsed
            // back with Gson.
            mPaymentExecuteResponse = Gson().fromJson(
                intent.getStringExtra(PaymentReceiptActivity.KEY_PAYMENT_EXECUTE_RESPONSE) ?: "",
                PaymentExecuteResponse::class.java
            )
        if (intent.hasExtra(PaymentStatusActivity.KEY_TOTAL_AMOUNT))
            mAmount = intent.getLongExtra(PaymentStatusActivity.KEY_TOTAL_AMOUNT, 0)
    }

    override fun initView() {
        val paymentMethod = SessionManager.getSelectedPaymentMethod(this)

        tvStatus.text = "Transaksi Berhasil"
        tvStatusDesc.text = "Transaksi kamu telah berhasil menggunakan ${paymentMethod.name}"

        btnClose.setOnClickListener {
            // The close button reuses back handling, so it also ends on the dashboard.
            onBackPressed()
        }

        // While the button is hidden, the listener below cannot fire.
        gone(btnShare)
        btnShare.setOnClickListener {
            shareReceipt()
        }

        btnDetail.setOnClickListener {
            val intent = Intent(this, PaymentReceiptActivity::class.java)
            // Serialises the response again so the receipt screen gets it in the form it expects.
            intent.putExtra(PaymentReceiptActivity.KEY_PAYMENT_EXECUTE_RESPONSE, Gson().toJson(mPaymentExecuteResponse))
            startActivity(intent)
        }
    }

    override fun initRecyclerview() {
        val layout = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvReceipt.layoutManager = layout
    }

    private fun displayReceipt() {
        // Strips the "Rp" text from the formatted amount. For example, if formatting gives
        // "Rp10.000", the label shows "10.000".
        tvTotalAmount.text = DataUtil.convertCurrency(mAmount).replace("Rp", "")

        var listReceipt: List<Receipt> = ArrayList()
        // Falls back to an empty list if the response, its data or data.lite is null, so the
        // adapter always gets a list.
        if (mPaymentExecuteResponse != null && mPaymentExecuteResponse!!.data != null
            && mPaymentExecuteResponse!!.data!!.lite != null
        )
            listReceipt = mPaymentExecuteResponse!!.data!!.lite!!

        val adapter = PaymentSuccessReceiptAdapter(this, listReceipt)
        rvReceipt.adapter = adapter
    }

    override fun onBackPressed() {
        // The default back handling finishes this activity, and then the dashboard is started.
        super.onBackPressed()

        gotoHomepage()
    }

    fun gotoHomepage() {
        val intent = Intent(this, DashboardActivity::class.java)
        // CLEAR_TOP brings an existing dashboard forward and removes the activities above it in
        // its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun shareReceipt() {
        val listShareType = arrayOf<CharSequence>("JPEG", "PDF")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Pilih jenis File")
        // The choice is matched on the label text, so any item other than JPEG produces the PDF.
        builder.setItems(listShareType) { _, which ->
            if (listShareType[which] == "JPEG") {
                shareReceiptJPEG()
            } else {
                generatePdfCard()
            }
        }
        builder.setOnDismissListener {

        }
        // Showing a dialog on a finishing activity can fail with a window token error.
        if (!isFinishing)
            builder.show()
    }

    private fun generatePdfCard() {
        val pdfDocument: PdfDocument = PdfDocument()

        // The first child's height and width set the capture size.
        val bm =
            BitmapUtil.getBitmapFromView(paymentSuccessShareContainer, paymentSuccessShareContainer.getChildAt(0).height, paymentSuccessShareContainer.getChildAt(0).width)
        val width = bm.width
        val height = bm.height

        // The page takes the bitmap's pixel size, so a 720x1280 bitmap gives a 720x1280 page.
        val pageInfo = PdfDocument.PageInfo.Builder(width, height, 1).create()
        val page = pdfDocument.startPage(pageInfo)

        val canvas: Canvas = page.canvas
        val paint = Paint()
        paint.color = Color.BLACK
        // A null source rect draws the whole bitmap into a rect of the same size, so it is not
        // scaled.
        canvas.drawBitmap(bm, null, Rect(0, 0, bm.width, bm.height), paint)

        // The page must be finished before writeTo, which rejects a document with an open page.
        pdfDocument.finishPage(page)

        val path: String = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString()
        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // The millisecond timestamp gives each export its own file name.
        val filePath = File(path, String.format("AldeLio_payConfirm_%d.pdf", System.currentTimeMillis()))

        try {
            // use closes the stream even if writeTo throws.
            FileOutputStream(filePath).use { pdfDocument.writeTo(it) }
        } catch (e: IOException) {
            Log.e(TAG, "error $e")
            // On a write failure, an error dialog is built, the document is closed and nothing is
            // shared.
            ErrorDialog(this, this, false, false, "Generate PDF Failed", "")
            pdfDocument.close()
            return
        }

        pdfDocument.close()

        // Turns the app-private file into a content URI other apps can read. The authority must
        // match a provider declared in the manifest.
        val pdfUri: Uri = FileProvider.getUriForFile(
            this,
            "com.dorvomex.mart.ui.provider", filePath
        )
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "application/pdf"
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri)
        startActivity(Intent.createChooser(shareIntent, getString(com.dorvomex.mart.R.string.ppob_msg_share_it)))
    }

    private fun shareReceiptJPEG() {
        val bm =
            BitmapUtil.getBitmapFromView(paymentSuccessShareContainer, paymentSuccessShareContainer.getChildAt(0).height, paymentSuccessShareContainer.getChildAt(0).width)

        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/jpeg"

        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Creates an empty image row in the media store; the JPEG bytes are written into its URI
        // below.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        try {
            // A null URI or stream throws here and reaches the catch, which returns without
            // sharing. Quality 100 is the highest JPEG setting.
            contentResolver.openOutputStream(uri!!)!!.use { outStream ->
                bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            }
        } catch (e: java.lang.Exception) {
            System.err.println(e.toString())
            return
        }

        share.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(share, getString(com.dorvomex.mart.R.string.ppob_msg_share_it)))
    }

}
