/*
 * Shows the receipt of a Bogasari payment from the "payment" parcelable extra: its rrn as the
 * order number and its amount as currency. Both the close button and the back key go to the
 * dashboard.
 */
package com.dorvomex.mart.ui.activity.bogasari

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariInquiryData
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.component.LazyTextview

class BogasariTPActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bogasari_tp)
        initContent()
    }

    override fun onBackPressed() {
        val dashboardIntent = Intent(this, DashboardActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the existing task, so the dashboard becomes its only
        // activity.
        dashboardIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(dashboardIntent)
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun initContent() {
        // If the extra is missing, the safe calls below pass null to the order number text and to
        // convertCurrency.
        val payment = intent.getParcelableExtra<BogasariInquiryData>("payment")

        findViewById<LazyTextview>(R.id.orderNo).text = payment?.rrn

        findViewById<LazyTextview>(R.id.total).text = DataUtil.convertCurrency(payment?.amount)
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            onBackPressed()
        }
    }
}
