/*
 * Shows a paged list of pending orders, opens an order's unpaid detail screen on tap, and checks
 * one order's payment status on request, reporting the answer in a bottom-sheet dialog. onCreate
 * creates the presenter and asks for page 1. displayPaymentStatusList appends each page to
 * mOrderPending, attaches or refreshes the adapter and advances mPage. A scroll listener asks for
 * the next page near the end, gated by isLoadingHistory and loadMoredata. A status check from the
 * adapter goes to the presenter, and the result comes back through callCheckStatusSuccess or
 * callCheckStatusFailed.
 */
package id.aldelio.imp.ui.activity.orderPendingList

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet
import com.dorvomex.mart.ui.activity.AppActivity

import id.aldelio.imp.R
import id.aldelio.imp.adapters.history.OrderPendingAdapter
import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderPendingResponse
import id.aldelio.imp.ui.activity.history.OrderHistoryImpActivity
import id.aldelio.imp.ui.activity.historyDetailUnpaid.HistoryDetailUnpaidActivity
import id.aldelio.imp.ui.activity.orderTracking.OrderPendingListPresenter
import id.aldelio.imp.ui.activity.orderTracking.OrderPendingListPresenterImpl
import id.aldelio.imp.ui.activity.orderTracking.OrderPendingListView

import kotlinx.android.synthetic.main.activity_order_pending_list_imp.*

class OrderPendingListActivity : AppActivity(), OrderPendingListView {

    private val TAG : String = javaClass.simpleName
    // Set true when a next-page request starts and cleared when a page is displayed, so repeated
    // onScrolled calls don't send a second request for the same page.
    var isLoadingHistory = false
    // The one list the adapter is built on; pages are appended to it and it is cleared only when
    // page 1 arrives.
    var mOrderPending: MutableList<OrderPendingResponse.Order> = ArrayList()
    // Page number the next request asks for; it starts at 1 and is incremented after every
    // displayed page.
    var mPage = 1
    // Page size sent with each request and compared with the returned page length to decide
    // whether more pages may follow.
    val mLimit = 10
    // Stays false until a full page arrives, so the scroll listener does not page before the first
    // response.
    var loadMoredata = false
    private var mPresenter: OrderPendingListPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_pending_list_imp)
        // The presenter must exist before callPaymentStatusList runs, since that call goes through
        // a safe call and silently does nothing on null.
        mPresenter = OrderPendingListPresenterImpl(this, this)
        initData()
        initView()
        initRecyclerview()
        callPaymentStatusList()
    }

    private fun initData() {

    }

    override fun initView() {
        tvToolbarTitle.setText("Cek Status Pembayaran")
        btnToolbarBack.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
    }

    override fun initRecyclerview() {
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvOrder.setLayoutManager(manager)
        rvOrder.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val mLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemCount = mLayoutManager!!.itemCount
                val lastItem = mLayoutManager.findLastVisibleItemPosition()
                // Loads ahead by five rows: with 20 items, last visible position 15 gives 15 + 5 =
                // 20 >= 20 and triggers a load, while position 14 gives 19 and does not.
                val endHasBeenReached = lastItem + 5 >= visibleItemCount
                if (visibleItemCount > 0 && endHasBeenReached) {
                    //you have reached to the bottom of your recycler view
                    if (loadMoredata) {
                        if (!isLoadingHistory) {
                            //Do pagination.. i.e. fetch new data
                            callOrderHistory()
                        }
                    }
                }
            }
        })
    }

    override fun callPaymentStatusList() {
        mPresenter?.callOrderPendingList(mPage, mLimit)
    }

    override fun displayPaymentStatusList(orderPendingResponse: OrderPendingResponse) {
        try {
            // When orders is null, the whole update is skipped, mPage is not advanced and
            // isLoadingHistory stays as it was.
            if (orderPendingResponse.data?.orders != null) {
                if(mPage == 1){
                    mOrderPending.clear()
                }
                orderPendingResponse.data?.orders?.let { orders ->
                    // a full page means more data may follow; a shorter page turns paging off
                    loadMoredata = orders.size == mLimit
                    // loadMoredata is judged before nulls are filtered, so a page of 10 entries
                    // with one null still counts as full.
                    mOrderPending.addAll(orders.filterNotNull())
                }

                // The adapter is built and its click callbacks are wired only on page 1. Later
                // pages add to the same mOrderPending list and just notify the adapter that is
                // already attached.
                if (mPage == 1) {
                    val adapter = OrderPendingAdapter(this, mOrderPending)
                    adapter.itemSelected = ::orderPendingSelected
                    adapter.updateStatus = ::orderUpdatedStatus
                    if (rvOrder != null) {
                        rvOrder.setAdapter(adapter)
                    }
                } else {
                    // Later pages were already added to the list the attached adapter holds, so a
                    // full refresh is enough to show them.
                    rvOrder.getAdapter()?.notifyDataSetChanged()
                }

                // This checks the running total; fewer than mLimit rows in all also switches paging
                // off.
                if (mOrderPending.size == 0 || mOrderPending.size < mLimit) {
                    loadMoredata = false
                }
                // Child 1 of vaMain holds the list, or the not-found view when no row exists.
                vaMain.setDisplayedChild(1)
                // Picks between the list and the not-found view by the running total, so an empty
                // later page still leaves earlier rows visible.
                if (mOrderPending.size > 0) {
                    gone(historyNotFoundContainer)
                    visible(rvOrder)
                } else {
                    visible(historyNotFoundContainer)
                    gone(rvOrder)
                }
                isLoadingHistory = false

                // tambah page
                mPage++
                try {
                    // Handler() binds to the calling thread's Looper and throws if that thread has
                    // none, which the surrounding catch absorbs. After 500 ms, it hides the bottom
                    // spinner that callOrderHistory showed.
                    Handler().postDelayed(Runnable {
                        isLoadingHistory = false
                        if (bottomLoadingContainer != null) {
                            gone(bottomLoadingContainer)
                        }
                    }, 500)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }catch (e : java.lang.Exception){
            e.printStackTrace()
        }
    }




    // Marks a load in progress before the request is sent. It shows the bottom spinner when
    // appending a later page, or switches vaMain back to child 0 for the first page.
    private fun callOrderHistory() {
        isLoadingHistory = true
        if (mPage > 1) {
            visible(bottomLoadingContainer)
        } else {
            vaMain.setDisplayedChild(0)
        }
        callPaymentStatusList()
    }

    // Passes the order id as a string under the key the detail screen defines.
    fun orderPendingSelected(item: OrderPendingResponse.Order, position: Int) {
        val mIntent = Intent(
            this@OrderPendingListActivity,
            HistoryDetailUnpaidActivity::class.java
        )
        mIntent.putExtra(
            HistoryDetailUnpaidActivity.KEY_REFFNO_HISTORY_DATA,
            item.id.toString()
        )
        startActivity(mIntent)
    }

    // Adapter callback for a status check; it forwards the order id unchanged.
    fun orderUpdatedStatus(item: String, position: Int) {
        updateStatus(item, position)
    }

    override fun updateStatus(id : String, position : Int) {
       mPresenter?.callCekStatus(id)
    }

    override fun callCheckStatusSuccess( orderCheckStatusResponse: OrderCheckStatusResponse) {
        // Both sides are uppercased, so matching ignores case: "lunas" becomes "LUNAS" and picks
        // the success dialog. A null status becomes "NULL" and falls through to the failed dialog,
        // as does any unknown text.
        val status =orderCheckStatusResponse.data?.status.toString().uppercase()
        if(status == "Belum Lunas".uppercase()){
           showCheckPendingDialog()
        }else if(status =="Lunas".uppercase()){
            showCheckSuccessDialog()
        }else{
            showCheckFailedDialog()
        }
    }

    override fun callCheckStatusFailed( message: String) {
        // Shows the presenter's message under the fixed title "Gagal", with a button that leaves
        // via onBackPressed.
        showCheckFailedDialog("Gagal", message)
    }

    // Same flow as the no-argument success dialog, but with caller-supplied title and message and
    // an "Oke" button.
    private fun  showCheckSuccessDialog(title: String, message: String) {
        with(
            AlertDialogBottomSheet(
                this,
                supportFragmentManager
            )
        ) {
            setTitle(title)
            setMessage(message)
            setIcon(com.dorvomex.mart.R.drawable.ic_tick_popup)
            setIsShowIcon(true)
            setIsCancelable(false)
            setActionButton {
                gotoOrderHistory()
            }
            setButton("Oke")
            show()
        }
    }

    // The success and pending dialogs both send the user to the order history screen through
    // gotoOrderHistory.
    private fun showCheckSuccessDialog(){
        val mConfirmDialog = AlertDialogBottomSheet(this, supportFragmentManager)
        val title = resources.getString(com.dorvomex.mart.R.string.message_transaction_success)
        mConfirmDialog.setTitle(title)
        val message = resources.getString(com.dorvomex.mart.R.string.history_status_binal_success_flav)
        mConfirmDialog.setMessage(message)
        mConfirmDialog.setIcon(com.dorvomex.mart.R.drawable.ic_tick_popup)
        mConfirmDialog.setIsShowIcon(true)
        mConfirmDialog.setIsCancelable(false)
        mConfirmDialog.setActionButton {gotoOrderHistory()}
        mConfirmDialog.setButton("Oke, Saya Mengerti")
        mConfirmDialog.show()
    }

    // Shown when the status is "Belum Lunas"; it uses the pending icon and string resources.
    private fun showCheckPendingDialog(){
        val mConfirmDialog = AlertDialogBottomSheet(this, supportFragmentManager)
        val title = resources.getString(com.dorvomex.mart.R.string.message_transaction_onprocess)
        mConfirmDialog.setTitle(title)
        val message = resources.getString(com.dorvomex.mart.R.string.history_status_binal_pending_flav)
        mConfirmDialog.setMessage(message)
        mConfirmDialog.setIcon(com.dorvomex.mart.R.drawable.ic_status_pending)
        mConfirmDialog.setIsShowIcon(true)
        mConfirmDialog.setIsCancelable(false)
        mConfirmDialog.setActionButton {gotoOrderHistory() }
        mConfirmDialog.setButton("Cek Riwayat Pesanan")
        mConfirmDialog.show()
    }

    // Failure variant with caller-supplied text; its button goes back rather than to history.
    private fun showCheckFailedDialog( title: String, message: String) {
        with(
            AlertDialogBottomSheet(
                this,
                supportFragmentManager
            )
        ) {
            setTitle(title)
            setMessage(message)
            setIcon(com.dorvomex.mart.R.drawable.ic_status_failed)
            setIsShowIcon(true)
            setIsCancelable(false)
            setActionButton {
               onBackPressed()
            }
            setButton("Tutup")
            show()
        }
    }

    // Shown for any status other than the two recognised ones, with text from string resources.
    private fun showCheckFailedDialog() {
        val mConfirmDialog = AlertDialogBottomSheet(this, supportFragmentManager)
        val title = resources.getString(com.dorvomex.mart.R.string.message_transaction_failed)
        mConfirmDialog.setTitle(title)
        val message = resources.getString(com.dorvomex.mart.R.string.history_status_binal_failed_flav)
        mConfirmDialog.setMessage(message)
        mConfirmDialog.setIcon(com.dorvomex.mart.R.drawable.ic_status_failed)
        mConfirmDialog.setIsShowIcon(true)
        mConfirmDialog.setIsCancelable(false)
        mConfirmDialog.setActionButton { onBackPressed()}
        mConfirmDialog.setButton("Tutup")
        mConfirmDialog.show()
    }

    // Used by the success and pending dialogs' buttons, which start the history screen from this
    // list.
    fun gotoOrderHistory(){
        startActivity(Intent(this, OrderHistoryImpActivity::class.java))
        // This list closes, so the user lands on the history screen.
        finish()
    }

}
