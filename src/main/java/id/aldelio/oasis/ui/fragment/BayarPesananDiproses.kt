/*
 * Shows a paged, searchable list of orders requested with status "0" and opens a detail screen for
 * a tapped order. callApiCheck sends a list request for mPage and mLimit under code 700.
 * onApiResponseCallback either replaces or extends listHistory with the returned orders and passes
 * them to handleList, which installs the adapter or refreshes it and then advances mPage. Paging
 * state is shared through mPage, mNomoreData and mIsLoadingHistory. Typing in the search box or
 * pressing a success popup's button calls resetPagination before a fresh request, and the scroll
 * listener asks for the next page only while more data is expected and nothing is loading. Replies
 * under codes 1 and 708 show a success popup whose button reloads the first page.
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
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent
import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Request.grosir.ListTagihanRequestModel
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderItem
import com.dorvomex.mart.model.APIModel.Response.grosir.ListTagihanDataResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.ListTagihanResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.OasisApprovedOrderResponse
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

class BayarPesananDiproses : AppFragment() {
    /**
     * Orders shown by the adapter. A page-one reply replaces this list, and later pages are
     * appended to the same list object, so handleList must not run before the first successful
     * list reply has set it.
     */
    lateinit var listHistory: List<ListTagihanDataResponse.Order>
    var data: HistoryOasisOrderItem = HistoryOasisOrderItem()

    lateinit var mView: View
    /**
     * Set true by callApiCheck, and cleared on a failed call, an error reply, a null list, or one
     * second after handleList. While it is true, the scroll listener sends no request.
     */
    var mIsLoadingHistory = false
    /**
     * Set once a page comes back shorter than mLimit; only resetPagination clears it.
     */
    var mNomoreData: Boolean = false
    /**
     * Captured in onCreateView, then dereferenced with !! by the error dialogs and used to build
     * the detail intents.
     */
    var mContext: Context? = null
    /**
     * Page to request next. It starts at 1, is overwritten by the page the reply names, and is
     * then incremented by handleList.
     */
    var mPage: Int = 1
    var mLimit: Int = 10
    lateinit var edt_search : EditText

    private fun initRecyclerView() {
        recycler_view.setHasFixedSize(true)
        val mLinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler_view.layoutManager = mLinearLayoutManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContext = context
        mView = inflater.inflate(R.layout.bayar_pesanan_fragment, container, false)
        edt_search = mView.findViewById<EditText>(R.id.edt_search)
        // Each text change starts over from page one, filtering by the typed order number.
        edt_search.onChange {
            resetPagination()
            callApiCheck(edt_search.text.toString())
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        message_order_oasis.visibility = View.GONE

        // Load the next page once the list is scrolled to the bottom
        nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // True once the content's bottom edge is inside the viewport. For example, with a
                // child bottom of 2000, a view height of 800 and scrollY at 1200, 2000 <= 2000
                // holds and the next page is requested.
                if (v.getChildAt(0).bottom <= (nestedScrollView.height + scrollY)) {
                    if (!mNomoreData && !mIsLoadingHistory) {
                        callApiCheck(edt_search.text.toString())
                    }
                }
            }
        })
        // First load sends an empty order number, so no search text is applied.
        callApiCheck("")
    }

    /**
     * Leaves listHistory untouched; the next page-one reply replaces it.
     */
    fun resetPagination() {
        mPage = 1
        mNomoreData = false
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(br, responseCode, response)
        // Only list requests (code 700) hold the loading flag, so a failed or empty list reply
        // clears it here; otherwise further scrolling could never load again.
        if (responseCode == 700 && (response == null || !response.isSuccessful || br == null)) {
            mIsLoadingHistory = false
        }
        if (response != null && response.isSuccessful) {
            if (br != null) {
                when (responseCode) {
                    1 -> {
                        val baseResponse = (br as BogasariPaymentResponseModel)
                        // A failed payment shows the server's message in an ErrorDialog instead of
                        // the popup.
                        if (baseResponse.meta.code == 200) {
                            val popup = Popup()
                            popup.setTitle("Bayar Pesanan Selesai")
                            popup.setMessage("Konfirmasi bayar pesanan telah berhasil.")
                            popup.setPositiveButton("Lihat Resi")
                            // Pressing the button reloads page one with no search filter, whatever
                            // text the search box still holds.
                            popup.setPositiveAction {
                                resetPagination()
                                callApiCheck("")
                            }
                            popup.setHideBtnNegative(true)
                            popup.singleShow(childFragmentManager, "popupconfirmationafter")


                        } else {
                            ErrorDialog(
                                mContext!!,
                                activity,
                                true,
                                false,
                                baseResponse.baseMeta.message,
                                ""
                            )
                        }
                    }

                    700 -> {
                        val baseResponse = (br as ListTagihanResponseModel)
                        if (baseResponse.baseMeta?.code == 200) {
                            var list: List<ListTagihanDataResponse.Order>? = baseResponse.data?.order
                            if (list != null) {
                                // The reply names its page, so a page-one reply that comes after
                                // another, as when the search text changed quickly, replaces the
                                // list again.
                                mPage = baseResponse.data?.page ?: mPage
                                // Example: a reply naming page 1 replaces the list; a reply naming
                                // page 3 appends to it, and handleList then moves mPage to 4.
                                if (mPage == 1) {
                                    listHistory = list!!
                                } else {
                                    (listHistory as MutableList<ListTagihanDataResponse.Order?>).addAll(list!!)
                                }
                                // A page shorter than mLimit is taken as the last one. For
                                // example, with mLimit 10 and 7 orders returned, no further page
                                // is requested until resetPagination runs. The request always asks
                                // for mLimit.
                                if (list!!.size < mLimit) {
                                    mNomoreData = true
                                }
                            }
                            // A null order list keeps the current items and mPage and only
                            // releases the loading flag.
                            if (list != null) {
                                handleList(false)
                            } else {
                                mIsLoadingHistory = false
                            }

                        } else {
                            mIsLoadingHistory = false
                            // A non-200 list reply keeps the current items and shows the server
                            // message.
                            ErrorDialog(
                                mContext!!,
                                activity,
                                true,
                                false,
                                baseResponse.baseMeta?.message,
                                ""
                            )
                        }
                    }

                    708 -> {
                        val baseResponse = (br as OasisApprovedOrderResponse)
                        // A successful receipt confirmation triggers a reload of the first page,
                        // the same reload used after payment.
                        if (baseResponse.baseMeta.code == 200) {
                            val popup = Popup()
                            popup.setTitle("Pesanan Selesai")
                            popup.setMessage("Konfirmasi penerimaan barang telah berhasil.")
                            popup.setPositiveButton("Oke")
                            popup.setPositiveAction {
                                resetPagination()
                                callApiCheck("")
                            }
                            popup.setHideBtnNegative(true)
                            popup.singleShow(childFragmentManager, "popupconfirmationafter")


                        } else {
                            ErrorDialog(
                                mContext!!,
                                activity,
                                true,
                                false,
                                baseResponse.baseMeta.message,
                                ""
                            )
                        }
                    }

                }
            }
        }

    }

    /**
     * Builds an adapter over listHistory. On page one it attaches the adapter and both click
     * listeners; on later pages it only refreshes the adapter already attached. In this file it is
     * always called with false.
     */
    fun handleList(isUpdated : Boolean) {
        activity?.let {
            val mAdapter = BayarPesananOasisFragmentAdapter(it , listHistory)
            // mPage here is the page just received, because the increment comes at the end of this
            // method.
            if (mPage == 1) {
                recycler_view.adapter = mAdapter
                mAdapter.setmOnViewClickListener(object : BayarPesananOasisFragmentAdapter.OnViewClickListener {
                    override fun onViewClickListener(item: ListTagihanDataResponse.Order, position: Int) {
                        val intent = Intent(
                            this@BayarPesananDiproses.mContext,
                            BayarPesananDetailActivity::class.java
                        )
                        // The tapped order is passed to BayarPesananDetailActivity as Gson JSON
                        // under "data".
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("isUpdated", isUpdated)
                        startActivity(intent)
                    }
                })

                // The confirm button opens the same detail screen, but with "isUpdated" fixed to
                // false regardless of the argument.
                mAdapter.setmOnConfirmClickListener(object : BayarPesananOasisFragmentAdapter.OnConfirmClickListener {
                    override fun onConfirmClickListener(item: ListTagihanDataResponse.Order, position: Int) {
                        val intent = Intent(
                            this@BayarPesananDiproses.mContext,
                            BayarPesananDetailActivity::class.java
                        )
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("isUpdated", false)
                        startActivity(intent)
                    }
                })
            } else {
                recycler_view?.adapter?.notifyDataSetChanged()
            }
            // Moves to the page to request next. The loading flag is released one second later
            // rather than at once, so a scroll event in that window starts no new request.
            mPage++
            Handler().postDelayed({ mIsLoadingHistory = false }, 1000)
        }
    }

    /**
     * A transport failure releases the loading flag so scrolling or typing can retry.
     */
    override fun onApiFailureCallback(message: String?) {
        super.onApiFailureCallback(message)
        mIsLoadingHistory = false
    }

    fun callApiCheck(order_no: String){
        // Set before sending so the scroll listener cannot start a second request for the same
        // page.
        mIsLoadingHistory = true
        var request = ListTagihanRequestModel()
        request.order_no = order_no
        request.status = "0"
        request.page = mPage
        // Always asks for mLimit orders; the reply handler compares the returned count with this
        // value to decide whether more pages exist.
        request.count = mLimit
        ProgressDialogComponent.showProgressDialog(activity, getString(com.dorvomex.mart.R.string.loading_message), false).show()
        // The reply comes back through onApiResponseCallback with responseCode 700, which selects
        // the list branch.
        GrosirDao(this).getListTagihan(request, BaseDao.getInstance(this, 700).callback)
    }
}
