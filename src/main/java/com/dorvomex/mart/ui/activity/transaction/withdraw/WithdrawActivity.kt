/*
 * Reads the balance saved in preferences and shows it; on Next it checks the typed amount before
 * opening TransferBankConfirmationActivity. The is_from_omzet extra picks which saved value is
 * read. The transfer kind comes from this activity's own intent and is passed on unchanged.
 */
package com.dorvomex.mart.ui.activity.transaction.withdraw

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.pref.Pref
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.transaction.transferToBank.TransferBankConfirmationActivity

/**
 * Withdrawal of the merchant's balance to a bank: shows the last known turnover ("is_from_omzet")
 * or deposit balance, takes an amount of at least 1 and at most that balance, and passes it with
 * the transfer kind (KEY_TRANSACTION_TYPE) on to the confirmation.
 */
class WithdrawActivity : AppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.title_withdraw)
        findViewById<View>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }

        val key = if (intent.getBooleanExtra("is_from_omzet", false)) "pref_last_omzet" else "pref_last_balance"
        // Any exception while reading or parsing the saved value gives a balance of 0, so every
        // positive amount then fails the over-balance check.
        val balance = try {
            DataUtil.getDigit(Pref.getPreference().getString(key)).toLong()
        } catch (e: Exception) {
            0L
        }
        findViewById<TextView>(R.id.tvWithdrawBalance).text = DataUtil.convertCurrency(balance)

        findViewById<View>(R.id.btnWithdrawNext).setOnClickListener {
            // Text that is not a whole number, including empty text or a value beyond Long's
            // range, becomes 0 and so gets the empty-amount message.
            val amount = findViewById<EditText>(R.id.etWithdrawAmount).text.toString().toLongOrNull() ?: 0L
            // With a balance of 50000: 0 or blank shows the empty message, 60000 shows the over
            // message, and 50000 goes on.
            when {
                amount <= 0L -> Toast.makeText(this, R.string.msg_withdraw_amount_empty, Toast.LENGTH_SHORT).show()
                amount > balance -> Toast.makeText(this, R.string.msg_withdraw_amount_over, Toast.LENGTH_SHORT).show()
                else -> {
                    val next = Intent(this, TransferBankConfirmationActivity::class.java)
                    next.putExtra(TransferBankConfirmationActivity.KEY_AMOUNT, amount)
                    // When the caller gave no kind, this passes null on, and the confirmation then
                    // shows "-".
                    next.putExtra(
                        TransferBankConfirmationActivity.KEY_TRANSACTION_TYPE,
                        intent.getSerializableExtra(TransferBankConfirmationActivity.KEY_TRANSACTION_TYPE)
                    )
                    startActivity(next)
                }
            }
        }
    }
}
