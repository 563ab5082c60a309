/*
 * Builds a screen with a toolbar title, a back button, and a ViewPager whose pages come from
 * BayarPesananAdapter. A TabLayout mirrors those pages. What the back button does depends on the
 * "fromgrosir" extra in the launching intent.
 */
package id.aldelio.oasis.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.BayarPesananAdapter

class BayarPesananActivity : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bayar_pesanan)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(com.dorvomex.mart.R.string.text_pay_order)

        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            // The extra defaults to false when absent. When it is true, DashboardActivity is
            // started with CLEAR_TOP, so any activities above an existing dashboard are removed.
            // Otherwise this acts like the system back.
            if (intent.getBooleanExtra("fromgrosir", false)) {
                // This local intent shadows the activity's intent only inside this branch, after
                // the extra has already been read.
                val intent = Intent(this, DashboardActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            } else {
                onBackPressed()
            }

        }

        val mPager: ViewPager = findViewById<View>(R.id.viewpager) as ViewPager
        val mAdapter = BayarPesananAdapter(supportFragmentManager, this)
        mPager.adapter = mAdapter

        val tabLayout: TabLayout = findViewById(R.id.viewpagertab)
        // Creates one tab per adapter page, titled from the adapter, and keeps the selected tab
        // and the swiped page in step.
        tabLayout.setupWithViewPager(mPager)
    }
}
