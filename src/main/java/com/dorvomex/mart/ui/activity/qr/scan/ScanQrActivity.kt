package com.dorvomex.mart.ui.activity.qr.scan

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvomex.mart.R
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.CashInQRDataRequest
import com.dorvomex.mart.model.APIModel.Response.CashInInquiryResponse
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.melrovo.quadrant.QuadrantConstants

/**
 * Scans a customer's QR. For a cash-in ("is_from_cash_in") the scanned text is read by the server
 * (cashInDataInquiry), and its data goes on to the amount screen, QRCashInInputNominalActivity,
 * with the menu entry's CICO_NAME. The QR is read by the camera preview of the barcode library, as
 * BarCodeScan reads its codes; the first one read goes to onQrScanned.
 */
class ScanQrActivity : AppActivity() {
    private lateinit var barcodeView: DecoratedBarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr)
        findViewById<TextView>(R.id.tvToolbarTitle).text =
            intent.getStringExtra("CICO_NAME") ?: getString(R.string.title_scan_qr)
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        barcodeView = findViewById(R.id.barcodeView)
        barcodeView.setStatusText(getString(R.string.label_scan_qr_info))
        barcodeView.decodeSingle { result -> onQrScanned(result.text) }
    }

    override fun onResume() {
        super.onResume()
        barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeView.pause()
    }

    /**
     * Takes the text of a scanned QR; for a cash-in it asks the server what the QR pays to.
     */
    fun onQrScanned(qrData: String) {
        if (!intent.getBooleanExtra("is_from_cash_in", false)) return
        // While the error popup is up, a read is not sent; the reader is armed again after this
        // callback, which ends the single decode.
        if (supportFragmentManager.findFragmentByTag("ErrorDialog") != null) {
            barcodeView.post { barcodeView.decodeSingle { result -> onQrScanned(result.text) } }
            return
        }
        showProgressDialog(getString(R.string.loading_message))
        OttofinAPI.cashInDataInquiry(this, CashInQRDataRequest(qrData), object : ApiCallback<CashInInquiryResponse>() {
            override fun onResponseSuccess(body: CashInInquiryResponse?) {
                dismissProgressDialog()
                val data = body?.data
                if (isSuccess200 && data != null) {
                    val next = Intent().setClassName(this@ScanQrActivity, QuadrantConstants.Q_R_CASH_IN_INPUT_NOMINAL_ACTIVITY)
                    next.putExtra("CICO_NAME", intent.getStringExtra("CICO_NAME"))
                    next.putExtra("cashInDataInquiry", data)
                    startActivity(next)
                    finish()
                } else {
                    ErrorDialog(this@ScanQrActivity, this@ScanQrActivity, false, false, responseMessage, "")
                    barcodeView.decodeSingle { result -> onQrScanned(result.text) }
                }
            }

            override fun onApiServiceFailed(throwable: Throwable) {
                dismissProgressDialog()
                onApiResponseError()
                barcodeView.decodeSingle { result -> onQrScanned(result.text) }
            }
        })
    }
}
