/*
 * An activity that rebuilds one history order from the JSON string in its "data" extra using Gson,
 * then fills four text views from that order.
 */
package id.aldelio.oasis.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderItem
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.ui.activity.AppActivity
import id.aldelio.oasis.R

/**
 * The detail of an order of the history that is not paid on delivery ("data"): its number,
 * supplier, status and total.
 */
class GrosirDetailHistoryActivity : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grosir_detail_history)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(com.dorvomex.mart.R.string.text_order_detail)
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        // Gson returns null for a null string, so a missing extra leaves order null. The safe
        // calls below then set null text, which shows as empty.
        val order = Gson().fromJson(intent.getStringExtra("data"), HistoryOasisOrderItem::class.java)
        findViewById<TextView>(R.id.no_pemesanan).text = order?.order_no
        findViewById<TextView>(R.id.tv_merchant_name).text = order?.supplier_name
        findViewById<TextView>(R.id.status_pemesanan).text = order?.status_order
        // grand_total may be null here, and it is passed to the currency formatter as it is.
        findViewById<TextView>(R.id.total_payment).text = DataUtil.convertCurrency(order?.grand_total)
    }
}
