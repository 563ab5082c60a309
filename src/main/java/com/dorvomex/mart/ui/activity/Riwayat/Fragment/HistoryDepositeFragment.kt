/*
 * Shows the stored balance and a paged transaction history inside a pull-to-refresh scroll view.
 * Depending on isFromOmzet, each page comes from TransactionDao or WalletDao, using the current
 * date range and type filters. Every history request uses request code 222 and returns through
 * onApiResponseCallback, which passes the rows to displayHistory to fill or extend listDeposit.
 * Scrolling to the bottom, pulling to refresh and applying a filter all go back through
 * getHistory. They coordinate through the shared mPage, mIsLoading and mNomoreData flags, and
 * refresh and filtering reset the page to 1 first.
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
import com.dorvomex.mart.ui.activity.Topup.TopupActivity
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentDetailActivity
import com.dorvomex.mart.ui.activity.transaction.balance.SetupReceiptDetail
import com.dorvomex.mart.ui.component.dialog.Popup
import com.dorvomex.mart.ui.fragment.AppFragment
import com.dorvomex.mart.ui.fragment.transaction.balance.DepositFilterFragment
import com.dorvomex.mart.ui.fragment.transaction.balance.OmzetFilterFragment


import retrofit2.Response

class HistoryDepositeFragment : AppFragment(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var rootView: View
    lateinit var progressBar: ProgressBar
    lateinit var nestedScrollView: NestedScrollView
    lateinit var rvList: RecyclerView
    lateinit var historyListAdapter: OmzetHistoryAdapter
    lateinit var tvNominal: TextView
    lateinit var btnTopup: LinearLayout
    lateinit var spinkit: SpinKitView
    lateinit var emptyLayout: LinearLayout
    lateinit var btnFilter: LinearLayout
    lateinit var imgInfo: ImageView
    lateinit var swipeRefresh: SwipeRefreshLayout

    /**
     * One instance of each filter dialog is kept for the fragment's lifetime and shown again on
     * every tap of the filter button.
     */
    val mOmzetFilterFragment = OmzetFilterFragment()
    val mDepositFilterFragment = DepositFilterFragment()

    /**
     * Paging and filter values sent with every history request; each filter string stays empty
     * unless a filter method sets it.
     */
    private var mLimit = 10
    private var mPage = 1
    private var mDateFrom = ""
    private var mDateTo = ""
    private var mPaymentMethod = ""
    private var mTransactionType = ""

    var isFromOmzet = false
    /**
     * Set by getHistory and cleared by a 222 response, a failure or displayHistory; the scroll
     * listener checks it so only one page request runs at a time.
     */
    private var mIsLoading = false
    /**
     * Set by displayHistory once the last page is reached; onViewCreated, onRefresh and
     * callApiApplyFilter clear it again.
     */
    private var mNomoreData = false
    /**
     * The adapter is built over this same list, so clearing or extending it changes the rows on
     * screen once the adapter is notified.
     */
    var listDeposit: MutableList<OmzetHistory> = arrayListOf()

    lateinit var tooltip: Tooltip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_history_deposite, container, false)
        tvNominal = rootView.findViewById(R.id.tvNominalPinjaman)
        progressBar = rootView.findViewById(R.id.progress_bar)
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView)
        rvList = rootView.findViewById(R.id.rv_history)
        btnTopup = rootView.findViewById(R.id.btnTopup)
        spinkit = rootView.findViewById(R.id.spinKit)
        emptyLayout = rootView.findViewById(R.id.emptyLayout)
        btnFilter = rootView.findViewById(R.id.btnFilter)
        imgInfo = rootView.findViewById(R.id.imgInfo)
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh)

        // Must run after rvList and nestedScrollView are looked up, because it configures both.
        initRecyclerview()
        progressBar.visibility = View.VISIBLE
        rvList.visibility = View.GONE
        emptyLayout.visibility = View.GONE

        btnTopup.setOnClickListener {
            val intent = Intent(context, TopupActivity::class.java)
            intent.putExtra(TopupActivity.KEY_IS_ALDELIO, true)
            startActivity(intent)
        }
        btnFilter.setOnClickListener {
            showFilterDialog()
        }

        setupToolTip()
        swipeRefresh.setOnRefreshListener(this)
        // Pull-to-refresh stays disabled until the first successful history response turns it on.
        swipeRefresh.isEnabled = false
        return rootView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Closes an open tooltip when the fragment is visible but no longer the page the user
        // sees; the isInitialized check is needed because tooltip is only assigned on the first
        // tap of the info icon.
        if (isVisible && !isVisibleToUser) {
            if (this::tooltip.isInitialized) {
                tooltip.closeNow()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var balance: String?
        try {
            // The saved balance string is reduced to its digits and formatted as currency, and the
            // "Rp" prefix is stripped so it can be re-added with a space; any exception shows "Rp
            // -" instead.
            var saldo = Pref.getPreference().getString("pref_last_balance")
            saldo = DataUtil.getDigit(saldo)
            balance = DataUtil.convertCurrency(saldo)
            balance = balance.replace("Rp", "")
        } catch (e: Exception) {
            e.printStackTrace()
            balance = "-"
        }
        tvNominal.text = "Rp $balance"

        // Resets paging so the first request asks for page 1 and displayHistory rebuilds the
        // adapter.
        listDeposit = arrayListOf()
        mPage = 1
        mNomoreData = false
        progressBar.visibility = View.VISIBLE
        rvList.visibility = View.GONE
        emptyLayout.visibility = View.GONE
        getHistory()

        SmartechHelper.trackEvent(activity, "Dashboard_Deposit")
    }

    override fun onResume() {
        super.onResume()
    }

    private fun historySelected(item: OmzetHistory, position: Int) {
        // The detail screen receives the receipt as a PpobOttoagPaymentResponseModel serialized to
        // JSON, with the row's message and the key/value list built by SetupReceiptDetail.
        var model: PpobOttoagPaymentResponseModel = PpobOttoagPaymentResponseModel()
        var data: PaymentData = PaymentData()
        data.uimsg = item.uiMsg
        data.keyValueList = SetupReceiptDetail().getOmzetReceipt(requireContext(), item)
        model.data = data
        val i = Intent(activity, PpobPaymentDetailActivity::class.java)
        i.putExtra("ppob_payment_success_data", Gson().toJson(model))
        i.putExtra("status", item.status)
        i.putExtra("reference_number", item.reference_number)
        i.putExtra("partner_id", item.partner_customer_id)
        i.putExtra("is_from_omzet", true)
        startActivity(i)
    }

    private fun getHistory() {
        mIsLoading = true
        // The two DAOs take limit and page in opposite argument order, and the wallet request does
        // not send mPaymentMethod.
        if (isFromOmzet) {
            TransactionDao(this).getOmsetHistory(
                mDateFrom,
                mDateTo,
                mPaymentMethod,
                mTransactionType,
                mLimit,
                mPage,
                BaseDao.getInstance(this, 222).callback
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

        // Any history response, including a failed one, ends the current load.
        if (responseCode == 222) {
            mIsLoading = false
            progressBar.visibility = View.GONE
        }

        // Without a response there is nothing further to read, so the callback returns.
        if (response == null) return

        if (response.isSuccessful) {
            when (responseCode) {
                222 -> {
                    // A successful history response enables pull-to-refresh and ends any refresh
                    // animation still running.
                    swipeRefresh.isEnabled = true
                    swipeRefresh.isRefreshing = false

                    // The base model is read first only for meta.code; the response is cast to
                    // OmzetHistoryResponse only when the code is 200.
                    val model = br as BaseResponseModel

                    when (model.meta.code) {
                        200 -> {
                            val response = br as OmzetHistoryResponse
                            if (response.data != null) {
                                progressBar.visibility = View.GONE
                                rvList.visibility = View.VISIBLE
                                // The response count goes to displayHistory, which uses it to
                                // decide whether more pages remain.
                                response.data?.let { displayHistory(it as MutableList<OmzetHistory>, response.count) }
                            }
                        }
                        // A meta code of 400 shows a non-cancelable error popup whose Ok button
                        // closes the whole host activity.
                        400 -> {
                            progressBar.visibility = View.GONE
                            rvList.visibility = View.VISIBLE

                            activity?.let {
                                val popup = Popup()
                                popup.setTitle(model.meta.message)
                                popup.setHideBtnClose(false)
                                popup.setHideBtnNegative(true)
                                popup.setPositiveButton("Ok")
                                popup.setImagePopupLogo(R.drawable.failed)

                                popup.setPositiveAction {
                                    activity?.finish()
                                }
                                popup.setCancelable(false)
                                popup.singleShow(it.supportFragmentManager, "ErrorDialog")
                            }
                        }
                    }
                }
                // Responses with request code 1 are read as OlshopInformationResponse when their
                // meta code is 200.
                1 -> {
                    val model = br as BaseResponseModel
                    if (model.meta.code == 200) {
                        val response = br as OlshopInformationResponse
                        if (response.data?.status != null) {
                            val isOlshopActive = response.data?.status!!.equals("Active", true)
                        }
                    }
                }
            }
        }
    }

    override fun onApiFailureCallback(message: String?) {
        super.onApiFailureCallback(message)
        // A network failure also ends the current load.
        mIsLoading = false
        progressBar.visibility = View.GONE
    }

    private fun initRecyclerview() {
        rvList.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvList.layoutManager = mLayoutManager
        rvList.isNestedScrollingEnabled = false

        // Loads the next page once the scroll view reaches its bottom
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val view = v.getChildAt(0)

            // Fires when scrollY reaches the content height minus the scroll view height, meaning
            // the bottom. With content of 3000 px in a 1200 px view, -(1200 - 3000) = 1800. The
            // next page is requested and the spinner shown only when no load is running and more
            // data remains.
            if (scrollY == (v.measuredHeight - view.measuredHeight) * -1 && !mIsLoading && !mNomoreData) {
                getHistory()
                spinkit.visibility = View.VISIBLE
            }
        })
    }

    private fun displayHistory(transactions: MutableList<OmzetHistory>, count: Int) {
        // A first page replaces everything shown, so old rows are cleared before the new ones are
        // added.
        if (mPage == 1) {
            listDeposit.clear()
            rvList.adapter?.notifyDataSetChanged()
        }

        listDeposit.addAll(transactions)

        // On page 1 a new adapter is created over listDeposit and wired to historySelected; an
        // empty first page shows the empty layout instead of the list.
        if (mPage == 1) {
            if (transactions.size > 0) {
                val adapter = context?.let { OmzetHistoryAdapter(it, listDeposit) }
                rvList.adapter = adapter
                adapter?.setmOnViewClickListener(object : OmzetHistoryAdapter.OnViewClickListener {
                    override fun onViewClickListener(item: OmzetHistory, position: Int) {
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
            // Later pages only notify the existing adapter about the rows appended to the shared
            // list.
            rvList.adapter?.notifyDataSetChanged()
        }

        when {
            transactions.size == 0 -> mNomoreData = true
            transactions.size == count -> mNomoreData = true
        }
        // Advanced after every displayed page, so the next scroll-triggered request asks for the
        // following page.
        mPage++
        mIsLoading = false

        // Hides the paging spinner after two seconds, but only if no newer load has started in the
        // meantime.
        Handler().postDelayed({
            if (!mIsLoading) spinkit.gone()
        }, 2000)
    }

    private fun showFilterDialog() {
        if (isFromOmzet) {
            // The apply method is handed to the dialog as a callback, so choosing a filter there
            // runs applyFilterOmzet or applyFilterDeposit here.
            mOmzetFilterFragment.setApplyFilterOmzet(::applyFilterOmzet)
            activity?.let { mOmzetFilterFragment.show(it.supportFragmentManager, mOmzetFilterFragment.tag) }
        } else {
            mDepositFilterFragment.setApplyFilterDeposit(::applyFilterDeposit)
            activity?.let { mDepositFilterFragment.show(it.supportFragmentManager, mDepositFilterFragment.tag) }
        }
    }

    fun applyFilterOmzet(
        startDate: String,
        endDate: String,
        paymentTypeList: List<OmzetFilter>,
        transactionTypeList: List<OmzetFilter>
    ) {
        // Dates are changed only when both are non-empty and are passed through
        // DateUtil.formatDate with the yyyy-MM-dd and dd-MM-yyyy patterns; otherwise the previous
        // range is kept.
        if (!startDate.equals("") && !endDate.equals("")) {
            mDateFrom = DateUtil.formatDate(startDate, "yyyy-MM-dd", "dd-MM-yyyy")
            mDateTo = DateUtil.formatDate(endDate, "yyyy-MM-dd", "dd-MM-yyyy")
        }

        mPaymentMethod = ""
        // Joins the codes of the selected entries with commas, so selected codes A and C give
        // "A,C".
        for (x in paymentTypeList) {
            val comma = if (mPaymentMethod == "") "" else ","
            if (x.isSelected) mPaymentMethod += "$comma${x.code}"
        }
        // If the first entry is selected, the joined codes are dropped and an empty filter is
        // sent. This indexing requires a non-empty list.
        if (paymentTypeList[0].isSelected) mPaymentMethod = ""

        mTransactionType = ""
        for (x in transactionTypeList) {
            val comma = if (mTransactionType == "") "" else ","
            if (x.isSelected) mTransactionType += "$comma${x.code}"
        }
        if (transactionTypeList[0].isSelected) mTransactionType = ""

        callApiApplyFilter()
    }

    fun applyFilterDeposit(startDate: String, endDate: String, transactionTypeList: List<OmzetFilter>) {
        if (!startDate.equals("") && !endDate.equals("")) {
            mDateFrom = DateUtil.formatDate(startDate, "yyyy-MM-dd", "dd-MM-yyyy")
            mDateTo = DateUtil.formatDate(endDate, "yyyy-MM-dd", "dd-MM-yyyy")
        }

        mTransactionType = ""
        // Builds the comma-joined type codes the same way; mPaymentMethod is left unchanged
        // because the wallet request does not use it.
        for (x in transactionTypeList) {
            val comma = if (mTransactionType == "") "" else ","
            if (x.isSelected) mTransactionType += "$comma${x.code}"
        }
        if (transactionTypeList[0].isSelected) mTransactionType = ""

        callApiApplyFilter()
    }

    /**
     * A filter change restarts at page 1; the old rows stay on screen until the new first page
     * arrives and displayHistory clears them.
     */
    private fun callApiApplyFilter() {
        mPage = 1
        mNomoreData = false
        getHistory()
    }

    /**
     * Same reset as a filter change, keeping the current filters; neither path checks mIsLoading
     * before requesting.
     */
    override fun onRefresh() {
        mPage = 1
        mNomoreData = false
        getHistory()
    }

    private fun setupToolTip(){
        // A new tooltip is built on each tap and kept in tooltip so setUserVisibleHint can close
        // it; it is shown for 5000 ms and can also be closed by a click.
        imgInfo.setOnClickListener {
            tooltip = Tooltip.on(imgInfo)
                .text(getString(R.string.deposit_tooltip_message))
                .color(resources.getColor(R.color.blue_grey))
                .textSize(12f)
                .border(Color.BLACK, 1f)
                .clickToHide(true)
                .corner(5)
                .position(Position.BOTTOM)
                .show(5000)
        }
    }
}
