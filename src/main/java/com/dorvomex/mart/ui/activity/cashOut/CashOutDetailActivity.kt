/*
 * Shows the cash-out QR code for the response that CashOutSelectAmountActivity passes in, together
 * with the chosen amount and the merchant name, under a countdown. onCreate decodes the JSON extra
 * and sets the amount label, or hides it when no amount was sent. It then calls initView, which
 * starts the timer, and finally draws the QR when the response carries QR data. The timer closes
 * the activity when it runs out, and onDestroy cancels it.
 */
package com.dorvomex.mart.ui.activity.cashOut

import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.cashOut.CashOutInputResponse
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.BitmapUtil
import com.dorvomex.mart.support.util.DeviceUtil
import com.dorvomex.mart.support.util.invisible
import com.dorvomex.mart.ui.activity.AppActivity
import kotlinx.android.synthetic.main.activity_cash_out_detail.*
import java.util.concurrent.TimeUnit

class CashOutDetailActivity : AppActivity() {

    var cashOutInputResponse: CashOutInputResponse? = null
    /**
     * Holds the same string as CashOutSelectAmountActivity.KEY_CASH_OUT_AMOUNT, so the amount the
     * sender puts in the intent is found here.
     */
    val KEY_CASH_OUT_AMOUNT = "cash_input_amount"
    var amount: String? = null
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_out_detail)

        if (intent.hasExtra(CashOutSelectAmountActivity.KEY_CASH_OUT_INPUT_DATA)) {
            // The extra is the JSON that cashOutGenerateQrSuccess writes with Gson, and it is read
            // back into the same type.
            cashOutInputResponse = Gson().fromJson(
                intent.getStringExtra(CashOutSelectAmountActivity.KEY_CASH_OUT_INPUT_DATA),
                CashOutInputResponse::class.java
            )
        }

        if (intent.hasExtra(KEY_CASH_OUT_AMOUNT)) {
            amount = intent.getStringExtra(KEY_CASH_OUT_AMOUNT)
            tvNmid.text = amount
        } else {
            tvNmid.invisible()
        }
        initView()

        // The QR is drawn only when the response, its data and qrdata are all non-null; otherwise
        // ivQr keeps what the layout gives it.
        cashOutInputResponse?.let { it.data?.qrdata?.let { qrData -> displayQr(qrData) } }


    }

    private fun initView() {
        tvMerchantName.text = SessionManager.getPrefLogin().name
        startTimer()
    }

    private fun displayQr(qrContent: String) {
        // Renders a square bitmap of 300 dp per side, converted to pixels for the current device.
        ivQr.setImageBitmap(
            BitmapUtil.generateBitmap(
                qrContent,
                BitmapUtil.FORMAT_QR_CODE,
                DeviceUtil.dpToPx(300),
                DeviceUtil.dpToPx(300)
            )
        )
    }

    // The QR expires after five minutes; the activity closes when the countdown ends
    private fun startTimer() {
        // Runs for 300000 ms and ticks every 1000 ms, so the label is redrawn about once a second.
        countDownTimer = object : CountDownTimer(300000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvExpired.setTextColor(ContextCompat.getColor(this@CashOutDetailActivity, R.color.ocean_blue))
                // Shows whole minutes and then the seconds left over. For example, 125000 ms gives
                // 2 minutes and 125 − 120 = 5 seconds, which prints as "02 : 05".
                val hms = String.format(
                    "%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                    )
                )
                tvExpired.text = "Waktu Anda tersisa $hms"
            }

            override fun onFinish() {
                finish()
            }
        }.start()
    }

    override fun onDestroy() {
        // Cancelling the timer stops later onTick calls from touching the views and stops onFinish
        // from calling finish after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

}
