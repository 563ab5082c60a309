/*
 * Shows a paged transaction history list and loads each page either from TransactionDao's omzet
 * history or from WalletDao's wallet history, depending on isFromOmzet. Both requests carry
 * response code 222, so onApiResponseCallback and onApiFailureCallback end the loading state the
 * same way for either source, and displayHistory either replaces or extends listQris and then
 * advances mPage. Scrolling to the bottom, pulling to refresh and applying a filter all call
 * getHistory again. mIsLoading and mNomoreData keep those calls from asking for a page that is
 * already in flight or that lies past the end. The filter callbacks rewrite the shared date,
 * payment-method and transaction-type fields and then restart from page 1.
 */
package com.dorvomex.mart.ui.activity.Riwayat.Fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse

import cl.jesualex.stooltip.Position
import cl.jesualex.stooltip.Tooltip

import com.github.ybq.android.spinkit.SpinKitView
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.PaymentData
import com.dorvomex.mart.model.APIModel.Misc.history.OmzetHistory
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.history.OmzetHistoryResponse
import com.dorvomex.mart.model.APIModel.Response.olshop.OlshopInformationResponse
import com.dorvomex.mart.model.localmodel.omzet.OmzetFilter
import com.dorvomex.mart.presenter.dao.TransactionDao
import com.dorvomex.mart.presenter.dao.WalletDao
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.DateUtil
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.pref.Pref
import com.dorvomex.mart.ui.Partials.adapter.omzet.OmzetHistoryAdapter
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentDetailActivity
import com.dorvomex.mart.ui.activity.transaction.balance.SetupReceiptDetail
import com.dorvomex.mart.ui.activity.transaction.transferToBank.TransferBankConfirmationActivity
import com.dorvomex.mart.ui.activity.transaction.withdraw.WithdrawActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.fragment.AppFragment
import com.dorvomex.mart.ui.fragment.transaction.balance.DepositFilterFragment
import com.dorvomex.mart.ui.fragment.transaction.balance.OmzetFilterFragment

import retrofit2.Response

/**
 * Registers itself as the swipe-refresh listener, but swipe refresh stays disabled until the first
 * history request ends, whether it succeeds or fails.
 */
class HistoryQRISFragment : AppFragment(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var rootView: View
    lateinit var historyListAdapter: OmzetHistoryAdapter
    lateinit var nestedScrollView: NestedScrollView
    lateinit var rvList: RecyclerView
    lateinit var tvNominal: TextView
    lateinit var progressbar: ProgressBar
    lateinit var spinkit: SpinKitView
    lateinit var emptyLayout: LinearLayout
    lateinit var btnFilter: LinearLayout
    lateinit var lnTransfer: LinearLayout
    lateinit var imgInfo: ImageView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var tooltip: Tooltip

    /**
     * One instance of each filter dialog is created with the fragment and is shown again every
     * time showFilterDialog runs.
     */
    val mOmzetFilterFragment = OmzetFilterFragment()
    val mDepositFilterFragment = DepositFilterFragment()

    /**
     * Chooses both the DAO in getHistory and the filter dialog in showFilterDialog; it defaults to
     * omzet and is a public var.
     */
    var isFromOmzet = true

    /**
     * Set true when a request starts and false when it finishes, and it gates scroll-triggered
     * loads.
     */
    private var mIsLoading = false
    /**
     * Set by displayHistory once a page signals the end, and reset to false whenever paging
     * restarts at page 1.
     */
    private var mNomoreData = false
    private var mLimit = 10
    /**
     * One-based page index, which displayHistory increments after each page it shows.
     */
    private var mPage = 1
    /**
     * These query fields stay empty until a filter callback assigns them, and they are sent
     * unchanged with every later request.
     */
    private var mDateFrom = ""
    private var mDateTo = ""
    private var mPaymentMethod = ""
    private var mTransactionType = ""

    /**
     * The adapter is built directly on this list, so clearing or adding to it changes what the
     * RecyclerView shows once it is notified.
     */
    var listQris = mutableListOf<OmzetHistory>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_history_qris, container, false)
        tvNominal = rootView.findViewById(com.dorvomex.mart.R.id.tvNominalPinjaman)
        progressbar = rootView.findViewById(com.dorvomex.mart.R.id.progress_bar)
        nestedScrollView = rootView.findViewById(com.dorvomex.mart.R.id.nestedScrollView)
        rvList = rootView.findViewById(com.dorvomex.mart.R.id.rv_history)
        spinkit = rootView.findViewById(com.dorvomex.mart.R.id.spinKit)
        emptyLayout = rootView.findViewById(com.dorvomex.mart.R.id.emptyLayout)
        btnFilter = rootView.findViewById(com.dorvomex.mart.R.id.btnFilter)
        lnTransfer = rootView.findViewById(com.dorvomex.mart.R.id.lnTransfer)
        imgInfo = rootView.findViewById(com.dorvomex.mart.R.id.imgInfo)
        swipeRefresh = rootView.findViewById(com.dorvomex.mart.R.id.swipeRefresh)

        setupToolTip()

        btnFilter.setOnClickListener {
            showFilterDialog()
        }
        initRecyclerview()
        // The first page is still loading, so only the progress bar is visible.
        progressbar.visibility = View.VISIBLE
        rvList.visibility = View.GONE
        emptyLayout.visibility = View.GONE




        // Opens the withdraw screen marked as coming from omzet, with transaction type AJ.
        lnTransfer.setOnClickListener {
            val intent = Intent(context, WithdrawActivity::class.java)
            intent.putExtra("is_from_omzet", true)
            intent.putExtra(
                TransferBankConfirmationActivity.KEY_TRANSACTION_TYPE,
                TransferBankConfirmationActivity.TRANSACTION_TYPE.AJ
            )
            startActivity(intent)
        }
        swipeRefresh.setOnRefreshListener(this)
        // Both response callbacks turn this back on once the first request ends, so a pull cannot
        // start a second load during it.
        swipeRefresh.isEnabled = false
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var omzet = try {
            DataUtil.convertCurrency(DataUtil.getDigit(Pref.getPreference().getString("pref_last_omzet"))).replace("Rp",
                "")
        } catch (e: Exception) {
            e.printStackTrace()
            "-"
        }
        tvNominal.text = "Rp $omzet"
        // Starts from an empty list and page 1 each time the view is created, before requesting
        // the first page.
        listQris = mutableListOf()
        mPage = 1
        mNomoreData = false
        progressbar.visibility = View.VISIBLE
        rvList.visibility = View.GONE
        emptyLayout.visibility = View.GONE
        getHistory()
        SmartechHelper.trackEvent(activity, "Dashboard_Omzet")
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Wraps the row's message and its omzet receipt lines in a PpobOttoagPaymentResponseModel and
     * sends it as JSON, so the PPOB payment detail screen can render it; context!! requires the
     * fragment to be attached.
     */
    private fun historySelected(item: OmzetHistory, position: Int) {
        val historyResponseModel = PpobOttoagPaymentResponseModel()
        val paymentData = PaymentData()
        paymentData.uimsg = item.uiMsg
        paymentData.keyValueList = SetupReceiptDetail().getOmzetReceipt(context!!,item)
        historyResponseModel.data = paymentData
        var intent = Intent(activity, PpobPaymentDetailActivity::class.java)
        intent.putExtra(
            "ppob_payment_success_data",
            Gson().toJson(historyResponseModel)
        )
        intent.putExtra("status",
            item.status)
        intent.putExtra("reference_number", item.no_resi)
        intent.putExtra("partner_id", item.partner_customer_id)
        intent.putExtra("is_from_omzet", true)
        startActivity(intent)
    }

    /**
     * Marks loading before dispatching; note that the omzet call takes limit before page, while
     * the wallet call takes page before limit.
     */
    private fun getHistory() {
        mIsLoading = true
        if (isFromOmzet) {

            TransactionDao(this).getOmsetHistory(
                mDateFrom, mDateTo, mPaymentMethod, mTransactionType, mLimit, mPage
                , BaseDao.getInstance(this, 222).callback
            )
        } else {
            WalletDao(this).getWalletHistory(
                mDateFrom,
                mDateTo,
                mPage,
                mLimit,
                mTransactionType,
                BaseDao.getInstance(this, 222).callback
            )
        }
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(br, responseCode, response)
        // Null or unsuccessful HTTP responses end the history loading state and return here.
        if (response == null || !response.isSuccessful()) {
            if (responseCode == 222) {
                mIsLoading = false
                swipeRefresh.isEnabled = true
                swipeRefresh.isRefreshing = false
                progressbar.visibility = View.GONE
            }
            return
        }
        // Only code 222, the history requests, gets its loading UI cleared here; code 1 is handled
        // on its own below.
        when (responseCode) {
            222 -> {
                swipeRefresh.isEnabled = true
                swipeRefresh.isRefreshing = false
                mIsLoading = false
                progressbar.visibility = View.GONE
                // meta.code 200 leads to displaying rows and 400 shows the server message in an
                // ErrorDialog; any other code only ends loading.
                val model = br as BaseResponseModel
                if (model.meta.code == 200) {
                    // Any code-222 body is read as OmzetHistoryResponse, whichever DAO made the
                    // request.
                    val response = br as OmzetHistoryResponse
                    if (response?.data != null) {
                        progressbar.visibility = View.GONE
                        rvList.visibility = View.VISIBLE
                        val data = response?.data
                        if(data != null) {
                            // count!! throws if the response has no count; displayHistory uses it
                            // to detect the last page.
                            displayHistory(data as MutableList<OmzetHistory>, response.count!!)
                        }
                    }
                } else if (model.meta.code == 400) {
                    progressbar.visibility = View.GONE
                    rvList.visibility = View.VISIBLE
                    activity?.let {
                        ErrorDialog(
                            it, activity, false, false, model.meta.message,
                            "", true
                        )
                    }
                }
            }

            1 -> {
                val model = br as BaseResponseModel
                if (model.meta.code == 200) {
                    val response = br as OlshopInformationResponse
                    if (response?.data != null && response?.data?.status != null) {
                        if (response?.data?.status?.equals(
                                "Active",
                                ignoreCase = true
                            ) == true
                        ) {
                        }
                    }
                }
            }

        }


    }

    override fun onApiFailureCallback(message: String?) {
        super.onApiFailureCallback(message)
        // A network-level failure of the history request also ends its loading state.
        mIsLoading = false
        swipeRefresh.isEnabled = true
        swipeRefresh.isRefreshing = false
        progressbar.visibility = View.GONE
    }

    /**
     * Page 1 replaces the list and builds a new adapter with its click handler; any later page
     * appends to listQris and notifies the existing adapter.
     */
    private fun displayHistory(
        transactions: MutableList<OmzetHistory>,
        count: Int
    ) {
        // Clearing happens before addAll, so a refresh or filter result replaces old rows rather
        // than extending them.
        if (mPage == 1) {
            listQris.clear()
            rvList?.adapter?.notifyDataSetChanged()
        }
        listQris.addAll(transactions)

        if (mPage == 1) {
            // An empty first page hides the list and shows the empty layout instead of attaching
            // an adapter.
            if (transactions.size > 0) {
                val adapter = context?.let { OmzetHistoryAdapter(it, listQris) }
                rvList.adapter = adapter
                adapter?.setmOnViewClickListener(object : OmzetHistoryAdapter.OnViewClickListener {
                    override fun onViewClickListener(
                        item: OmzetHistory,
                        position: Int
                    ) {
                        historySelected(item, position)
                    }

                })
                rvList.visible()
                emptyLayout.gone()
            } else {
                rvList.gone()
                emptyLayout.visible()
            }
        } else {
            rvList.adapter?.notifyDataSetChanged()
        }

        // Paging stops when a page is empty or when its size equals count; for example, count 7
        // with 7 returned rows stops, while count 25 with 10 rows continues.
        if (transactions.size == 0 || transactions.size == count) {
            mNomoreData = true
        }
        // mPage advances only after a page is shown, so a failed request is retried with the same
        // page number.
        mPage++
        mIsLoading = false
        // Hides the bottom spinner after two seconds, but only if no newer load has started by
        // then.
        Handler().postDelayed({
            if (!mIsLoading) spinkit.gone()
        }, 2000)

    }

    /**
     * Nested scrolling is turned off so the outer NestedScrollView does the scrolling, and
     * end-of-list detection is done on that scroll view.
     */
    private fun initRecyclerview() {
        rvList.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvList.layoutManager = linearLayoutManager
        rvList.isNestedScrollingEnabled = false
        // The condition holds at the very bottom, where scrollY equals child height minus view
        // height; for example, a 3000 px child in a 1200 px view triggers at scrollY 1800.
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY == (v.measuredHeight - v.getChildAt(0).measuredHeight) * -1) {
                // mIsLoading stays true from the request until its response, so repeated scroll
                // events at the bottom do not request the same page twice.
                if (!mIsLoading && !mNomoreData) {
                    getHistory()
                    spinkit.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * The apply callback is set again before each show, so the dialog calls back into this
     * instance.
     */
    private fun showFilterDialog() {

        if (isFromOmzet) {
            mOmzetFilterFragment.setApplyFilterOmzet(this::applyFilterOmzet)
            activity?.let { mOmzetFilterFragment.show(it.supportFragmentManager, mOmzetFilterFragment.tag) }
        } else {
            mDepositFilterFragment.setApplyFilterDeposit(this::applyFilterDeposit)
            activity?.let { mDepositFilterFragment.show(it.supportFragmentManager, mDepositFilterFragment.tag) }
        }
    }

    /**
     * If either date is empty, the previous date range stays in effect; otherwise both dates are
     * converted between the two patterns by DateUtil.
     */
    fun applyFilterOmzet(
        startDate: String, endDate: String, paymentTypeList: MutableList<OmzetFilter>,
        transactionTypeList: MutableList<OmzetFilter>
    ) {

        if (startDate != "" && endDate != "") {
            mDateFrom = DateUtil.formatDate(startDate, "yyyy-MM-dd", "dd-MM-yyyy")
            mDateTo = DateUtil.formatDate(endDate, "yyyy-MM-dd", "dd-MM-yyyy")
        }

        mPaymentMethod = ""
        // Joins the selected codes with commas, adding a comma only once the string is non-empty;
        // for example, entries X unselected, Y selected and Z selected give "Y,Z".
        for (filter in paymentTypeList) {
            val separate = if (mPaymentMethod == "") "" else ","
            if (filter.isSelected) {
                mPaymentMethod += separate + filter.code
            }
        }
        // A selected first entry clears the whole selection, so it works as "all"; the list must
        // not be empty, or indexing 0 throws.
        if (paymentTypeList[0].isSelected) {
            mPaymentMethod = ""
        }


        mTransactionType = ""
        for (filter in transactionTypeList) {
            val separate = if (mTransactionType == "") "" else ","
            if (filter.isSelected) {
                mTransactionType += separate + filter.code
            }
        }
        // As with payment types, a selected first entry clears the transaction-type filter.
        if (transactionTypeList[0].isSelected) {
            mTransactionType = ""
        }

        callApiApplyFilter()

    }


    /**
     * Same rules as applyFilterOmzet, but for transaction types only; mPaymentMethod keeps
     * whatever value it last had.
     */
    fun applyFilterDeposit(
        startDate: String, endDate: String,
        transactionTypeList: MutableList<OmzetFilter>
    ) {

        if (startDate != "" && endDate != "") {
            mDateFrom = DateUtil.formatDate(startDate, "yyyy-MM-dd", "dd-MM-yyyy")
            mDateTo = DateUtil.formatDate(endDate, "yyyy-MM-dd", "dd-MM-yyyy")
        }

        mTransactionType = ""
        for (filter in transactionTypeList) {
            val separate = if (mTransactionType == "") "" else ","
            if (filter.isSelected) {
                mTransactionType += separate + filter.code
            }
        }
        if (transactionTypeList[0].isSelected) {
            mTransactionType = ""
        }

        callApiApplyFilter()

    }

    /**
     * Restarts paging without clearing listQris, so old rows stay visible until the page-1
     * response replaces them; mIsLoading is not checked here.
     */
    private fun callApiApplyFilter() {
        mPage = 1
        mNomoreData = false
        getHistory()
    }

    /**
     * A new tooltip is built on every tap and stored in the field, so setUserVisibleHint can close
     * it; it hides itself after 5000 ms or when tapped.
     */
    private fun setupToolTip() {
        imgInfo.setOnClickListener {
            tooltip = Tooltip.on(imgInfo).text(getString(R.string.omzet_tooltip_message)).color(
                resources.getColor(
                    com.dorvomex.mart
                        .R.color.blue_grey
                )
            )
                .textSize(12F).border(Color.BLACK, 1f).clickToHide(true)
                .corner(5).position(Position.BOTTOM).show(5000)

        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isInitialized check is needed because tooltip is assigned only after the first tap
        // on imgInfo.
        if (isVisible && !isVisibleToUser && this::tooltip.isInitialized) {
            tooltip.closeNow()
        }
    }

    /**
     * Resets paging exactly as a filter change does; the spinner's refreshing state is cleared by
     * whichever response callback ends the request.
     */
    override fun onRefresh() {
        mPage = 1
        mNomoreData = false
        getHistory()
    }
}
