/*
 * Shows order history as tabs over a ViewPager, under a toolbar with a title and a back button.
 * onCreate sets the layout and creates the presenter, passing the activity as both Context and
 * view. It then runs initData, initView and displayTab in that order. tabActive must hold its
 * final value before displayTab runs, because that step gives it to the adapter and also selects
 * that tab.
 */
package id.aldelio.imp.ui.activity.history

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.dorvomex.mart.ui.activity.AppActivity

import id.aldelio.imp.R
import id.aldelio.imp.adapters.history.OrderHistoryViewpagerAdapter

class OrderHistoryImpActivity : AppActivity(), OrderHistoryView {

    private val TAG = javaClass.simpleName
    private var mPresenter: OrderHistoryPresenter? = null
    /**
     * Assigned only in displayTab; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPagerAdapter: OrderHistoryViewpagerAdapter
    /**
     * Index of the tab selected when the pager is built; 0 picks the first tab.
     */
    var tabActive: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_history_imp)

        mPresenter = OrderHistoryPresenterImpl(this, this)
        initData()
        initView()

        displayTab()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvToolbarTitle).text = "Status Pesanan"

        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            super.onBackPressed()
        }
    }

    private fun displayTab() {
        viewPagerAdapter = OrderHistoryViewpagerAdapter(supportFragmentManager, tabActive)
        findViewById<ViewPager>(R.id.viewPager).adapter = viewPagerAdapter
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be attached to the pager first.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById(R.id.viewPager))
        // getTabAt returns null for an index outside the tab count, and then no tab is selected
        // here.
        findViewById<TabLayout>(R.id.tabs).getTabAt(tabActive)?.select()
        // The first color is for unselected tab text and the second for the selected tab.
        findViewById<TabLayout>(R.id.tabs).setTabTextColors(resources.getColor(com.dorvomex.mart.R.color.grey), resources.getColor(com.dorvomex.mart.R.color.ocean_blue_4))
        findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<TabLayout>(R.id.tabs).setTabTextColors(resources.getColor(com.dorvomex.mart.R.color.grey), resources.getColor(com.dorvomex.mart.R.color.ocean_blue_4))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Keeps one page on each side of the current page alive.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 1
    }

    private fun initData() {
    }
}
