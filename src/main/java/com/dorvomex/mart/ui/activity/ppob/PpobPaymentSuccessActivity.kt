/*
 * Builds the success screen from three extras and leaves for the dashboard on Done or Back. The
 * receipt JSON gives the message and the rows, and the parcelled payment gives the total. The
 * inquiry JSON is read only as the fallback for that total.
 */
package com.dorvomex.mart.ui.activity.ppob

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobPaymentDetailAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.google.gson.Gson

/**
 * The success screen of a payment: its message, the total paid and the receipt rows, from
 * "ppob_payment_success_data" (JSON), "ppob_payment_data" and "ppob_inquiry_data" (JSON). Done and
 * Back lead to the dashboard.
 */
class PpobPaymentSuccessActivity : AppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_payment_success)

        // A missing extra leaves the model null, and the defaults below then apply.
        val model = intent.getStringExtra("ppob_payment_success_data")?.let {
            Gson().fromJson(it, PpobOttoagPaymentResponseModel::class.java)
        }
        val payment = intent.getParcelableExtra<PpobPayment>("ppob_payment_data")
        val inquiry = intent.getStringExtra("ppob_inquiry_data")?.let {
            Gson().fromJson(it, PpobInquiryResponse::class.java)
        }

        // A receipt without a message shows the fixed success string instead.
        findViewById<TextView>(R.id.tvUiMsg).text = model?.data?.uimsg ?: getString(R.string.ppob_msg_payment_success)
        // The total paid is the payment's own; a caller without one passes the inquiry's text.
        findViewById<TextView>(R.id.tvTotal).text = payment?.totalPayment?.let { DataUtil.convertCurrency(it) }
            ?: inquiry?.data?.total ?: ""

        val rvReceipt = findViewById<RecyclerView>(R.id.rvReceipt)
        rvReceipt.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The rows come from the receipt's keyValueList; with no receipt the list is empty.
        rvReceipt.adapter = PpobPaymentDetailAdapter(this, model?.data?.keyValueList ?: listOf())

        // Done goes through onBackPressed, so both leave the same way.
        findViewById<TextView>(R.id.btnDone).setOnClickListener { onBackPressed() }
    }

    /**
     * Back never returns to the previous screen: it opens the dashboard with CLEAR_TOP, closing
     * the screens above it, and finishes this one.
     */
    override fun onBackPressed() {
        val intent = Intent(this, DashboardActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
