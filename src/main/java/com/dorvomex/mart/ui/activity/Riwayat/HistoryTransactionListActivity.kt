/*
 * Runs the transaction-history screen. It reads the starting tab and back behaviour from intent
 * extras, fetches balances in the background, and shows one of two history fragments in separate
 * containers. onCreate reads the extras before calling init, which starts the balance request and
 * builds the tabs through displayTab. The balance result comes back through onApiResponseCallback,
 * matched by KEY_GET_BALANCE, and is saved to Pref as strings. Each tab change goes through
 * tabSelected, which adds a fragment the first time its tab is opened and afterwards only switches
 * which container is visible.
 */
package com.dorvomex.mart.ui.activity.Riwayat

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse

import com.google.android.material.tabs.TabLayout
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.balance.BalanceResponse
import com.dorvomex.mart.presenter.dao.OCBIDao
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.pref.Pref
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.Riwayat.Fragment.HistoryDepositeFragment
import com.dorvomex.mart.ui.activity.Riwayat.Fragment.HistoryQRISFragment
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.activity.pinjaman.ViewPagerAdapter.HistoryTransactionListViewPagerAdapter
import com.dorvomex.mart.ui.component.dialog.Popup

import kotlinx.android.synthetic.main.activity_history_transaction_list.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Response

class HistoryTransactionListActivity : AppActivity() {
    val TAG: String = HistoryTransactionListActivity::class.java.simpleName
    lateinit var viewPagerAdapter: HistoryTransactionListViewPagerAdapter

    var isHideTab: Boolean = false
    var isBackHome: Boolean = false
    var tabActive = 0
    /**
     * Request code given to BaseDao so that onApiResponseCallback can recognise the balance
     * response among other callbacks.
     */
    val KEY_GET_BALANCE = 100

    /**
     * Set by loadFragment so each fragment is added only once; position 0 uses the omzet flag and
     * every other position uses the deposit flag.
     */
    var isOmzetPageLoaded: Boolean = false
    var isDepositPageLoaded: Boolean = false

    companion object {
        const val KEY_IS_FROM_DEPOSIT = "is_from_deposit"
        const val KEY_IS_FROM_OMZET = "is_from_omzet"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_transaction_list)
        // Extras must be read before init, because init and displayTab depend on tabActive and
        // isBackHome; a missing key leaves 0 or false.
        intent.extras?.let {
            tabActive = it.getInt("selected_tab")
            isHideTab = it.getBoolean("ISHIDETAB")
            isBackHome = it.getBoolean("ISBACKHOME")
        }
        init()
    }

    fun init() {
        btnToolbarRight.visibility = View.GONE
        tvToolbarTitle.text = getString(R.string.text_history_transaction)
        btnToolbarBack.setOnClickListener {
            if (isBackHome) {
                backToHome()
            } else {
                onBackPressed()
            }
        }
        if (isHideTab) {
            btnToolbarRight.visibility = View.GONE
        } else {
            btnToolbarRight.visibility = View.GONE
        }
        // The request starts on a GlobalScope coroutine, and any exception thrown while starting
        // it is only printed. The actual result arrives later through onApiResponseCallback.
        GlobalScope.launch {
            try {
                getBalance()
            } catch (exc: Exception) {
                exc.printStackTrace()
            }
        }
        displayTab()
    }

    override fun onBackPressed() {
        if (isBackHome) {
            backToHome()
        } else {
            super.onBackPressed()
        }
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(br, responseCode, response)
        if (response != null && response.isSuccessful) {
            // The response is first checked as BaseResponseModel. A meta code of 200 counts as
            // success, and only then is it cast to BalanceResponse.
            if (responseCode == KEY_GET_BALANCE) {
                if((br as BaseResponseModel).meta.code == 200) {
                    val balanceResponse = br as BalanceResponse
                    getBalanceSuccess(balanceResponse)
                } else {
                    // On any other meta code, a popup that cannot be dismissed shows the server
                    // message, and its Ok button sends the balance request again.
                    val pop = Popup()
                    pop.title = br.meta.message
                    pop.hideBtnClose = false
                    pop.hideBtnNegative = true
                    pop.positiveButton = "Ok"
                    pop.imagePopupLogo = R.drawable.failed
                    pop.positiveAction = {
                        getBalance()
                    }
                    pop.isCancelable = false
                    // The dialog is shown only while the activity is neither finishing nor
                    // destroyed.
                    if (!(isDestroyed || isFinishing)) {
                        pop.singleShow(supportFragmentManager, "ErrorDialog")
                    }
                }
            }


        }
    }

    private fun getBalanceSuccess(balanceResponse: BalanceResponse) {
        // If data or balances is null, nothing is stored. Names are compared ignoring case, so
        // "Omzet" goes to pref_last_omzet and "DEPOSIT" goes to pref_last_balance, while other
        // names are skipped. A null balance value is stored as the string "null".
        balanceResponse.data?.let {
            it.balances?.let { balances ->
                for(balance in balances) {
                    if (balance?.name.equals("omzet", ignoreCase = true)) {
                        Pref.getPreference().putString("pref_last_omzet",balance?.balance.toString())
                    } else if (balance?.name.equals("deposit", ignoreCase = true)) {
                        Pref.getPreference().putString("pref_last_balance",balance?.balance.toString())
                    }
                }
            }
        }
    }

    /**
     * Every failure message is passed to onApiResponseError and not used any further.
     */
    protected fun onApiFailureCallback(message: String?) {
        onApiResponseError()
    }

    private fun getBalance() {
        // The callback comes from BaseDao bound to KEY_GET_BALANCE, which is why the response
        // reaches onApiResponseCallback with that code.
        OCBIDao(this).getBalanceV2(
            BaseDao.getInstance(this, KEY_GET_BALANCE).callback
        )
    }

    private fun displayTab() {
        viewPagerAdapter =
            HistoryTransactionListViewPagerAdapter(
                supportFragmentManager,
                tabActive
            )
        viewPager.adapter = viewPagerAdapter
        tabs.setupWithViewPager(viewPager)
        // The initial tab is selected before either listener below is added, so this selection
        // fires no listener. That is why tabSelected(tabActive) is called explicitly at the end.
        tabs.getTabAt(tabActive)?.select()
        progress_bar.visibility = View.GONE
        tabs.setTabTextColors(
            resources.getColor(R.color.grey),
            resources.getColor(R.color.ocean_blue_4)
        )
        // This listener only resets the tab text colours and keeps the right toolbar button hidden
        // on every position.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val posisi = tab.position
                tabs.setTabTextColors(
                    resources.getColor(R.color.grey),
                    resources.getColor(R.color.ocean_blue_4)
                )
                when (posisi) {
                    2, 3 -> {
                        btnToolbarRight.visibility = View.GONE
                    }
                    else -> {
                        btnToolbarRight.visibility = View.GONE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                when (tab?.position ?: 0) {
                    2, 3 -> {
                        btnToolbarRight.visibility = View.GONE
                    }
                    else -> {
                        btnToolbarRight.visibility = View.GONE
                    }
                }
            }
        })

        // This second listener drives the fragment switching for every later tab change.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tabSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })

        // Shows the starting fragment, since the listeners above missed the initial selection.
        tabSelected(tabActive)
    }

    private fun tabSelected(position: Int) {
        // Any position other than 0 counts as the deposit page; for example, tabActive 2 loads
        // HistoryDepositeFragment.
        val loaded = if (position == 0) {
            isOmzetPageLoaded
        } else {
            isDepositPageLoaded
        }
        if (loaded) {
            showFragment(position)
        } else {
            loadFragment(position)
        }
    }

    private fun loadFragment(position: Int) {
        val fragment: Fragment
        val containerId: Int
        if (position == 0) {
            isOmzetPageLoaded = true
            containerId = com.dorvomex.mart.R.id.fragment_container_omzet
            fragment = HistoryQRISFragment()
        } else {
            isDepositPageLoaded = true
            containerId = com.dorvomex.mart.R.id.fragment_container_deposit
            fragment = HistoryDepositeFragment()
        }


        // The add is committed asynchronously with fade animations, while showFragment switches
        // the container visibility right away.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )

        transaction.add(containerId, fragment)
        transaction.commit()
        showFragment(position)
    }

    private fun showFragment(position: Int) {
        // Only container visibility changes, so both fragments stay added and keep their state
        // once each has been loaded.
        if (position == 0) {
            fragment_container_omzet.visible()
            fragment_container_deposit.gone()
        } else {
            fragment_container_omzet.gone()
            fragment_container_deposit.visible()
        }
    }


    private fun backToHome() {
        val intent = Intent(this, DashboardActivity::class.java)
        // CLEAR_TOP removes the activities above an existing DashboardActivity in the task and
        // brings the dashboard to the front.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        startActivity(intent)
    }
}
