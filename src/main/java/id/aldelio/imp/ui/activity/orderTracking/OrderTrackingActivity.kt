/*
 * Shows the tracking history of one order, which HistoryDetailActivity passes in as JSON. onCreate
 * creates the presenter and then runs a fixed sequence: parse the order, fill the header, set up
 * the list, and request tracking data keyed by the order's orderReffNo. The presenter answers
 * through displayOrderTracking, which fills the list and switches the view animator. A copy button
 * puts the displayed invoice number on the clipboard.
 */
package id.aldelio.imp.ui.activity.orderTracking

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dorvomex.mart.ui.activity.AppActivity
import id.aldelio.imp.R
import id.aldelio.imp.adapters.history.OrderTrackingAdapter
import id.aldelio.imp.api.response.history.OrderHistoryListResponse
import id.aldelio.imp.api.response.history.OrderTrackingResponse
import id.aldelio.imp.ui.activity.historyDetail.HistoryDetailActivity
import id.aldelio.imp.utils.showToast

class OrderTrackingActivity : AppActivity(), OrderTrackingView {

    var mOrderHistory: OrderHistoryListResponse.Order? = null
    private var mPresenter: OrderTrackingPresenter? = null
    private val TAG: String = javaClass.simpleName


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_tracking_imp)
        
        // The presenter must exist before callOrderTracking runs, because that call goes through a
        // safe call on mPresenter and would otherwise do nothing.
        mPresenter = OrderTrackingPresenterImpl(this, this)

        // initData must come before initView and callOrderTracking because both read
        // mOrderHistory. Run any earlier, the header would stay empty and the request would be
        // keyed by the text "null".
        initData()
        initView()
        initRecyclerview()
        callOrderTracking()
    }

    private fun initData() {
        if (intent.hasExtra(HistoryDetailActivity.KEY_ORDER_HISTORY_DATA)) {
            // Without this extra, mOrderHistory stays null.
            intent.getStringExtra(HistoryDetailActivity.KEY_ORDER_HISTORY_DATA).let {
                mOrderHistory = Gson().fromJson(it, OrderHistoryListResponse.Order::class.java)
            }
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvToolbarTitle).text = "Lacak Pesanan"
        findViewById<TextView>(R.id.tvNoResi).text = mOrderHistory?.noInvoice

        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.btnCopy).setOnClickListener { copyNoResi() }
    }

    override fun initRecyclerview() {
        findViewById<RecyclerView>(R.id.rvTracking).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun callOrderTracking() {
        mPresenter?.callOrderTracking(mOrderHistory?.orderReffNo.toString())
    }

    override fun displayOrderTracking(orderTrackingResponse: OrderTrackingResponse) {
        // A null data list becomes an empty one and null entries are dropped, so the adapter only
        // receives non-null items.
        val list = orderTrackingResponse.data?.filterNotNull() ?: ArrayList()
        val adapter = OrderTrackingAdapter(this, list)
        findViewById<RecyclerView>(R.id.rvTracking).adapter = adapter
        // Child 1 is shown only here, so a failed or offline load leaves the animator on its first
        // child.
        findViewById<ViewAnimator>(R.id.vaMain).displayedChild = 1
    }

    private fun copyNoResi() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Copies whatever the TextView currently shows, which is the noInvoice value set in
        // initView, or empty text if no order was parsed.
        val clip: ClipData = ClipData.newPlainText("No Resi",findViewById<TextView>(R.id.tvNoResi).text.toString()) ?: return
        clipboard.setPrimaryClip(clip)
        showToast("No Resi telah disalin", this)
    }


}
