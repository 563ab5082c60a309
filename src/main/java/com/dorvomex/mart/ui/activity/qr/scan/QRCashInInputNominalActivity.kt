/*
 * Takes a cash-in amount typed by the user and checks that it lies between 10000 and 2000000. If
 * it does, the amount is sent on to QRPaymentConfirmationActivity. The inquiry object arrives in
 * the launching intent under "cashInDataInquiry". It gets its amount from the input and is passed
 * on under the same key, together with the "CICO_NAME" toolbar title. The Next button only checks
 * the amount when CheckConnectionStrength.getIsConnect() is true; otherwise it calls
 * getWordingConnection.
 */
package com.dorvomex.mart.ui.activity.qr.scan

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.CashInInquiryData
import com.dorvomex.mart.support.util.CheckConnectionStrength
import com.dorvomex.mart.ui.component.CustomButton
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

class QRCashInInputNominalActivity : AppCompatActivity() {

    /**
     * Read from the intent in onCreate and null if the extra is absent, in which case the safe
     * call below leaves it unset.
     */
    private var inquiryData: CashInInquiryData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_cash_in_input_nominal)

        findViewById<TextView>(R.id.tvToolbarTitle).text = intent.getStringExtra("CICO_NAME")

        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { finish() }

        findViewById<LinearLayout>(R.id.btnToolbarRightSignal).visibility = View.VISIBLE
        // API 23 (M) and above use one signal helper, older devices use the other; both update the
        // same toolbar icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CheckConnectionStrength.cekInternetHandler(applicationContext, findViewById<ImageView>(R.id.imgToolbarRightSignal))
        } else {
            CheckConnectionStrength.cekInternetHandlerLowerAPI(applicationContext, findViewById<ImageView>(R.id.imgToolbarRightSignal))
        }
        inquiryData = intent.getParcelableExtra("cashInDataInquiry")
        findViewById<CustomButton>(R.id.btnNext).setOnClickListener {
            if (CheckConnectionStrength.getIsConnect()) {

                // Removes every non-digit character, so "Rp 15.000" becomes "15000" before any
                // range check.
                val amount = findViewById<EditText>(R.id.myCurrencyEditText).text.toString().filter { it.isDigit() }
                if ((amount != "") && (amount.toDouble() >= 10000) && (amount.toDouble() <= 2000000)) {

                    // The amount is written into the same object that is put into the next intent.
                    with(inquiryData) { this?.amount = amount.toInt() }

                    val go = Intent(this@QRCashInInputNominalActivity, QRPaymentConfirmationActivity::class.java)
                    go.putExtra("CICO_NAME", intent.getStringExtra("CICO_NAME"))
                    go.putExtra("cashInDataInquiry", inquiryData)
                    startActivity(go)

                } else {
                    // Input below 10000 gets the minimum message, above 2000000 the maximum
                    // message, and empty input falls through to the last dialog asking for an
                    // amount.
                    if ((amount != "") && (amount.toDouble() < 10000)) {
                        ErrorDialog(this@QRCashInInputNominalActivity, this@QRCashInInputNominalActivity,
                                false, false, "Nilai Transaksi Kurang Dari Batas Minimum", "")
                    } else if ((amount != "") && (amount.toDouble() > 2000000)) {
                        ErrorDialog(this@QRCashInInputNominalActivity, this@QRCashInInputNominalActivity,
                                false, false, "Nilai Transaksi Lebih Dari Batas Maksimal", "")
                    } else {
                        ErrorDialog(this@QRCashInInputNominalActivity, this@QRCashInInputNominalActivity,
                                false, false, "Mohon Input Nilai Nominal", "")
                    }
                }

            } else {
                CheckConnectionStrength.getWordingConnection(applicationContext)
            }

        }
    }
}
