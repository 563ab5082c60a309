/*
 * Fetches the merchant's QR data when the screen opens and draws it as a QR bitmap. callMerchantQr
 * shows a progress dialog and makes the call. On a 200 with a QR string it hands the data to
 * displayQr; otherwise an error dialog shows and the QR area stays empty.
 */
package com.dorvomex.mart.ui.activity.qr.show

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvomex.mart.R
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Response.qris.QrisMerchantQrResponse
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.BitmapUtil
import com.dorvomex.mart.support.util.DeviceUtil
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

/**
 * Shows the signed-in merchant's static QRIS code, which buyers scan to pay the merchant.
 */
class ShowQrActivity : AppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_qr)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.title_show_qr)
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        callMerchantQr()
    }

    private fun callMerchantQr() {
        showProgressDialog(getString(R.string.loading_message))
        OttofinAPI.qrisMerchantQr(this, object : ApiCallback<QrisMerchantQrResponse>() {
            override fun onResponseSuccess(body: QrisMerchantQrResponse?) {
                dismissProgressDialog()
                val data = body?.data
                // Both a 200 and a non-null qrString are needed, since displayQr encodes that
                // string; a 200 without it shows the server's message as an error.
                if (isSuccess200 && data?.qrString != null) {
                    displayQr(data)
                } else {
                    ErrorDialog(this@ShowQrActivity, this@ShowQrActivity, false, false, responseMessage, "")
                }
            }

            override fun onApiServiceFailed(throwable: Throwable) {
                dismissProgressDialog()
                // A transport failure dismisses the dialog and shows the shared API error.
                onApiResponseError()
            }
        })
    }

    private fun displayQr(data: QrisMerchantQrResponse.Data) {
        findViewById<TextView>(R.id.tvMerchantName).text = data.merchantName
        // The nmid is filled into the label_nmid format string.
        findViewById<TextView>(R.id.tvNmid).text = getString(R.string.label_nmid, data.nmid)
        // Width and height are both DeviceUtil.dpToPx(300), so the generated code is square.
        findViewById<ImageView>(R.id.ivQr).setImageBitmap(
            BitmapUtil.generateBitmap(
                data.qrString,
                BitmapUtil.FORMAT_QR_CODE,
                DeviceUtil.dpToPx(300),
                DeviceUtil.dpToPx(300)
            )
        )
    }
}
