/*
 * Shows a paged list of loan records for the "mandiri" bank: in due mode only status "D" records,
 * and in history mode records across several status codes with a status filter popup. The
 * arguments bundle sets the mode and client loan ID; with no bundle, history mode is forced and
 * the client loan ID is fetched first through request code 804, whose success starts the first
 * history load. Every list load goes through viewRiwayat or viewJatuhtempo, which remember the
 * filter and post a request with the current page and limit through postLoanHistory under code
 * 805. The 805 response appends to historyData and rebuilds the adapter. The search box, the
 * scroll listener and the filter popup all reset or advance page and the shared flags mNomoreData
 * and mLoading before calling those two methods.
 */
package com.dorvomex.mart.ui.activity.pinjaman.fragmentPinjamanBank

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse

import com.jakewharton.rxbinding.widget.RxTextView
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanHIstoryRequestModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.DataItem
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanHistoryResponseModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanStatusResponseModel
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.pinjaman.CustomDialog
import com.dorvomex.mart.ui.activity.pinjaman.DetailRiwayatPinjamanActivity
import com.dorvomex.mart.ui.activity.pinjaman.PinjamanBankActivity
import com.dorvomex.mart.ui.activity.pinjaman.Rumus.PinjamanUtil
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.PopupFilterKUMDialog
import com.dorvomex.mart.ui.fragment.AppFragment

import java.util.concurrent.TimeUnit

import retrofit2.Response

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Fragment whose list loads, search, paging and filter all share the mutable paging fields below,
 * so they must be reset together before a fresh first-page load.
 */
class JatuhTempoFragment : AppFragment() {
    lateinit var rootView: View
    lateinit var adapter: HistoryJatuhTempoAdapter
    lateinit var rv_jatuhTempo: RecyclerView
    /**
     * Built when the fragment is constructed, possibly with a null context, and replaced by initRV
     * on each adapter rebuild; the scroll listener and state save always read the current
     * instance.
     */
    var layoutManager = LinearLayoutManager(context)
    var historyData: MutableList<DataItem> = ArrayList()
    /**
     * Page size sent as the request limit. A response with fewer items marks the end of data, and
     * scroll paging only starts once at least this many items are listed.
     */
    var limit = 20
    /**
     * One-based page number sent with each request; reset to 1 for every new search or filter and
     * incremented by the scroll listener.
     */
    var page = 1
    /**
     * Set once a response returns fewer than limit items, which stops further scroll paging until
     * the next reset.
     */
    private var mNomoreData = false
    /**
     * True while an 805 list request is in flight, so scrolling cannot queue a duplicate page
     * request; the response, failure and error callbacks clear it.
     */
    private var mLoading = false
    private var searchSubscription: Subscription? = null
    /**
     * Filter and invoice text of the last list request, reused by the scroll listener so later
     * pages keep the same filter.
     */
    private var lastStatus = ""
    private var lastInvoice = ""
    lateinit var edt_search: EditText
    var loanStatus :String = ""
    lateinit var btnCategory: LinearLayout
    lateinit var tvCategory: TextView
    var listStatus = mutableListOf<CustomDialog.ListObj>()
    lateinit var lnNotifikasi : LinearLayout
    lateinit var btnCloseNotifikasi : TextView
    /**
     * "Y" selects history mode (all statuses plus filter button); any other value selects due
     * mode.
     */
    var riwayat = "N"
    var clientLoanID = ""
    var adminType = ""
    var adminValue = 0F
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_jatuh_tempo, container, false)
        btnCategory = rootView.findViewById(R.id.btnCategory)
        tvCategory = rootView.findViewById(R.id.tvCategory)
        rv_jatuhTempo = rootView.findViewById(R.id.rv_jatuhtempo)
        edt_search = rootView.findViewById(R.id.edt_search)
        lnNotifikasi = rootView.findViewById(R.id.lnNotifikasi)
        btnCloseNotifikasi = rootView.findViewById(R.id.closeBtn)
        // With arguments, mode and client loan ID come from the caller; without them, history mode
        // is assumed and the ID must be fetched before any list request can be built.
        val bundle = this.arguments
        if (bundle != null) {
            riwayat = bundle.getString("RIWAYAT").toString()
            clientLoanID = bundle.getString("CLIENT_LOAN_ID").toString()
        }else{
            riwayat = "Y"
            fetchLoanStatus()
        }

        btnCloseNotifikasi.setOnClickListener {
            lnNotifikasi.visibility = View.GONE
        }

        // Text changes are debounced by one second and delivered on the main thread, so typing
        // fires one request per pause.
        val searchTextWatcher = RxTextView.textChanges(edt_search!!)
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        searchSubscription = searchTextWatcher.subscribe {
            // Blank text is ignored, so clearing the box does not reload the unfiltered list.
            if (!edt_search.text.isBlank()) {
                // Starts a fresh first page with an empty status, which in history mode drops any
                // category chosen in the popup.
                historyData = ArrayList()
                page = 1
                mNomoreData = false
                if (riwayat == "Y")
                    viewRiwayat("", edt_search.text.toString())
                else
                    viewJatuhtempo("",edt_search.text.toString())
            }
        }

        initRV()

        // Infinite scroll: when the last loaded item becomes visible, the next page is requested
        // with the remembered filter.
        rv_jatuhTempo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Load the next page once the end of the list is reached
                if (!mNomoreData && !mLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                    // A first page shorter than limit, or an empty list where the first visible
                    // position is -1, never triggers paging.
                    if (firstVisibleItemPosition >= 0 && totalItemCount >= limit) {
                        page++
                        page
                        if (riwayat == "Y")
                            viewRiwayat(lastStatus, lastInvoice)
                        else
                            viewJatuhtempo(lastStatus, lastInvoice)
                    }
                }
            }
        })

        return rootView
    }

    /**
     * Builds a new adapter over the current historyData list. This is needed because searches and
     * filters replace that list instead of clearing it, so the old adapter would keep showing
     * stale rows.
     */
    fun initRV() {
        adapter = context?.let {
            HistoryJatuhTempoAdapter(
                historyData,
                it,{model,status->
                    val intent = Intent(context, DetailRiwayatPinjamanActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("STATUS",status)
                    // Only the first ten characters of the due and creation timestamps are passed;
                    // a null value passes null.
                    bundle.putString("TANGGAL_JATUH_TEMPO",model.dueDate?.substring(0,10))
                    bundle.putString("TANGGAL_PENARIKAN",model.createdAt?.substring(0,10))
                    bundle.putString("BANK","Mandiri")
                    bundle.putString("TENOR",PinjamanUtil.getTenor().toString())
                    bundle.putString("POKOK_PINJAMAN",model.amount.toString())
                    bundle.putString("INVOICENO",model.invoiceNo.toString())
                    bundle.putString("DAILY_FEE",model.dailyFee.toString())
                    bundle.putDouble("ADMINFEE",model.loanInfo?.loanIntOutAmt!!)
                    bundle.putString("CLIENT_LOAN_ID",clientLoanID)
                    bundle.putString("DUE_DATE",model.dueDate)
                    bundle.putString("TRX_LOAN_ID",model.trxLoanId)
                    bundle.putString("admin_type", model.adminFeeType)
                    model.adminFee?.let { bundle.putFloat("admin_value", it) }
                    bundle.putString("payment_method",model.loanPayment?.source_funds?.nama.toString())
                    // A null eligiblePayment counts as not payable.
                    bundle.putBoolean("IS_PAYBLE",model.eligiblePayment == true)
                    intent.putExtras(bundle)
                    startActivity(intent)
                })
        }!!

        // A new layout manager is created on every rebuild, which is why the 805 handler saves
        // scroll state from the old one and restores it into this one.
        layoutManager = LinearLayoutManager(context)
        rv_jatuhTempo.layoutManager = layoutManager
        rv_jatuhTempo.itemAnimator = DefaultItemAnimator()
        rv_jatuhTempo.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is cleared before refilling so a recreated view does not show duplicate filter
        // options.
        listStatus.clear()
        fetchListStatus()
        page = 1
        historyData = ArrayList()
        mNomoreData = false
        if (riwayat == "Y"){
            btnCategory.visibility = View.VISIBLE
            // In history mode without arguments the first load is skipped here, because the 804
            // response triggers it once the client loan ID is known.
            if (arguments != null) viewRiwayat("","")
        } else {
            btnCategory.visibility = View.GONE
            viewJatuhtempo("","")
        }

        btnCategory.setOnClickListener {
            val popUp = PopupFilterKUMDialog()
            popUp.listItem = listStatus
            popUp.isHideBtnPositive = false
            popUp.positiveButton = "Terapkan"
            popUp.title = getString(R.string.status_talangan)
            // Applying the popup resets paging and reloads page 1 with the chosen status key; the
            // "Semua" entry has key "", which maps to the full status list in viewRiwayat.
            popUp.positiveAction = {
                popUp.dismiss()
                page = 1
                historyData = ArrayList()
                mNomoreData = false
                viewRiwayat(popUp.selectedItem.key, "")
                tvCategory.text = popUp.selectedItem.value
            }

            // The popup is shown only while the fragment is attached to an activity.
            activity?.supportFragmentManager?.let {
                popUp.singleShow(it, "filterPopup")
            }
        }

    }

    /**
     * Marks a list load in flight and routes the reply to onApiResponseCallback under code 805.
     */
    fun postLoanHistory(obj : LoanHIstoryRequestModel, bankName: String){
        mLoading = true
        PinjamanDao(this).postLoanHistory(obj, bankName, BaseDao.getInstance(this, 805).callback)
    }


    override fun onApiFailureCallback(msg: String?) {
        mLoading = false
        super.onApiFailureCallback(msg)
    }

    override fun onApiResponseCallback(br: BaseResponse?, code: Int, response: Response<*>?) {
        // Only 805 requests set mLoading, so only they clear it here.
        if (code == 805) mLoading = false
        if (response != null) {
            try {
                if (response.isSuccessful) {
                    when (code) {
                        804 -> {
                            if (response.isSuccessful){
                                val model = br as LoanStatusResponseModel
                                if (model.data != null && model.getMeta() != null){
                                    if (model.getMeta()!!.getCode() == 200){
                                        val data = model.data
                                        // The fetched ID is needed by every list request, so the
                                        // first history load starts only after it is stored; it is
                                        // also shared with the hosting PinjamanBankActivity.
                                        clientLoanID = data!!.clientLoanID.toString()
                                        viewRiwayat("", "")
                                        (activity as PinjamanBankActivity?)?.clientLoanID = clientLoanID
                                    } else if (br.getMeta()!!.getCode() == 498) {
                                        // Session no longer valid: log out and go back to the main screen
                                        SessionManager.logout()
                                        // Meta code 498 logs the session out and relaunches the
                                        // app's launcher activity in a cleared task before
                                        // finishing this activity.
                                        val mStartActivity = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context?.packageName)
                                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        startActivity(mStartActivity)
                                        Toast.makeText(context, "maaf : " + model.getMeta()!!.getMessage(), Toast.LENGTH_SHORT).show()
                                        activity?.finish()

                                    } else {
                                        // Any other meta code shows the server message in an error
                                        // dialog.
                                        context?.let { it1 -> ErrorDialog(it1,activity,false,false,model.getMeta()!!.getMessage()!!,"",true) }
                                    }
                                }
                            }
                        }
                        805 -> {
                            if (response.isSuccessful) {
                                val m = br as LoanHistoryResponseModel
                                if (m.getMeta() != null && m.data != null) {
                                    if (m.getMeta()!!.getCode() == 200) {
                                        // New rows are appended, so pages accumulate in
                                        // historyData.
                                        if (m.data!!.size > 0) {
                                            historyData.addAll(m.data!!)
                                        }

                                        // Example: limit 20 and a 12-item reply set mNomoreData,
                                        // so scrolling stops requesting pages.
                                        if (m.data!!.size < limit) {
                                            mNomoreData = true
                                        }
                                        // Scroll position is kept only for later pages, so that a
                                        // fresh search or filter result opens at the top.
                                        val state = if (page > 1) layoutManager.onSaveInstanceState() else null
                                        initRV()
                                        state?.let { layoutManager.onRestoreInstanceState(it) }
                                    } else if (br!!.getMeta()!!.getCode() == 498) {
                                        // Session no longer valid: log out and go back to the main screen
                                        SessionManager.logout()
                                        val mStartActivity = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context?.packageName)
                                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        startActivity(mStartActivity)
                                        Toast.makeText(
                                            context,
                                            "maaf : " + m.getMeta()!!.getMessage(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        activity?.finish()

                                    } else {
                                        context?.let { it1 -> ErrorDialog(it1,activity,false,false,m.getMeta()!!.getMessage()!!,"",true) }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Any HTTP response that is not successful is reported as "Request Timeout",
                    // whatever its status.
                    Toast.makeText(activity, "Request Timeout", Toast.LENGTH_SHORT).show()
                }
            } catch (e: IllegalArgumentException) {

            } catch (e: NullPointerException) {
                // A null field met while reading a response shows both a toast and an error
                // dialog.
                Toast.makeText(activity, getString(R.string.error_msg_something_wrong), Toast.LENGTH_SHORT).show()
                context?.let { ErrorDialog(it,activity,false,false,getString(R.string.error_msg_response_error),"",true) }
            }
        }

    }


    /**
     * Builds the filter popup options as key and label pairs; key "" stands for all statuses.
     */
    fun fetchListStatus() {
        val objK = CustomDialog.ListObj()
        objK.key = ""
        objK.value = "Semua"
        listStatus.add(objK)

        val obj = CustomDialog.ListObj()
        obj.key = "C"
        obj.value = "Penarikan Diproses"
        listStatus.add(obj)

        val obj2 = CustomDialog.ListObj()
        obj2.key = "O"
        obj2.value = "Aktif"
        listStatus.add(obj2)

        val obj3 = CustomDialog.ListObj()
        obj3.key = "D"
        obj3.value = "Jatuh Tempo"
        listStatus.add(obj3)

        val obj5 = CustomDialog.ListObj()
        obj5.key = "F"
        obj5.value = "Lunas"
        listStatus.add(obj5)
    }

    /**
     * An empty status requests the six codes C, X, D, O, P and F together; otherwise only the
     * given code is requested. Filter values are stored first so scroll paging repeats them.
     */
    fun viewRiwayat(status: String, invoice: String) {
        lastStatus = status
        lastInvoice = invoice
        if (status == ""){
            val obj = LoanHIstoryRequestModel()
            obj.clientLoanID = clientLoanID
            val list : MutableList<String> = ArrayList()
            list.add("C")
            list.add("X")
            list.add("D")
            list.add("O")
            list.add("P")
            list.add("F")
            obj.show = list
            obj.invoiceNo = invoice
            obj.limit = limit
            obj.page = page

            // The bank name passed is always "mandiri".
            postLoanHistory(obj,"mandiri")
        }else{
            val obj = LoanHIstoryRequestModel()
            obj.clientLoanID = clientLoanID
            val list : MutableList<String> = ArrayList()
            list.add(status)
            obj.show = list
            obj.invoiceNo = invoice
            obj.limit = limit
            obj.page = page

            postLoanHistory(obj,"mandiri")
        }
    }

    /**
     * A failed call still clears the loading flag, so scroll paging can retry later.
     */
    override fun onApiResponseError() {
        mLoading = false
        super.onApiResponseError()
    }

    /**
     * Due mode defaults to only status "D" when no status is given; otherwise it requests the
     * given code alone.
     */
    fun viewJatuhtempo(status: String,invoice: String) {
        lastStatus = status
        lastInvoice = invoice
        if (status == ""){
            val obj = LoanHIstoryRequestModel()
            obj.clientLoanID = clientLoanID
            val list : MutableList<String> = ArrayList()
            list.add("D")
            obj.show = list
            obj.invoiceNo = invoice
            obj.limit = limit
            obj.page = page

            postLoanHistory(obj,"mandiri")
        }else{
            val obj = LoanHIstoryRequestModel()
            obj.clientLoanID = clientLoanID
            val list : MutableList<String> = ArrayList()
            list.add(status)
            obj.show = list
            obj.invoiceNo = invoice
            obj.limit = limit
            obj.page = page

            postLoanHistory(obj,"mandiri")
        }
    }

    /**
     * The reply arrives under code 804, which supplies clientLoanID and starts the first history
     * load.
     */
    fun fetchLoanStatus() {
        PinjamanDao(this).getLoanStatus("mandiri", BaseDao.getInstance(this@JatuhTempoFragment, 804).callback)
    }

    override fun onDestroyView() {
        // Cancelling the subscription stops a pending debounced search from firing against a
        // destroyed view.
        searchSubscription?.unsubscribe()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Sends the "Application_close" event whenever this fragment is destroyed.
        SmartechHelper.trackEvent(context, "Application_close")
        super.onDestroy()
    }
}
