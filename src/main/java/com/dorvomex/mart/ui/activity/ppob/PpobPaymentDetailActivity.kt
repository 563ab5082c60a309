/*
 * Renders a stored receipt from intent extras alone, without calling the server. onCreate parses
 * the receipt JSON once and uses it both for the message and for the rows. The status text comes
 * from a separate "status" extra. needToGoHome is read in onCreate and decides in onBackPressed
 * where Back leads.
 */
package com.dorvomex.mart.ui.activity.ppob

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobPaymentDetailAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity

/**
 * The receipt of one payment or history entry: its message, status and the key and value rows
 * passed as JSON in "ppob_payment_success_data". With "need_to_go_home" back leads to the
 * dashboard instead of the previous screen.
 */
class PpobPaymentDetailActivity : AppActivity() {

    private var needToGoHome = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_payment_detail)
        needToGoHome = intent.getBooleanExtra("need_to_go_home", false)

        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.title_transaction_detail)
        findViewById<View>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }

        // A missing extra gives a null model; the message is then empty and the list has no rows.
        val model = intent.getStringExtra("ppob_payment_success_data")?.let {
            Gson().fromJson(it, PpobOttoagPaymentResponseModel::class.java)
        }
        findViewById<TextView>(R.id.tvUiMsg).text = model?.data?.uimsg ?: ""
        // The status is its own extra, not a field of the receipt.
        findViewById<TextView>(R.id.tvPaymentStatus).text = intent.getStringExtra("status") ?: ""

        val rvReceipt = findViewById<RecyclerView>(R.id.rvReceipt)
        rvReceipt.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvReceipt.adapter = PpobPaymentDetailAdapter(this, model?.data?.keyValueList ?: listOf())
    }

    override fun onBackPressed() {
        if (needToGoHome) {
            val intent = Intent(this, DashboardActivity::class.java)
            // With CLEAR_TOP, a dashboard already in the task is brought forward and the screens
            // above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            // This receipt closes as well, so Back from the dashboard cannot return to it.
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
