/*
 * Shows a paged, searchable list of the merchant's wholesale orders, filtered by order status, and
 * handles confirming receipt of an order. Each list load goes through callApiOrderHistoryList with
 * request code 700, and its reply comes back in onApiResponseCallback, which fills mHistoryList,
 * advances mPage and rebuilds the adapter through setup. The search field, the status filter
 * dialog and the scroll listener all start loads, and all of them share the mPage, mNomoreData and
 * mIsLoadingHistory state. A separate count request (714) updates the "Diproses" label, and
 * receipt confirmation (708) returns the user to the dashboard on success.
 */
package com.dorvomex.mart.ui.activity.Riwayat.Fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.google.gson.Gson
import com.jakewharton.rxbinding.widget.RxTextView
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.grosir.CountOrderRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.HistoryOasisOrderRequestModel
import com.dorvomex.mart.model.APIModel.Request.grosir.OasisApprovedOrderRequestV2
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.CountOrderResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderItem
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.OasisApprovedOrderResponseV2
import com.dorvomex.mart.model.APIModel.Misc.PaymentData
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.activity.pinjaman.CustomDialog
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentDetailActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.Popup
import com.dorvomex.mart.ui.component.dialog.PopupFilterKUMDialog
import com.dorvomex.mart.ui.fragment.AppFragment

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import retrofit2.Response

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class HistoryMitraGrosirFragment : AppFragment() {

    lateinit var rootView: View
    /**
     * Status currently listed; it is sent as a string in status_order, so 1, 3 and 4 below are the
     * only values this fragment requests.
     */
    var orderStatus = 1
    val orderStatusOnProgress = 1
    val orderStatusDone = 3
    val orderStatusCanceled = 4
    lateinit var btnViewCategory: LinearLayout
    lateinit var progressbar: ProgressBar
    lateinit var edt_search: TextView
    lateinit var nestedScrollView: NestedScrollView
    lateinit var category: TextView
    lateinit var rvList: RecyclerView
    /**
     * Holds the in-progress order count as text from the 714 reply, or "99+" when the count is
     * above 99.
     */
    var countRiwayatDiproses = "0"

    /**
     * Next 1-based page to request; it is raised after each page that carries an order list.
     */
    var mPage = 1
    var mLimit = 10
    /**
     * Set once a page returns fewer than mLimit orders, which stops further scroll loads until
     * resetPagination.
     */
    var mNomoreData = false
    var mIsLoadingHistory = false
    private var searchSubscription: Subscription? = null
    var data = HistoryOasisOrderItem()
    var listCategory: MutableList<CustomDialog.ListObj> = ArrayList()
    var mHistoryList: MutableList<HistoryOasisOrderItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_history_mitra_grosir, container, false)
        btnViewCategory = rootView.findViewById(R.id.btnAktif)
        progressbar = rootView.findViewById(com.dorvomex.mart.R.id.progress_bar)
        edt_search = rootView.findViewById(R.id.edt_search)
        rvList = rootView.findViewById(R.id.rv_history)
        nestedScrollView = rootView.findViewById(com.dorvomex.mart.R.id.nestedScrollView)
        category = rootView.findViewById(R.id.category)
        listCategory = ArrayList<CustomDialog.ListObj>()
        fillListCategory()


        // Starts a fresh first-page search 300 ms after typing stops. The search text is sent as
        // order_no. Any change that arrives while a load is running is dropped, not queued.
        // RxBinding's textChanges also emits the current text on subscription.
        searchSubscription = RxTextView.textChanges(edt_search).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!mIsLoadingHistory) {
                        resetPagination()
                        callApiOrderHistoryList(edt_search.text.toString(), orderStatus)
                        // Resets the label to plain "Diproses", dropping any count suffix that the
                        // filter or the 714 reply had added.
                        if (orderStatus == orderStatusOnProgress) category.text = "Diproses"
                    }

                }

        btnViewCategory.setOnClickListener {
            val customDialog = PopupFilterKUMDialog()
            customDialog.listItem = listCategory
            customDialog.isHideBtnPositive = false
            customDialog.title = "Status Pesanan"
            customDialog.positiveButton = "Terapkan"
            // An empty selected value leaves the dialog open and does nothing. Otherwise the list
            // is rebuilt with the selected key before the new status is requested.
            customDialog.positiveAction = {
                if (customDialog.selectedItem.value != "") {
                    customDialog.dismiss()
                    setup(customDialog.selectedItem.key)


                    // The "Pesanan " prefix is stripped for the label. For example, with a count
                    // of "5", "Pesanan Diproses" becomes "Diproses (5)"; with a count of "0", it
                    // becomes "Diproses".
                    if(customDialog.selectedItem.value.contains("proses",ignoreCase = true)){
                        if(!countRiwayatDiproses.equals("0")){
                            category!!.setText(customDialog.selectedItem.value.replace("Pesanan ","")+" ("+countRiwayatDiproses+")")
                        }else{
                            category!!.setText(customDialog.selectedItem.value.replace("Pesanan ",""))
                        }
                    }else{
                        category!!.setText(customDialog.selectedItem.value.replace("Pesanan ",""))
                    }



                    // The status is chosen by matching the display text. Any value other than the
                    // two matched here is treated as canceled. The first page is requested with the
                    // current search text, as later pages are.
                    if (!mIsLoadingHistory) {
                        resetPagination()
                        if (customDialog.selectedItem.value.equals("pesanan diproses", true)) {
                            orderStatus = orderStatusOnProgress
                            callApiOrderHistoryList(edt_search.text.toString() , orderStatus)
                        } else if (customDialog.selectedItem.value.equals("pesanan selesai", true)) {
                            orderStatus = orderStatusDone
                            callApiOrderHistoryList(edt_search.text.toString() , orderStatus)
                        } else {
                            orderStatus = orderStatusCanceled
                            callApiOrderHistoryList(edt_search.text.toString() , orderStatus)
                        }
                    }
                }
            }
            activity?.let { customDialog.singleShow(it.supportFragmentManager, "filterPopup") }
        }

        // Loads the next page when the content bottom reaches the viewport bottom. For example,
        // with a child bottom of 2000, a view height of 800 and scrollY of 1200, 2000 <= 2000 is
        // true, so a load starts.
        nestedScrollView.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (v.getChildAt(0).bottom <= nestedScrollView.height + scrollY) {
                if (!mNomoreData && !mIsLoadingHistory) {
                    callApiOrderHistoryList(edt_search.text.toString(), orderStatus)
                }
            }
        }
        // The first page loads with an empty search and status 1. The counter request runs
        // alongside it.
        callApiOrderHistoryList("" , orderStatus)
        callRiwayatPesananCounterProgress()
        // Binds the adapter at once with whatever mHistoryList holds, so the list exists before
        // the first reply arrives.
        setup(category.text.toString())

        return rootView

    }

    /**
     * Recreates the layout manager and adapter on every call. Every branch yields mHistoryList, so
     * the list shown is always the current mHistoryList, whatever category text is passed in.
     */
    fun setup(selectedCategory : String) {
        val manager = LinearLayoutManager(context)
        rvList.layoutManager = manager
        rvList.itemAnimator = DefaultItemAnimator()

        val dataFiltered = when {
            selectedCategory.contains("proses") -> {
                mHistoryList
            }
            selectedCategory.contains("selesai") -> {
                mHistoryList
            }
            else -> {
                mHistoryList
            }
        }


        context?.let{
            val adapter = HistoryMitraGrosirListAdapter(it, dataFiltered)
            rvList.adapter = adapter
            adapter.setmOnViewClickListener(object : HistoryMitraGrosirListAdapter.OnViewClickListener {
                override fun onViewClickListener(item: HistoryOasisOrderItem, position: Int) {
                    val intent = Intent()
                    context?.let{
                        // setClassName with a Context resolves the class inside this app's own
                        // package.
                        intent.setClassName(it, "id.aldelio.oasis.ui.GrosirDetailHistoryActivity")
                    }
                    intent.putExtra("data", Gson().toJson(item))
                    intent.putExtra("isUpdated", false)
                    startActivity(intent)
                }
            })
            adapter.setmOnConfirmClickListener(object : HistoryMitraGrosirListAdapter.OnConfirmClickListener {
                override fun onConfirmClickListener(position: Int) {
                    // Orders whose payment type name matches "Pay at Delivery", ignoring case,
                    // open a payment detail screen with the order as JSON. Every other order gets
                    // a receipt confirmation dialog, which calls the 708 confirmation API.
                    if (mHistoryList[position].payment_type?.name.equals("Pay at Delivery", true)) {
                        val data = dataFiltered[position]
                        val intent = Intent()
                        context?.let{ intent.setClassName(it, "id.aldelio.oasis.ui.BayarPesananDetailActivity") }
                        intent.putExtra("data", Gson().toJson(data))
                        intent.putExtra("isUpdated", false)
                        startActivity(intent)
                    } else {
                        val customDialog = Popup.getConfirmDialog("Konfirmasi Pesanan Diterima", "Saya telah memastikan bahwa produk telah saya terima dan tidak ada masalah. Saya tidak akan mengajukan komplain barang atau pengembalian dana setelah ini.")
                        customDialog.setHideBtnNegative(true)
                        customDialog.setPositiveButton("Konfirmasi")
                        customDialog.positiveAction = {
                            callApiConfirmationOasisNew(
                                    mHistoryList[position].order_no!!,
                                    mHistoryList[position].grand_total_received!!,
                                    mHistoryList[position].reff_no!!,
                                    mHistoryList[position].supplier_type?.name!!
                            )
                        }
                        customDialog.singleShow(childFragmentManager, "popupconfirmation")
                    }
                }
            })
        }
    }

    /**
     * Sends the order number, received grand total, reference number and supplier type name. The
     * reply arrives in onApiResponseCallback under code 708 while the progress dialog is showing.
     */
    fun callApiConfirmationOasisNew(orderNo : String, amount : Int, refrencceId : String, supplierType : String) {
        val req = OasisApprovedOrderRequestV2()
        req.orderNo = orderNo
        req.amount = amount
        req.referenceId = refrencceId
        req.supplierType = supplierType
        ProgressDialogComponent.showProgressDialog(activity, getString(R.string.loading_message), false).show()
        val dao = GrosirDao(this)
        dao.getGrosirCheckStatusApprovedOasisNew(req, BaseDao.getInstance(this, 708).callback)
    }

    /**
     * Appends the three status options to listCategory, so calling it twice without clearing the
     * list duplicates them. The keys are passed to setup and the values are matched as text in the
     * filter dialog.
     */
    fun fillListCategory(counterDiproses : String ="0") {
        var obj = CustomDialog.ListObj()
        obj.key = "proses"
        obj.value = "Pesanan Diproses"
        listCategory.add(obj)

        obj = CustomDialog.ListObj()
        obj.key = "selesai"
        obj.value = "Pesanan Selesai"
        listCategory.add(obj)

        obj = CustomDialog.ListObj()
        obj.key = "dibatalkan"
        obj.value = "Pesanan Dibatalkan"
        listCategory.add(obj)
    }

    /**
     * Only the paging position and end flag are reset; the list itself is replaced when the next
     * page 1 reply arrives.
     */
    fun resetPagination() {
        mPage = 1
        mNomoreData = false
    }

    fun callApiOrderHistoryList(orderNo : String, orderStatus: Int) {
        // This flag blocks search and scroll loads. A successful page clears it one second after
        // the reply; a failed or empty reply clears it at once.
        mIsLoadingHistory = true
        progressbar.visibility = View.VISIBLE
        val dao = GrosirDao(this)
        val model = HistoryOasisOrderRequestModel()
        model.merchant_phone = SessionManager.getPhone()
        model.order_no = orderNo
        model.status_order = orderStatus.toString()
        model.page = mPage
        model.count = mLimit
        dao.orderHistoryList(model, BaseDao.getInstance(this, 700).callback)
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        // The base class handles the reply first. Each branch then casts br to the model that
        // matches its request code.
        super.onApiResponseCallback(br, responseCode, response)
        if(response != null && response.isSuccessful){
            when (responseCode) {
                700 -> {
                    val model = br as HistoryOasisOrderResponseModel
                    if (model.baseMeta?.code == 200) {
                        model.data?.let {
                            it.order?.let { order ->
                                if (mPage == 1) {
                                    // Page 1 replaces the list object outright, so a new search or
                                    // filter discards the earlier rows. Later pages append to the
                                    // same list.
                                    mHistoryList = order
                                } else {
                                    mHistoryList.addAll(order)
                                    rvList.adapter?.notifyDataSetChanged()
                                }
                                // With mLimit 10, a page of 10 leaves paging open and moves mPage
                                // from 1 to 2; a page of 7 sets mNomoreData, so scrolling requests
                                // nothing more.
                                if (order.size < mLimit) {
                                    mNomoreData = true
                                }
                                mPage++

                                Handler().postDelayed({
                                    mIsLoadingHistory = false
                                }, 1000)
                                progressbar.visibility = View.GONE
                                setup("proses")

                            }
                        } ?: run {
                            mIsLoadingHistory = false
                            progressbar.visibility = View.GONE
                        }
                    } else {
                        mIsLoadingHistory = false
                        progressbar.visibility = View.GONE
                        activity?.let { ErrorDialog(it, activity, true, false, model.baseMeta?.message, "") }
                    }
                }
                708 -> {
                    val approvedRespond = br as OasisApprovedOrderResponseV2
                    // Success for this endpoint is the string code "200OP0000", unlike the numeric
                    // 200 checked for the other replies.
                    if (approvedRespond.meta.code == "200OP0000"
                    ) {

                        activity?.let {
                            val alertDialog = AlertDialogBottomSheet(it, childFragmentManager)
                            alertDialog.setTitle("Pesanan Selesai")
                            alertDialog.setMessage("Konfirmasi penerimaan barang telah berhasil.")
                            alertDialog.setIsShowIcon(true)
                            alertDialog.setIcon(R.drawable.ic_tick_popup)
                            alertDialog.setButton("Oke")
                            alertDialog.setIsCancelable(false)
                            // Dismissing the sheet and pressing its button both lead to the
                            // dashboard, so the user leaves this list either way.
                            alertDialog.setActionOnDismiss {
                                gotoHome()
                            }
                            alertDialog.setActionButton {
                                gotoHome()
                            }
                            alertDialog.show()
                        }
                    } else {
                        context?.let { ErrorDialog(it, activity, true, false, approvedRespond.meta.message, "") }
                    }
                }
                1 -> {
                    val approvedRespond = br as BogasariPaymentResponseModel
                    // For a successful payment reply, a popup offers a receipt view built from the
                    // reply's key-value list.
                    if (approvedRespond.meta.code == 200) {

                        val popup = Popup()
                        popup.setTitle("Bayar Pesanan Selesai")
                        popup.setMessage("Konfirmasi bayar pesanan telah berhasil.")
                        popup.setPositiveButton("Lihat Resi")
                        popup.setPositiveAction {
                            val data = PpobOttoagPaymentResponseModel()
                            val d = PaymentData()
                            d.keyValueList = approvedRespond.data?.keyValueList
                            var status = ""
                            var reff = ""
                            // Keys are matched ignoring case. If a key repeats, the last matching
                            // entry wins. Keys not found leave status or reference as an empty
                            // string.
                            for (i in 0 until d.keyValueList.size) {
                                if (d.keyValueList[i].key.equals("status", true)) {
                                    status = d.keyValueList[i].value
                                } else if (d.keyValueList[i].key.equals("no. pemesanan", true)) {
                                    reff = d.keyValueList[i].value
                                }
                            }
                            data.data = d
                            val intent = Intent(activity, PpobPaymentDetailActivity::class.java)
                            intent.putExtra("ppob_payment_success_data", Gson().toJson(data))
                            intent.putExtra("status",status)
                            intent.putExtra("reference_number",reff)
                            intent.putExtra("partner_id", SessionManager.getPrefLogin().merchant_id)
                            intent.putExtra("is_from_omzet", true)
                            startActivity(intent)
                        }
                        popup.setHideBtnNegative(true)
                        popup.singleShow(this.childFragmentManager, "popupconfirmationafter")

                    } else {
                        context?.let { ErrorDialog(it, activity, true, false, approvedRespond.baseMeta.message, "") }
                    }
                }

                //cek riwayat pesanan
                714 -> {
                    // Only a 200 meta code changes the label. Otherwise the label and count keep
                    // their earlier values.
                    if ((br as BaseResponseModel).meta.code == 200) {
                        val data = br as CountOrderResponse
                        countRiwayatDiproses = data.data!!.count!!

                        // For example, a count of "150" becomes "99+" and the label reads
                        // "Diproses (99+)"; a count of "0" gives plain "Diproses".
                        if(Integer.parseInt(countRiwayatDiproses) > 0) {
                            if(Integer.parseInt(countRiwayatDiproses) > 99) {
                                countRiwayatDiproses = "99+"
                            }
                            category!!.text = "Diproses ("+countRiwayatDiproses+")"
                        }
                        else{
                            category!!.text = "Diproses"
                        }
                        // Rebuilt because fillListCategory appends.
                        listCategory = ArrayList<CustomDialog.ListObj>()
                        fillListCategory(countRiwayatDiproses.toString())

                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Stops the debounced search stream so no load starts after the views are gone.
        searchSubscription?.unsubscribe()
        super.onDestroyView()
    }

    override fun onApiFailureCallback(message: String?) {
        super.onApiFailureCallback(message)
        // Clears the loading flag at once, so the next scroll or search can try again.
        mIsLoadingHistory = false
        progressbar.visibility = View.GONE
    }

    /**
     * Reloads page 1 with an empty search string, even if the search field holds text, and keeps
     * the current status.
     */
    fun refreshHistory() {
        resetPagination()
        callApiOrderHistoryList("",orderStatus)
    }

    fun gotoHome() {
        val intent = Intent(activity, DashboardActivity::class.java)
        // CLEAR_TOP with NEW_TASK brings the dashboard to the front and removes the activities
        // stacked above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    //cek riwayat pesanan
    fun callRiwayatPesananCounterProgress() {
        // Requests the in-progress order count for the logged-in phone with empty sales fields.
        // The reply arrives under code 714.
        val request = CountOrderRequest()
        request.merchantPhone = SessionManager.getPrefLogin().phone

        request.salesId = ""
        request.salesNo = ""

        GrosirDao(this).getCountOrderProgress(request , BaseDao.getInstance(this, 714).callback)
    }

    companion object {
        val KEY_SUPPLIER_TYPE_MITRA = "mitra grosir"
    }

}
