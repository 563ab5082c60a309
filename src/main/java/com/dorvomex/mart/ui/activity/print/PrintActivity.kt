/*
 * Shows a payment receipt built from JSON passed in the launching intent, captures the scrolled
 * receipt as one image and sends it to a paired Bluetooth printer. The flow is onCreate
 * (permission check), then setupPrinting (fill views, open the printer scanning screen), then
 * onActivityResult (start capture), then getScreenshot (print on a background thread).
 * bigScreenshot is created only after scanning returns RESULT_OK, and the scroll listener stops it
 * at the end of the content. The activity finishes when permission is refused, Bluetooth is
 * missing, scanning is cancelled, printing throws, or the printer reports that the print order was
 * sent.
 */
package com.dorvomex.mart.ui.activity.print

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ezydev.bigscreenshot.BigScreenshot
import com.google.gson.Gson
import com.mazenrashed.printooth.Printooth
import com.mazenrashed.printooth.data.printable.ImagePrintable
import com.mazenrashed.printooth.data.printable.Printable
import com.mazenrashed.printooth.data.printer.DefaultPrinter
import com.mazenrashed.printooth.ui.ScanningActivity
import com.mazenrashed.printooth.utilities.PrintingCallback
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.BitmapUtil
import com.dorvomex.mart.support.util.px
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobPaymentDetailAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import pl.tajchert.nammu.Nammu
import pl.tajchert.nammu.PermissionCallback

/**
 * Receives the captured receipt bitmap through BigScreenshot.ProcessScreenshot.getScreenshot.
 */
class PrintActivity : AppActivity(), BigScreenshot.ProcessScreenshot {

    private var printer: Printooth? = null
    private lateinit var bigScreenshot: BigScreenshot
    private var ppobPaymentModel: PpobOttoagPaymentResponseModel? = null
    var contact: ContactOPResponse? = null
    /**
     * Holds the print subscription, so onDestroy can dispose of it; it is created first in
     * onCreate, before any path that prints.
     */
    lateinit var  composite: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_print_reciept)
        composite = CompositeDisposable()

        findViewById<TextView>(R.id.tvToolbarTitle).text = "Printing"
        Nammu.init(applicationContext)
        // BLUETOOTH_SCAN is a runtime permission only from Android 12 (API S), so older versions
        // go straight to setupPrinting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (Nammu.hasPermission(this, Manifest.permission.BLUETOOTH_SCAN)) {
                // A granted permission prints, even if an earlier refusal still marks it ignored.
                setupPrinting()
            } else {
                Nammu.askForPermission(
                    this,
                    Manifest.permission.BLUETOOTH_SCAN,
                    object : PermissionCallback {
                        override fun permissionGranted() {
                            setupPrinting()
                        }

                        // Without the scan permission the printer cannot be found, so the activity
                        // closes.
                        override fun permissionRefused() {
                            finish()
                        }
                    })
            }
        } else {
            setupPrinting()
        }
    }


    private fun setupPrinting(){
        // A missing extra gives a null string, which Gson turns into a null model; the views below
        // then fall back to defaults.
        ppobPaymentModel = Gson().fromJson(
            intent.getStringExtra("ppob_payment_success_data"),
            PpobOttoagPaymentResponseModel::class.java
        )

        contact = Gson().fromJson(
            intent.getStringExtra("contact_us"),
            ContactOPResponse::class.java
        )

        // Views are filled before scanning starts, so the receipt is ready to capture when
        // scanning returns.
        initPrintView()
        // getDefaultAdapter returns null on devices without Bluetooth.
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            // onActivityResult does not check request code 115; it acts on any RESULT_OK.
            startActivityForResult(
                Intent(this, ScanningActivity::class.java), 115)
        } else {
            showToast("Bluetooth not supported", this)
            finish()
        }

        // stop capturing once the receipt has been scrolled to its end
        findViewById<NestedScrollView>(R.id.scrollPrint).setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (v != null) {
                // The check is true only at the bottom edge, for example a last child with bottom
                // 3000 in a view 800 high stops at scrollY 2200.
                if (v.getChildAt(v.childCount - 1).bottom - (v.height + v.scrollY) == 0) {
                    bigScreenshot.stopScreenshot()
                }
            }
        }

        // Registers the callback now if a printer was already paired; onActivityResult registers
        // it again after a new pairing.
        setupBluetoothCallback()
        findViewById<TextView>(R.id.loadingView).visible()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK from the scanning screen means a printer was chosen; anything else closes the
        // activity.
        if (resultCode == Activity.RESULT_OK){

            setupBluetoothCallback()
            bigScreenshot = BigScreenshot(
                this,
                findViewById<NestedScrollView>(R.id.scrollPrint),
                findViewById<LinearLayout>(R.id.parentPrint)
            )
            // The capture result arrives later in getScreenshot.
            bigScreenshot.startScreenshot()
        } else {
            finish()
        }
    }

    private fun initPrintView() {
        // setValue shows "-" for any null or empty session value.
        findViewById<TextView>(R.id.tvMerchantMID).setValue(SessionManager.getMID())
        findViewById<TextView>(R.id.tvMerchantMPAN).setValue(SessionManager.getMPAN())
        findViewById<TextView>(R.id.tvMerchantNMID).setValue(SessionManager.getNMID())
        findViewById<TextView>(R.id.tvMerchantTID).setValue(SessionManager.getTID())
        findViewById<TextView>(R.id.tvMerchantAdrress).setValue(SessionManager.getDefaultAddress())
        findViewById<TextView>(R.id.tvMerchantName)
            .setValue(SessionManager.getUserProfile().name)
        setImage(findViewById<ImageView>(R.id.ivLogo),
            SessionManager.getMerchantTheme().dashboardLogo,
            R.drawable.ic_aldelio_logo, R.drawable.ic_aldelio_logo
        )

        // Each contact line falls back to a fixed text when contact, its data, or that field is
        // null.
        findViewById<TextView>(R.id.textView41).text = contact?.data?.run { header } ?: getString(R.string.text_hallo_aldelio_print)
        findViewById<TextView>(R.id.tvWA).text = contact?.data?.run { whatsapp } ?: "08-00-0000-0000"
        findViewById<TextView>(R.id.tvEmail).text = contact?.data?.run { email } ?: getString(R.string.cs_aldelio_email)
        findViewById<TextView>(R.id.tvWorkAvailability).text =
            contact?.data?.run { footer } ?: "(HARI KERJA 06.00-22.00, HARI BESAR/LIBUR 09.00-18.00)"

        findViewById<TextView>(R.id.tvVersion).text = "Ver 5.2.0"

        findViewById<RecyclerView>(R.id.rvReceipt).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvReceipt).layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        // Drops rows whose value is null or empty, so blank lines are not printed; a null list
        // stays null.
        ppobPaymentModel?.data?.keyValueList = ppobPaymentModel?.data?.keyValueList?.filter {
            !it.value.isNullOrEmpty()
        }

        ppobPaymentModel?.data?.let {
            val adapter = PpobPaymentDetailAdapter(
                this,
                it.keyValueList
            ).apply {
                layout = R.layout.layout_item_print_receipt
                // The adapter gets this function reference so it can fill the barcode area.
                displayBarcode = ::displayBarcode
            }
            findViewById<RecyclerView>(R.id.rvReceipt).adapter = adapter

            it.uimsg?.run {
                // Both "|" and "#" end up as separators. For "A|B|", split gives ["A","B",""],
                // trailing blanks are dropped, "A" becomes the header and "B" the footer. Any
                // parts after the second are ignored.
                if (this != "" && this.contains("|")) {
                    val msg = this.replace("|", "#")
                    val msgArray = msg.split("#").dropLastWhile { it.isEmpty() }
                    if (msgArray.isNotEmpty()) {
                        findViewById<TextView>(R.id.tvHeader).text = msgArray[0]
                        findViewById<TextView>(R.id.tvHeader).visibility = View.VISIBLE
                    }
                    if (msgArray.size > 1) {
                        findViewById<TextView>(R.id.tvFooter).text = msgArray[1]
                        findViewById<TextView>(R.id.tvFooter).visibility = View.VISIBLE
                    }
                }
            }
        }

        // Posted so it runs after the list has been laid out, bringing the view back to the top
        // before capture starts.
        findViewById<RecyclerView>(R.id.rvReceipt).post {
            findViewById<NestedScrollView>(R.id.scrollPrint).scrollTo(0, 0)
        }

    }

    private fun TextView.setValue(value: String?) {
        text = if (value.isNullOrEmpty()) "-" else value
    }

    /**
     * Internal so the adapter can call it; shows the content as text and as a barcode image sized
     * px(200) by px(80).
     */
    internal fun displayBarcode(content: String) {
        findViewById<TextView>(R.id.tvBarcode).text = content
        val bitmap = BitmapUtil.generateBitmap(
            content,
            BitmapUtil.FORMAT_BARCODE,
            px(200),
            px(80)
        )
        findViewById<ImageView>(R.id.ivBarcode).setImageBitmap(bitmap)
    }

    private fun setupBluetoothCallback() {
        // Without a paired printer no callback is set, so no toast or automatic finish follows
        // from printing.
        if (Printooth.hasPairedPrinter()) {
            Printooth.printer().setPrintingCallback(object : PrintingCallback {
                override fun connectionFailed(error: String) {
                    showToast("Printer Connection Failed", this@PrintActivity)
                }

                override fun connectingWithPrinter() {

                }

                override fun disconnected() {
                    showToast("Printer Disconnected", this@PrintActivity)
                }

                override fun onError(error: String) {

                }

                override fun onMessage(message: String) {

                }

                // Closing here ends the flow once the printer has accepted the whole job.
                override fun printingOrderSentSuccessfully() {
                    finish()
                }

            })
        }
    }

    /**
     * A null bitmap is ignored and nothing prints.
     */
    override fun getScreenshot(bitmap: Bitmap?) {

        if (bitmap != null){
            findViewById<ImageView>(R.id.previewPrint).setImageBitmap(bitmap)
            composite.add(
                Observable.fromCallable {
                    // printReceipt runs on a computation thread; it catches its own exceptions, so
                    // the empty error handler receives none of them.
                    printReceipt(bitmap)
                }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe({

                    },{

                    }){
                        // Runs on the main thread because of observeOn, after printReceipt
                        // returns.
                        showToast("is finish",this)
                    })
        }
    }

    private fun printReceipt(bmap: Bitmap) {
        try {
            val maxWidth = 400
            val maxHeight = 250
            var bitmap: Bitmap = bmap
            // Keeps the aspect ratio at 400 px wide, for example 1080 by 2700 scales to 400 by
            // 1000, with integer division.
            val newHeight = maxWidth * bitmap.height / bitmap.width
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, newHeight, false)
            val printables: MutableList<Printable> = ArrayList()

            // split the image into strips of at most maxHeight pixels
            val heightParts = (bitmap.height + maxHeight - 1) / maxHeight
            var stripHeight = maxHeight
            var i = 0
            while (i < heightParts) {
                // Only the last strip is shorter, for example 1100 - 250*4 = 100 px.
                if (i == heightParts - 1) stripHeight = bitmap.height - maxHeight * i
                // Each strip starts at x = 0 and is 380 px wide, so the rightmost 20 px of the
                // scaled image are left out.
                val x = Bitmap.createBitmap(bitmap, 0, i * maxHeight, maxWidth - 20, stripHeight)
                printables.add(
                    ImagePrintable.Builder(x)
                        .setAlignment(DefaultPrinter.ALIGNMENT_CENTER).build()
                )
                i++
            }
            // All strips go to the printer in a single print call, in order from top to bottom.
            Printooth.printer().print(printables)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }
    override fun onDestroy() {
        // Disposes of any pending print subscription before the activity is torn down.
        composite.clear()
        super.onDestroy()
    }
}
