package com.dorvomex.mart.ui.activity.transaction.refund

import android.os.Bundle
import android.widget.TextView
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.activity.AppActivity

/**
 * The refund confirmation of a transaction, opened from its receipt with the reference number
 * (KEY_RRN): it shows the transaction that a refund would be asked for.
 */
class RefundConfirrmationActivity : AppActivity() {
    companion object {
        const val KEY_RRN = "rrn"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund_confirmation)
        findViewById<TextView>(R.id.tvRrn).text = intent.getStringExtra(KEY_RRN)
    }
}
