/*
 * Shows the user's balance for each source of funds as a list. onCreate fills the list with ten
 * blank placeholder rows and then asks the presenter for the source list. When displaySofList
 * arrives, the placeholders are replaced by one row per source plus a trailing OttoPoint row. Each
 * source row sends its own balance request, and the point SDK fills the last row. Balance replies
 * come back through getBalanceSuccess keyed by row index, so the order of mBalanceList must not
 * change while replies are pending. Tapping a row routes by its code to a screen, an external app
 * or a store page.
 */
package com.dorvomex.mart.ui.activity.profile.balance

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.base.response.BaseResponse

import com.facebook.shimmer.ShimmerFrameLayout
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalance
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.Sof
import com.dorvomex.mart.model.APIModel.Response.balance.BalancesItem
import com.dorvomex.mart.presenter.dao.OttoPointDaov2
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.support.util.SystemUtil
import com.dorvomex.mart.ui.Partials.adapter.BalanceAdapter
import com.dorvomex.mart.ui.actionView.HandleOttopointResultV2
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.Riwayat.HistoryTransactionListActivity
import com.dorvomex.mart.ui.activity.deposit.ottocash.WalletOttocashActivity

import retrofit2.Response

class BalanceActivity: AppActivity(), BalanceView {

    private var pointStatus: String? = null
    /**
     * Request type sent with the source-list call in callSofList.
     */
    val KEY_REQUEST_TYPE_BALANCE_SOF = "balance-sof"
    /**
     * Backing list shared by reference with every BalanceAdapter built here. Rows are changed in
     * place and then notified by index, so a row's index is what ties it to its pending balance
     * reply.
     */
    private val mBalanceList = mutableListOf<BalancesItem>()
    /**
     * Created in onCreate. Calls go through ?. and are skipped if it is absent.
     */
    var mPresenter: BalancePresenterImpl? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance)
        mPresenter = BalancePresenterImpl(this,this)
        initLocationPermission()
        initView()
        // Placeholders go up before the request so the list is not empty while it runs.
        // callSofList comes last because it needs mPresenter and the layout manager set up above.
        displaySofLoading()
        callSofList()
    }

    /**
     * Called only from displaySofList after the list is rebuilt. That method always appends the
     * OttoPoint row, so the list is never empty and size-1 is a valid index here.
     */
    private fun initPointSDK() {
        // The OttoPoint entry is always the last item of the list
        OttoPointDaov2.initOttoPoint(this@BalanceActivity, object: HandleOttopointResultV2(){
            override fun resultSuccess(br: BaseResponse?, response: Response<*>?) {
                mBalanceList[mBalanceList.size-1].let {
                    // A stored count above zero is shown as its plain number: 1500 becomes "1500"
                    // with balance 1500. Zero or less shows "-" with balance 0.
                    if(SessionManager.getOttopointPoint().toLong() > 0){
                        it.formattedBalance = "${SessionManager.getOttopointPoint()}"
                        it.balance = SessionManager.getOttopointPoint().toLong()
                    }else{
                        it.formattedBalance = "-"
                        it.balance = 0
                    }
                    // Keeps the row routed to openOttoPoin in sofSelected.
                    it.code = "OTTOPOINT"
                    it.loaded = true
                }
                // Only the last row is redrawn; the source rows are left as they are.
                findViewById<RecyclerView>(R.id.rvBalance).adapter?.notifyItemChanged(mBalanceList.size-1)
            }

            // On failure the row is marked answered with "-", and its balance stays at the 0 set
            // in displaySofList.
            override fun resultFailed(message: String?, responseCodeHttp: Int, metaCode: Int) {
                mBalanceList[mBalanceList.size-1].let {
                    it.loaded = true
                    it.formattedBalance = "-"
                }
                findViewById<RecyclerView>(R.id.rvBalance).adapter?.notifyItemChanged(mBalanceList.size-1)
            }

        })
    }

    /**
     * Sets the toolbar title, makes the back arrow finish the screen and gives the list a vertical
     * layout manager, which must exist before any adapter is attached.
     */
    override fun initView(){
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.label_saldo)
        findViewById<ImageView>(R.id.imgToolbarLeft).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.rvBalance).apply {
            layoutManager = LinearLayoutManager(this@BalanceActivity)
        }
    }

    /**
     * Ten blank BalancesItem rows stand in while the source list loads; displaySofList clears
     * them.
     */
    override fun displaySofLoading() {
        mBalanceList.add(BalancesItem())
        mBalanceList.add(BalancesItem())
        mBalanceList.add(BalancesItem())
        mBalanceList.add(BalancesItem())
        mBalanceList.add(BalancesItem())
        mBalanceList.add(BalancesItem())
        mBalanceList.add(BalancesItem())
        mBalanceList.add(BalancesItem())
        mBalanceList.add(BalancesItem())
        mBalanceList.add(BalancesItem())

        // No itemSelected callback is set on this adapter.
        val adapter = BalanceAdapter(this@BalanceActivity,mBalanceList)
        findViewById<RecyclerView>(R.id.rvBalance).adapter = adapter
    }

    /**
     * Rebuilds the list so that row i holds sofList[i], and its balance request carries i as
     * position. For example, three sources give rows 0 to 2 with requests for positions 0, 1 and
     * 2, and OttoPoint at row 3. A null sofList leaves only the OttoPoint row. isLoading is not
     * read.
     */
    override fun displaySofList(sofList: List<Sof>?, isLoading: Boolean) {
        // Removes the placeholders so the source indices start at 0.
        mBalanceList.clear()

        sofList?.forEachIndexed { index, sof ->
            mBalanceList.add(BalancesItem().apply {
                loaded = false
                code = sof.code
                name = sof.name
                balance = 0
                formattedBalance = ""
                logo = sof.logo
            })
            mPresenter?.callGetBalance(sof.code.toString(),sof.accountNo.toString(),index)
        }
        mBalanceList.add(BalancesItem().apply {
            name = "OttoPoint"
            code = "OTTOPOINT"
            balance = 0
            formattedBalance = "Rp0"
            loaded = false

        })
        // A new adapter replaces the placeholder one and wires taps to sofSelected.
        val adapter = BalanceAdapter(this@BalanceActivity,mBalanceList)
        adapter.itemSelected = { item, position ->
            sofSelected(item,position)
        }
        findViewById<RecyclerView>(R.id.rvBalance).adapter = adapter
        hideShimmer()
        // Runs after the OttoPoint row exists and the adapter is attached, since its callbacks
        // index and notify that row.
        initPointSDK()
    }

    /**
     * Routes by row code; a code not listed here does nothing. "DP" and "SALDO" open the same
     * history screen on tab 1 and tab 0 respectively.
     */
    override fun sofSelected(item: BalancesItem,position:Int) {
        when(item.code){
            "OTTOPOINT" -> {
                openOttoPoin()
            }
            "BI" -> {
                gotoBinaApp()
            }
            "DP" ->{
                SmartechHelper.trackEvent(this@BalanceActivity,"Profile_saldo_lainnya_deposit")
                val intent = Intent(this@BalanceActivity, HistoryTransactionListActivity::class.java)
                intent.putExtra("selected_tab",1)
                intent.putExtra("ISHIDETAB",false)
                startActivity(intent)
            }
            "OC" ->{
                SmartechHelper.trackEvent(this@BalanceActivity,"Profile_saldo_lainnya_ottocash")
                val intent = Intent(this@BalanceActivity, WalletOttocashActivity::class.java)
                startActivity(intent)
            }
            "SALDO" ->{
                SmartechHelper.trackEvent(this@BalanceActivity,"Profile_saldo_lainnya_omzet")
                val intent = Intent(this@BalanceActivity, HistoryTransactionListActivity::class.java)
                intent.putExtra("selected_tab",0)
                intent.putExtra("ISHIDETAB",false)
                startActivity(intent)
            }
        }
    }

    override fun hideShimmer() {
        findViewById<ShimmerFrameLayout>(R.id.shimmer).hideShimmer()
    }

    /**
     * position must be the index given in displaySofList. balance becomes null when the reply's
     * balance is null.
     */
    override fun getBalanceSuccess(sofBalance: SofBalance,position:Int) {
        mBalanceList[position].apply {
            loaded = true
            balance = sofBalance.balance?.toLong()
            formattedBalance = sofBalance.formattedBalance.toString()
        }
        findViewById<RecyclerView>(R.id.rvBalance).adapter?.notifyItemChanged(position)
    }

    private fun callSofList() {
        mPresenter?.callSofList(KEY_REQUEST_TYPE_BALANCE_SOF)
    }

    /**
     * Opens the point dashboard with the current location from getLongLat.
     */
    private fun openOttoPoin(){
        SmartechHelper.trackEvent(this@BalanceActivity,"Profile_saldo_lainnya_ottopoint")
        OttoPointDaov2.openOttopointDashboard(getLongLat(), this@BalanceActivity)
    }

    /**
     * Launches the installed app by package name. If the app is not installed, it opens the app's
     * store page through a market: link and falls back to a web link when nothing handles that
     * scheme. If the app is installed but has no launch intent, nothing happens.
     */
    private fun gotoBinaApp(){
        if (SystemUtil.isInstalled(this@BalanceActivity,"id.bankina.digital")){
            val mIntent: Intent? = packageManager.getLaunchIntentForPackage("id.bankina.digital")
            mIntent?.let {
                startActivity(it)
            }
        }else{
            try {
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                "market://details?id=" + "id.bankina.digital"
                        )
                        )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + "id.bankina.digital"
                        )
                        )
                )
            }
        }
    }
}
