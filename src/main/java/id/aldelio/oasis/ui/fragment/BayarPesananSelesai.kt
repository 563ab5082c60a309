/*
 * Lists orders with status "1" ten at a time, filtered by the order number typed in the search
 * field, and loads more pages as the user scrolls to the bottom. onCreateView inflates the layout
 * and wires the search box, and onViewCreated sets up the list, asks for the first page and starts
 * watching the scroll. Each request goes out through callApiCheck tagged 700, and the reply comes
 * back in onApiResponseCallback, which merges the orders into listHistoy and hands over to
 * handleList. mPage, mNomoreData and mIsLoadingHistory are shared by all of these and decide
 * whether another request may start.
 */
package id.aldelio.oasis.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Request.grosir.ListTagihanRequestModel
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderItem
import com.dorvomex.mart.model.APIModel.Response.grosir.ListTagihanDataResponse.Order
import com.dorvomex.mart.model.APIModel.Response.grosir.ListTagihanResponseModel
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao
import com.dorvomex.mart.support.util.onChange
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.Popup
import com.dorvomex.mart.ui.fragment.AppFragment

import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.BayarPesananOasisFragmentAdapter
import id.aldelio.oasis.ui.BayarPesananDetailActivity

import kotlinx.android.synthetic.main.bayar_pesanan_fragment.*

import retrofit2.Response

class BayarPesananSelesai: AppFragment() {

    lateinit var mView: View
    var mContext: Context? = null
    var data: HistoryOasisOrderItem = HistoryOasisOrderItem()
    /**
     * Page number sent with the next request; handleList moves it forward after each page is
     * shown.
     */
    var mPage: Int = 1
    var mLimit: Int = 10
    /**
     * True from the moment a request is sent until its reply is handled or fails, so the scroll
     * listener does not start a second load.
     */
    var mIsLoadingHistory: Boolean = false
    /**
     * Set once a page comes back shorter than mLimit; only a change in the search text clears it.
     */
    var mNomoreData: Boolean = false
    /**
     * Assigned only by a page-one reply, so it holds nothing until the first list reply has
     * arrived.
     */
    lateinit var listHistoy: MutableList<Order>
    /**
     * Set in onCreateView, which runs before onViewCreated, so the scroll listener can always read
     * it.
     */
    lateinit var edt_search: EditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        callApiCheck("")

        // The scroll listener loads the next page with the current search text, so paging keeps
        // the same filter.
        nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The bottom is reached when the content's bottom fits within the visible height
                // plus the scroll offset, e.g. content 2000 tall, view 800 tall, scrollY 1200
                // gives 2000 <= 2000.
                if (v.getChildAt(0).bottom <= (nestedScrollView.height + scrollY)) {
                    if (!mNomoreData && !mIsLoadingHistory) {
                        callApiCheck(edt_search.text.toString())
                    }
                }
            }
        })

    }

    private fun initRecyclerView () {
        recycler_view.setHasFixedSize(true)

        // use a linear layout manager
        val mLayoutManager: RecyclerView.LayoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false)

        recycler_view.layoutManager = mLayoutManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        mContext = context
        mView = inflater.inflate(
            R.layout.bayar_pesanan_fragment, container,
            false
        )

        // A search change goes back to page one and clears the end-of-data flag before the new
        // request, so a filtered result starts fresh.
        edt_search = mView.findViewById<EditText>(R.id.edt_search)
        edt_search.onChange {
            mPage = 1
            mNomoreData = false
            callApiCheck(edt_search.text.toString())
        }

        return mView
    }

    override fun onApiResponseCallback(baseResponse: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(baseResponse, responseCode, response)
        // Unsuccessful HTTP responses and null bodies only clear the loading flag here.
        if (responseCode == 700 && (response == null || !response.isSuccessful || baseResponse == null)) {
            mIsLoadingHistory = false
        }
        if (response != null && response.isSuccessful && baseResponse != null) {
            if (responseCode == 700) {
                // Tag 700 is the value callApiCheck passes to BaseDao, so this reply is a list
                // page.
                val br: ListTagihanResponseModel = baseResponse as ListTagihanResponseModel
                if (br.getBaseMeta() != null && br.getBaseMeta().getCode() == 200) {

                    val items: MutableList<Order>? = br.data?.order?.toMutableList()
                    if (items != null) {
                        // The reply names its page, so a later page-one reply replaces the list.
                        mPage = br.data?.page ?: mPage
                        if (mPage == 1) {
                            listHistoy = items
                        } else {
                            listHistoy?.addAll(items)
                        }

                        // With mLimit 10, a reply of 7 orders sets mNomoreData and stops further
                        // scroll loads, while a full reply of 10 leaves paging open.
                        if (items.size < mLimit) mNomoreData = true

                    }

                    // A reply with no order list starts no list update, so the loading flag is
                    // cleared right here instead.
                    if (items != null) {
                        handleList()
                    } else {
                        mIsLoadingHistory = false
                    }
                } else if (responseCode == 1) {
                    val br: BogasariPaymentResponseModel = baseResponse as BogasariPaymentResponseModel
                    if (br.baseMeta.code == 200) {
                        val popup = Popup()
                        popup.setTitle("Bayar Pesanan Selesai")
                        popup.setMessage("Konfirmasi bayar pesanan telah berhasil.")
                        popup.setPositiveButton("Lihat Resi")
                        popup.setPositiveAction { callApiCheck("") }
                        popup.setHideBtnNegative(true)
                        popup.singleShow(childFragmentManager, "popupconfirmationafter")
                    } else {
                        ErrorDialog(
                            mContext!!,
                            activity,
                            true,
                            false,
                            br.getBaseMeta().message,
                            "",
                            true
                        )
                    }

                } else {
                    mIsLoadingHistory = false
                }
            }

        }

    }

    /**
     * Builds an adapter over listHistoy, but only a page-one reply attaches it and sets the click
     * handlers.
     */
    fun handleList() {

        activity?.let {
            val adapter = BayarPesananOasisFragmentAdapter(
                it, listHistoy
            )

            if (mPage == 1) {
                recycler_view.adapter = adapter

                // Both the row click and the confirm click open the detail screen with the order
                // as JSON under "data" and "isUpdated" false.
                adapter.setmOnViewClickListener(object : BayarPesananOasisFragmentAdapter.OnViewClickListener {
                    override fun onViewClickListener(item: Order, position: Int) {
                        val intent = Intent(mContext, BayarPesananDetailActivity::class.java)
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("isUpdated", false)
                        startActivity(intent)
                    }

                })

                adapter.setmOnConfirmClickListener(object : BayarPesananOasisFragmentAdapter.OnConfirmClickListener {
                    override fun onConfirmClickListener(item: Order, position: Int) {
                        val intent = Intent(mContext, BayarPesananDetailActivity::class.java)
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("isUpdated", false)
                        startActivity(intent)
                    }

                })

            } else {
                // Later pages keep the attached adapter and only tell it that its data changed.
                var adapter = recycler_view?.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
            }

            // Moves on to the page that the next scroll will ask for, e.g. after page 1 is shown
            // the next request asks for page 2.
            mPage+=1
            // The loading flag stays set for 1000 ms after the list updates, so scroll events
            // during that time start no new load.
            Handler().postDelayed(
                {
                    mIsLoadingHistory = false
                },
                1000
            )
        }

    }

    /**
     * A failed call clears the loading flag, so scrolling can try again.
     */
    override fun onApiFailureCallback(message: String?) {
        super.onApiFailureCallback(message)
        mIsLoadingHistory = false
    }

    /**
     * Sends the search text as the order number, together with status "1", the current mPage and
     * mLimit as the count.
     */
    fun callApiCheck (orderNo: String) {
        val grosirDao = GrosirDao(this)
        val request =
            ListTagihanRequestModel()

        request.setOrder_no(orderNo)
        request.setStatus("1")
        request.setPage(mPage)
        // Set before the call goes out, so a scroll event during the request cannot send a
        // duplicate.
        mIsLoadingHistory = true
        request.setCount(mLimit)

        ProgressDialogComponent.showProgressDialog(
            activity,
            getString(com.dorvomex.mart.R.string.loading_message),
            false
        ).show()

        // The 700 given here comes back as responseCode in onApiResponseCallback.
        grosirDao.getListTagihan(request, BaseDao.getInstance(this, 700).callback)

    }

}
