/*
 * Shows the user's loan history as an endlessly scrolling list, fetching one page at a time
 * through LoanAPI. onCreate reads the optional "bank_loan" JSON, sets up the views and requests
 * page 1. A scroll listener requests the next page near the end of the list. mPage,
 * isLoadingHistory, noMoredata and mHistoryList are shared by the request, its callbacks and the
 * listener, and together they control when paging happens. Tapping a row opens a detail screen,
 * and the payment action opens a confirmation screen; both receive the cif and the row as JSON.
 */
package com.dorvomex.mart.ui.activity.loan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.api.LoanAPI
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaHistoryDetailRequest
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaHistoryResponse
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelist
import com.dorvomex.mart.presenter.event.AppflyerEvtCaller
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.AppActivity

import id.aldelio.oasis.adapters.product.LoanBankInaHistoryAdapter

class LoanBankInaHistoryActivity : AppActivity() {

    /**
     * KEY_HISTORY_DATA and KEY_CIF_DATA are the extra names that historySelected and gotoPayment
     * put into their Intents. Each status name pairs a display label with a matching ORI constant
     * that holds the raw status string.
     */
    companion object {
        public val KEY_HISTORY_DATA = "history_data"
        public val KEY_CIF_DATA = "cif_data"


        val KEY_HISTORY_STATUS_LUNAS = "Lunas"
        val KEY_HISTORY_STATUS_ORI_LUNAS = "REPAID"
        val KEY_HISTORY_STATUS_GAGAL = "Gagal Pencairan"
        val KEY_HISTORY_STATUS_ORI_GAGAL = "WRITTEN_OFF"
        val KEY_HISTORY_STATUS_TUNGGAKAN = "Tunggakan"
        val KEY_HISTORY_STATUS_ORI_TUNGGAKAN = "ACTIVE_IN_ARREARS"
        val KEY_HISTORY_STATUS_AKTIF = "Aktif"
        val KEY_HISTORY_STATUS_ORI_AKTIF = "ACTIVE"
        val KEY_HISTORY_STATUS_JATUH_TEMPO = "Jatuh Tempo"
        val KEY_HISTORY_STATUS_ORI_JATUH_TEMPO = "ACTIVE"
    }

    /**
     * This stays null when the "bank_loan" extra is absent, and the toolbar title then becomes
     * null through the safe calls.
     */
    var mLoanBankListWhitelist: LoanBankListWhitelist? = null
    var mCif: String? = null
    /**
     * This list collects every loaded page. The adapter holds this same list, so appending to it
     * and then calling notifyDataSetChanged shows the new rows.
     */
    var mHistoryList: MutableList<LoanBankInaHistoryResponse.History> = mutableListOf()

    /**
     * isLoadingHistory blocks duplicate requests while onScrolled fires repeatedly. noMoredata
     * stops paging for good. mPage is the next page to request, and it only advances after a
     * non-empty page.
     */
    var isLoadingHistory = false
    var noMoredata = false
    var mPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_bank_ina_history)
        AppflyerEvtCaller.ktpbinaBayarPinjaman(applicationContext)
        if (intent.hasExtra("bank_loan")) {
            val bnkTemp = intent.getStringExtra("bank_loan")
            mLoanBankListWhitelist = Gson().fromJson(bnkTemp, LoanBankListWhitelist::class.java)
        }

        initView()
        initRecyclerview()
        callApiHistoryList()

    }

    private fun initView() {
        // For example, "BINA Test" becomes "Test", and "BINA" is then shown separately as the
        // description.
        findViewById<TextView>(R.id.tvToolbarTitle).text = mLoanBankListWhitelist?.loanProductName?.replace("BINA", "")?.trim()
        findViewById<TextView>(R.id.tvToolbarDesc).text = "BINA"
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(R.id.imgCloseInfo).setOnClickListener {
            findViewById<LinearLayout>(R.id.infoLayout).gone()
        }


        findViewById<RecyclerView>(R.id.recyclerview).apply {

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The cast throws if the layout manager is not a LinearLayoutManager;
                    // initRecyclerview sets one.
                    val layoutManager = LinearLayoutManager::class.java.cast(recyclerView.layoutManager)
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findLastVisibleItemPosition()
                    // For example, with 20 items and the last visible at position 15, 15+5 >= 20
                    // is true, so the next page is fetched. At position 14 the sum is 19, which is
                    // false.
                    val isLastItem = if (pastVisibleItems + 5 >= totalItemCount) true else false
                    // totalItemCount > 0 stops this from firing before the first page has filled
                    // the list.
                    if (totalItemCount > 0 && isLastItem && noMoredata == false && isLoadingHistory == false) {
                        callApiHistoryList()
                    }
                }
            })
        }

    }

    private fun initRecyclerview() {
        val layoutManager = LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(R.id.recyclerview).apply {
            this.layoutManager = layoutManager
        }
    }


    private fun callApiHistoryList() {

        // Page 1 shows a blocking dialog, while later pages show the inline loading row below the
        // list.
        if (mPage == 1) {
            showProgressDialog(R.string.loading_message)
        } else {
            findViewById<LinearLayout>(R.id.loadingContainer).visible()
        }

        isLoadingHistory = true
        val request = LoanBankInaHistoryDetailRequest()
        // A new empty request is built for every call, and the page number is passed separately.
        LoanAPI.historyLoanBanakInaPagination(request, mPage, object : ApiCallback<LoanBankInaHistoryResponse>() {
            override fun onResponseSuccess(body: LoanBankInaHistoryResponse?) {
                dismissProgressDialog()
                // A non-200 result is handled like an empty page: historyEmpty sets noMoredata, so
                // scrolling makes no further requests.
                if (isSuccess200) {
                    mCif = body?.data?.cif
                    body?.data?.history?.let { list ->
                        val totalData = body?.data?.pagination?.total_data ?: 0
                        // An empty page means the end has been reached, and on page 1 it switches
                        // to the empty state.
                        if (list.size > 0) {
                            displayHistory(list, totalData)
                        } else {
                            historyEmpty()
                        }
                    }

                } else {
                    historyEmpty()
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                dismissProgressDialog()
                // mPage and noMoredata are left unchanged on failure, so the next scroll near the
                // end retries the same page.
                isLoadingHistory = false
                findViewById<LinearLayout>(R.id.loadingContainer).gone()
                onApiResponseError()
            }
        })
    }

    /**
     * On later pages the rows already loaded stay visible; only paging stops.
     */
    private fun historyEmpty() {
        isLoadingHistory = false
        noMoredata = true
        findViewById<LinearLayout>(R.id.loadingContainer).gone()
        if (mPage == 1) {
            findViewById<LinearLayout>(R.id.infoLayout).gone()
            findViewById<LinearLayout>(R.id.contentLayout).gone()
            findViewById<View>(R.id.emptyLayout).visible()
        }
    }

    private fun displayHistory(historyList: List<LoanBankInaHistoryResponse.History>, totalData: Int) {

        // Rows are appended before the page-1 adapter is created, so the adapter starts with the
        // first page already in the list.
        mHistoryList.addAll(historyList)
        if (mPage == 1) {
            // The adapter is created only once, on page 1. Later pages reuse it through
            // notifyDataSetChanged.
            val adapter = LoanBankInaHistoryAdapter(this@LoanBankInaHistoryActivity, mHistoryList)
            adapter.itemSelected = { item, position ->
                historySelected(item, position)
            }

            adapter.actionPayment = { item, position ->
                gotoPayment(item, position)
            }

            findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
            findViewById<LinearLayout>(R.id.contentLayout).visible()
            findViewById<View>(R.id.emptyLayout).gone()
            findViewById<LinearLayout>(R.id.infoLayout).visible()
        } else {
            findViewById<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
        }

        // For example, with total_data 23 and pages of 10, the size reaches 23 after page 3 and
        // paging stops. If the counts never match exactly, paging only ends when a page comes back
        // empty or fails with a non-200 result.
        if (mHistoryList.size == totalData) {
            noMoredata = true
        }
        findViewById<LinearLayout>(R.id.loadingContainer).gone()
        isLoadingHistory = false
        // This runs only after rows were added, so the next request asks for the following page.
        mPage = mPage.plus(1)
    }

    private fun historySelected(item: LoanBankInaHistoryResponse.History, position: Int) {
        val intent = Intent(this@LoanBankInaHistoryActivity, LoanBankInaHistoryDetailActivity::class.java)
        // mCif comes from the most recent successful response.
        intent.putExtra(KEY_CIF_DATA, mCif)
        intent.putExtra(KEY_HISTORY_DATA, Gson().toJson(item))
        startActivity(intent)
    }

    /**
     * This passes the same extras as historySelected, but opens the payment confirmation screen.
     */
    private fun gotoPayment(item: LoanBankInaHistoryResponse.History, position: Int) {
        val intent = Intent(this@LoanBankInaHistoryActivity, LoanBankInaPaymentConfirmationActivity::class.java)
        intent.putExtra(KEY_CIF_DATA, mCif)
        intent.putExtra(KEY_HISTORY_DATA, Gson().toJson(item))
        startActivity(intent)

    }

}
