/*
 * Shows the loan screens for one bank as tabs backed by a ViewPager. The bank and the client loan
 * ID are read from the intent in onCreate and then passed to ViewPagerAdapter together with the
 * bank's admin fee type and value. The toolbar subtitle shows the bank name, and the toolbar back
 * button runs the normal back handling.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListModel
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.pinjaman.ViewPagerAdapter.ViewPagerAdapter

class PinjamanBankActivity : AppActivity() {

    var viewPagerAdapter: ViewPagerAdapter? = null
    var clientLoanID : String = "0"
    /**
     * This field is set only when the BANK extra is present. Reading it at the adapter setup
     * without that extra throws UninitializedPropertyAccessException.
     */
    lateinit var bank: BankListModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pinjaman_bank)

        findViewById<LinearLayout>(R.id.btnToolbarRight).visibility = View.GONE
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.dana_talangan)

        intent.extras?.let {
            val tmp = it.getSerializable("BANK")
            // A missing CLIENT_LOAN_ID keeps the default "0".
            clientLoanID = it.getString("CLIENT_LOAN_ID", clientLoanID) ?: clientLoanID
            tmp?.let {
                // The unchecked cast needs the BANK extra to be a BankListModel; any other
                // Serializable throws ClassCastException.
                bank = tmp as BankListModel
                findViewById<TextView>(R.id.tvToolbarSubTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvToolbarSubTitle).text = bank.bankName
            }
        }

        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }

        // clientLoanID has to be read before this line, because the adapter receives its value
        // here and not a reference to the field.
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager, clientLoanID, bank.adminFeeType, bank.adminFeeValue)
        findViewById<ViewPager>(R.id.viewPager).adapter = viewPagerAdapter
        // setupWithViewPager creates the tabs from the adapter's pages and keeps the selected tab
        // and the visible page in step.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))

    }

    override fun onDestroy() {
        SmartechHelper.trackEvent(this, "Application_close")
        super.onDestroy()
    }

}
