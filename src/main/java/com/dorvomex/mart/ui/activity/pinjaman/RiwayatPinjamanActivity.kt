/*
 * Shows the loan history by hosting a single JatuhTempoFragment. onCreate passes the fragment the
 * RIWAYAT flag and the client loan ID from the intent as fragment arguments. Back handling checks
 * which fragment is in the container: it either closes the activity or pops the back stack and
 * then opens DashboardActivity.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.activity.pinjaman.fragmentPinjamanBank.JatuhTempoFragment

class RiwayatPinjamanActivity : AppActivity() {

    var clientLoanID : String = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_riwayat_pinjaman)

        findViewById<LinearLayout>(R.id.btnToolbarRight).visibility = View.GONE
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.dana_talangan)
        intent?.extras?.let {
            // A missing CLIENT_LOAN_ID keeps the default value.
            clientLoanID = it.getString("CLIENT_LOAN_ID", clientLoanID) ?: clientLoanID
        }
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            finish()
        }

        val fragment = JatuhTempoFragment()
        val arguments = Bundle()
        // A missing RIWAYAT key defaults to "Y". If the intent has no extras at all, the safe call
        // yields null and null is stored.
        arguments.putString("RIWAYAT", intent?.extras?.getString("RIWAYAT","Y"))
        arguments.putString("CLIENT_LOAN_ID", clientLoanID)
        fragment.arguments = arguments
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(com.dorvomex.mart.R.id.fragmentContainer, fragment)
        // The transaction is added to the back stack, but onBackPressed finishes the activity
        // while JatuhTempoFragment is showing, so that entry is not popped from here.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()

    }

    override fun onBackPressed() {

        // The check looks at whatever fragment currently occupies fragmentContainer, which is
        // JatuhTempoFragment unless another transaction has replaced it.
        val currentFragment = supportFragmentManager.findFragmentById(com.dorvomex.mart.R.id.fragmentContainer)
        if (currentFragment is JatuhTempoFragment) {
            finish()
        } else {
            // When another fragment is in the container, the default back handling runs first. A
            // new DashboardActivity is then started and this activity is finished.
            super.onBackPressed()
            Intent(this, DashboardActivity::class.java).also {
                startActivity(it)
                finish()
            }
        }

    }

    override fun onDestroy() {
        // The event is recorded before super.onDestroy() runs, in the same way as the other loan
        // screens.
        SmartechHelper.trackEvent(this, "Application_close")
        super.onDestroy()
    }

}
