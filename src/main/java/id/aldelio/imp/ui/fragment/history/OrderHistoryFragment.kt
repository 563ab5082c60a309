/*
 * Shows one view-pager tab's order history as a paged, filterable list, fetching pages through a
 * presenter and showing them in a RecyclerView inside a view animator. The search keyword,
 * store-group filter, order-status filter and tab position all feed callOrderHistory, and the
 * presenter answers with displayHistory or historyDataNotFound. The fields mPage, isLoadingHistory
 * and loadMoredata are shared paging state: every filter change resets mPage to 1, and each
 * successful page advances it. The scroll listener reads the two flags so it does not request a
 * page while one is loading or after the last page.
 */
package id.aldelio.imp.ui.fragment.history

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.base.BaseFragment

import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductImp
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductSort
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible

import id.aldelio.imp.R
import id.aldelio.imp.adapters.history.HistoryOrderImpAdapter
import id.aldelio.imp.adapters.history.OrderHistoryViewpagerAdapter
import id.aldelio.imp.api.request.history.OrderPendingCountRequest
import id.aldelio.imp.api.response.history.OrderHistoryListResponse
import id.aldelio.imp.ui.activity.historyDetail.HistoryDetailActivity
import id.aldelio.imp.ui.activity.orderPendingList.OrderPendingListActivity
import id.aldelio.imp.ui.activity.supplier.SupplierListImpActivity
import id.aldelio.imp.ui.fragment.historyFilter.StatusPesananBottomSheet
import id.aldelio.imp.ui.fragment.historyFilter.StatusTokoBottomSheet

import kotlinx.android.synthetic.main.fragment_order_history_imp.view.*

class OrderHistoryFragment : BaseFragment(), OrderHistoryView {

    companion object {

        /**
         * Stores the tab position in the arguments bundle; onCreateView reads it back to pick the
         * order category.
         */
        fun newInstance(position: Int): OrderHistoryFragment {

            val orderHistoryFragment = OrderHistoryFragment()

            val args = Bundle()
            args.putInt(OrderHistoryViewpagerAdapter.KEY_TAB_POSITION, position)
            orderHistoryFragment.arguments = args

            return orderHistoryFragment
        }
    }

    // Stays null if no activity is attached in onCreateView; calls go through ?. so a fetch is
    // then silently skipped.
    private var mPresenter: OrderHistoryPresenter? = null
    // True only when the latest page came back full (exactly mLimit orders), which allows the
    // scroll listener to ask for another page.
    var loadMoredata: Boolean = false
    // Set true by callOrderHistory and cleared by displayHistory, so the scroll listener and the
    // init/reset guards do not start a second request.
    var isLoadingHistory: Boolean = false
    var mKeyWord = ""
    var mStatus: String? = null
    var mTabPosition: Int? = 0
    // Page number for the next request; page 1 replaces historyList, while higher pages append to
    // it.
    private var mPage = 1
    private val mLimit = 10

    var mStatusTokoList: MutableList<ProductSort> = mutableListOf()
    var mStatusPesananList: MutableList<ProductSort> = mutableListOf()
    // Store-group code sent with each request; "oasis" is the default and initStatusToko restores
    // it.
    var mSupplierGroup = "oasis"

    // The adapter receives this same list instance, so it is cleared and refilled in place rather
    // than reassigned.
    var historyList: MutableList<OrderHistoryListResponse.Order> = mutableListOf()
    var productImp: ProductImp? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_order_history_imp, container, false)
        // Falls back to tab 0 (category "all") when no position argument was passed.
        mTabPosition = arguments?.getInt(OrderHistoryViewpagerAdapter.KEY_TAB_POSITION) ?: 0
        activity?.let { mPresenter = OrderHistoryPresenterImpl(it, this) }

        return view
    }


    override fun onResume() {
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRecyclerview(view)
        // initStatusToko ends in statusTokoSelected, which already calls callOrderHistory and sets
        // isLoadingHistory, so the guard below skips a duplicate first request.
        initStatusToko(); initStatusPesanan()
        if (!isLoadingHistory) callOrderHistory()
    }


    override fun initView() {
        // Every editor action is consumed by returning true, but only the search action fetches,
        // restarting from page 1 with the typed keyword.
        requireView().etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mKeyWord = requireView().etSearch.text.toString()
                mPage = 1
                callOrderHistory()
            }
            return@setOnEditorActionListener true
        }

        requireView().btnReset.setOnClickListener {
            resetFilter()
        }

        requireView().btnStatusToko.setOnClickListener {
            showStatusToko()
        }

        requireView().btnStatusPesanan.setOnClickListener {
            showStatusPesanan()
        }

        // Clears the keyword before leaving for the supplier list; no fetch happens here, so the
        // shown list keeps its old results.
        requireView().btnShopNow.setOnClickListener {
            requireView().etSearch.setText("")
            mKeyWord = ""
            val intent = Intent(activity, SupplierListImpActivity::class.java)
            startActivity(intent)
        }

        requireView().btnPaymentStatusList.setOnClickListener {
            startActivity(Intent(activity, OrderPendingListActivity::class.java))
        }
    }


    private fun initRecyclerview(view: View) {
        val llm = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        with(requireView().recyclerview) { layoutManager = llm }
        requireView().recyclerview.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (recyclerView.layoutManager as LinearLayoutManager).let {
                    val totalItemCount: Int = it.itemCount
                    val lastVisible: Int = it.findLastVisibleItemPosition()
                    val prefetchRows = 5
                    // Prefetches five rows early: with 10 items loaded and row 5 as the last
                    // visible one, 5 + 5 >= 10, so the next page is requested.
                    val endHasBeenReached = lastVisible + prefetchRows >= totalItemCount
                    if (totalItemCount > 0 && endHasBeenReached && loadMoredata && !isLoadingHistory) {
                        // near the bottom of the list: load the next page
                        callOrderHistory()
                    }
                }
            }
        })
    }

    // Clears the status filter, keyword and page before initStatusToko triggers its fetch, so that
    // request already uses the reset values; the guard at the end then prevents a second call.
    private fun resetFilter() {
        initStatusPesanan()
        requireView().etSearch.setText("")
        mKeyWord = ""
        mPage = 1
        initStatusToko()
        if (!isLoadingHistory) callOrderHistory()
    }

    private fun callOrderHistory() {
        isLoadingHistory = true
        var category = ""
        // Tabs 0–2 map to category strings; any other position sends an empty category.
        category = when (mTabPosition) {
            0 -> "all"
            1 -> "delivered"
            2 -> "cancel"
            else -> ""
        }
        // Later pages only show the footer spinner and keep the list visible; page 1 switches the
        // animator back to its first child.
        if (mPage > 1)
            requireView().bottomLoadingContainer.visible()
        else requireView().vaMain.displayedChild = 0
        mPresenter?.callOrderHistory(mKeyWord, mPage, mLimit, category, mStatus, mSupplierGroup)
    }

    override fun displayHistory(orderHistoryListResponse: OrderHistoryListResponse) {
        try {
            // A positive pending count is shown only for the "oasis" group; zero or less hides the
            // button; a null count leaves both views unchanged.
            orderHistoryListResponse.data?.countOrderPending?.let { it ->
                if (it > 0) {
                    if (mSupplierGroup.equals("oasis", true)) {
                        requireView().tvOrderCounter.text = "$it"
                        requireView().btnPaymentStatusList.visible()
                    }
                } else {
                    requireView().tvOrderCounter.text = "0"
                    requireView().btnPaymentStatusList.gone()
                }
            }
            if (orderHistoryListResponse.data?.orders != null) {
                if (mPage == 1) historyList.clear()
                orderHistoryListResponse.data?.orders?.let {
                    // With mLimit 10, a page of 10 orders keeps paging on, while a page of 7 turns
                    // it off.
                    loadMoredata = it.size == mLimit
                    historyList.addAll(it)
                }

                activity?.let { activity ->
                    if (mPage == 1) {
                        // A new adapter is built only on page 1 to wire the click and confirmation
                        // callbacks; later pages only notify, since the adapter shares
                        // historyList.
                        val adapter = HistoryOrderImpAdapter(activity, historyList, childFragmentManager)
                            .apply {
                                itemSelected = ::orderHistorySelected
                                itemConfirmationSuccess = ::itemConfirmationSuccess
                            }
                        requireView().recyclerview?.adapter = adapter
                    } else {
                        requireView().recyclerview.adapter?.notifyDataSetChanged()
                    }
                }

                // Checks the whole accumulated list, so it only matters after page 1: for example,
                // 4 total orders stop paging even if the page flag said otherwise.
                if (historyList.size == 0 || historyList.size < mLimit) {
                    loadMoredata = false
                }

                if (historyList.size > 0) requireView().vaMain.displayedChild =
                    1
                requireView().historyNotFoundContainer.gone()
                requireView().recyclerview.visible()
                requireView().vaMain.displayedChild = 1
                isLoadingHistory = false
                // Advanced only after orders arrive, so the next scroll-triggered call asks for
                // the following page.
                mPage++
                try {
                    // The footer spinner hides after 500 ms on the current thread's looper; the
                    // view null-check covers the fragment's view being destroyed in the meantime.
                    Handler().postDelayed({
                        isLoadingHistory = false
                        if (view?.bottomLoadingContainer != null) {
                            view?.bottomLoadingContainer?.gone()
                        }
                    }, 500.toLong())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                // A null orders list shows the not-found container and leaves mPage unchanged.
                requireView().historyNotFoundContainer.visible()
                requireView().vaMain.displayedChild = 1
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    fun orderHistorySelected(item: OrderHistoryListResponse.Order, position: Int) {
        val intent = Intent(activity, HistoryDetailActivity::class.java)
        val gson = Gson()
        // The order is passed as a Gson JSON string, so the detail screen must parse it back into
        // the same type.
        intent.putExtra(HistoryDetailActivity.KEY_ORDER_HISTORY_DATA, gson.toJson(item))
        startActivity(intent)
    }

    // A confirmed order reloads the list from page 1 so its new state is shown.
    fun itemConfirmationSuccess(position: Int) {
        mPage = 1
        callOrderHistory()
    }

    // isEmpty picks the message: true means no orders exist and offers the shop button, false
    // means the search matched nothing.
    override fun historyDataNotFound(isEmpty: Boolean) {
        try {
            if (mPage == 1) {
                if (isEmpty) {
                    requireView().tvDataNotFoundTitle.text = "Oops, Belum Ada Pesanan"
                    requireView().tvDataNotFoundDesc.text = "Silakan buat pesananmu ya"
                    requireView().btnShopNow.visible()
                } else {
                    requireView().tvDataNotFoundTitle.text = "Oops, Nomor Pesanan Kamu Tidak Ditemukan"
                    requireView().tvDataNotFoundDesc.text =
                        "Silahkan cek kembali nomor pesanan kamu"
                    requireView().btnShopNow.gone()
                }
                requireView().historyNotFoundContainer.visible()
                requireView().bottomLoadingContainer.gone()
                requireView().recyclerview.gone()
                requireView().vaMain.displayedChild = 1
            } else {
                requireView().bottomLoadingContainer.gone()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    // Rebuilds the two store-group options with "oasis" selected, then applies it through
    // statusTokoSelected, which also fetches page 1.
    private fun initStatusToko() {
        mStatusTokoList.clear()
        mSupplierGroup = "oasis"
        requireView().tvStatusToko.text = "Grosir"
        mStatusTokoList.add(ProductSort("Grosir", "oasis", true))
        mStatusTokoList.add(ProductSort("Distributor Indomarco", "indomarco", false))
        statusTokoSelected(mStatusTokoList.get(0), 0)
    }


    private fun showStatusToko() {
        activity?.let {
            StatusTokoBottomSheet(it, childFragmentManager)
                .apply {
                    setProductList(mStatusTokoList)
                    setActionApplyButton(::statusTokoSelected)
                }.show()
        }
    }

    // Ignores items without a code; this hides the pending-payment button, and the next
    // displayHistory may show it again.
    internal fun statusTokoSelected(item: ProductSort?, position: Int?) {
        if (item?.code != null) {
            requireView().btnPaymentStatusList.gone()
            mSupplierGroup = item.code ?: ""
            requireView().tvStatusToko.text = item.name

            // The status-filter button is hidden for "oasis"; for other groups it is shown only on
            // tab 0, and other tabs keep its current visibility.
            if (mSupplierGroup.equals("oasis", true)) {
                requireView().btnStatusPesanan.gone()
            }else{
                when (mTabPosition) {
                    0 -> requireView().btnStatusPesanan.visible()
                }
            }

            // mapIndexed is used only for its side effect of clearing every flag; position must be
            // a valid index into mStatusTokoList.
            mStatusTokoList.mapIndexed { index, productSort -> productSort.isSelected = false }
            if (position != null) mStatusTokoList.get(position).isSelected = true
            mPage = 1
            callOrderHistory()
        }
    }


    // Unlike initStatusToko this does not fetch, so callers must request data themselves.
    private fun initStatusPesanan() {
        mStatusPesananList.clear()
        mStatus = null
        requireView().tvStatusPesanan.text = "Semua Pesanan"
        mStatusPesananList.add(ProductSort("Semua Pesanan", null, true))
        mStatusPesananList.add(ProductSort("Pesanan Baru", "new", false))
        mStatusPesananList.add(ProductSort("Pesanan Diproses", "in-progress", false))
    }

    private fun showStatusPesanan() {
        activity?.let {
            StatusPesananBottomSheet(it, childFragmentManager)
                .apply {
                    setProductList(mStatusPesananList)
                    setActionApplyButton(::statusPesananSelected)
                }.show()
        }
    }

    internal fun statusPesananSelected(item: ProductSort?, position: Int?) {
        // The "Semua Pesanan" entry has a null code, so choosing it here clears the status
        // filter.
        if (item != null) {
            mStatus = item.code
            requireView().tvStatusPesanan.text = item.name

            // Clears every selected flag and marks the chosen row, so the bottom sheet shows one
            // selection when it is reopened.
            mStatusPesananList.mapIndexed { index, productSort -> productSort.isSelected = false }
            if (position != null) mStatusPesananList.get(position).isSelected = true
            mPage = 1
            callOrderHistory()
        }
    }

    // Sends the merchant phone from SessionManager; the presenter's answer comes back through
    // getOrderPendingCountSuccess.
    override fun callOrderPendingCount() {
        val orderPendingCountRequest = OrderPendingCountRequest()
        orderPendingCountRequest.merchantPhone = SessionManager.getPhone()
        mPresenter?.callOrderPendingCount(orderPendingCountRequest)
    }

    // Left empty: the counter on screen is set from countOrderPending in displayHistory instead.
    override fun getOrderPendingCountSuccess(count: Int) {
    }
}
