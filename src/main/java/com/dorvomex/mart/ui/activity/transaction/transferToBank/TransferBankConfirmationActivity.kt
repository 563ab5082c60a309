package com.dorvomex.mart.ui.activity.transaction.transferToBank

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.ui.activity.AppActivity

/**
 * Summary of a transfer of the merchant's balance to a bank before it is sent: the amount
 * ("amount") and the kind of transfer (KEY_TRANSACTION_TYPE).
 */
class TransferBankConfirmationActivity : AppActivity() {

    /** Kinds of transfer to a bank; AJ moves the QRIS turnover (omzet) out. */
    enum class TRANSACTION_TYPE {
        AJ
    }

    companion object {
        const val KEY_TRANSACTION_TYPE = "transaction_type"
        const val KEY_AMOUNT = "amount"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_bank_confirmation)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.title_withdraw_confirmation)
        findViewById<View>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvTransferAmount).text =
            DataUtil.convertCurrency(intent.getLongExtra(KEY_AMOUNT, 0L))
        findViewById<TextView>(R.id.tvTransferType).text =
            (intent.getSerializableExtra(KEY_TRANSACTION_TYPE) as? TRANSACTION_TYPE)?.name ?: "-"
    }
}
