/*
 * Sets up the screen titled from text_order_history. A ViewPager gets its pages from
 * HistoryOasisAdapter, and a TabLayout is bound to that pager. The toolbar back button either
 * returns to the dashboard or acts as the normal back, depending on the launching intent's
 * "fromgrosir" extra.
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
import id.aldelio.oasis.adapters.HistoryOasisAdapter

class GrosirCheckStatusActivity : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grosir_check_status)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(com.dorvomex.mart.R.string.text_order_history)

        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            // A missing extra counts as false. When it is true, DashboardActivity is brought up
            // with CLEAR_TOP, dropping activities stacked above an existing dashboard. Otherwise
            // the call falls through to onBackPressed.
            if (intent.getBooleanExtra("fromgrosir", false)) {
                val intent = Intent(this, DashboardActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            } else {
                onBackPressed()
            }
        }

        val mPager: ViewPager = findViewById<View>(R.id.viewpager) as ViewPager
        // The adapter is given the support fragment manager, which hosts the page fragments.
        val mAdapter = HistoryOasisAdapter(supportFragmentManager, this)
        mPager.adapter = mAdapter

        val tabLayout: TabLayout = findViewById(R.id.viewpagertab)
        // Tabs are built from the adapter's pages and titles and stay in step with swipes.
        tabLayout.setupWithViewPager(mPager)
    }
}
