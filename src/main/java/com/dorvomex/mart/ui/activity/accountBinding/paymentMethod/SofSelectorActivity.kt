/*
 * Lets the user pick a payment source from a list and returns the choice to the calling screen.
 * The previous choice arrives as JSON in the selitem extra and the amount arrives in
 * total_payment; both feed the list adapter. The presenter, built when the field is initialised,
 * loads the list and calls back into insertData or one of the failure methods. Confirming saves
 * the selection as a preference and sets it as the RESULT_OK result before the screen closes.
 */
package com.dorvomex.mart.ui.activity.accountBinding.paymentMethod

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenroro.com.codebase.support.util.CacheUtil
import com.google.gson.Gson
import com.dorvomex.binaplug.api.model.component.BalanceValueComponent
import com.dorvomex.mart.R
import com.dorvomex.mart.ui.Partials.adapter.paymentMethod.FromadapterSofListener
import com.dorvomex.mart.ui.Partials.adapter.paymentMethod.PaymentMethodAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

class SofSelectorActivity : AppActivity(), SofSelectorViewContract {
    val TAG = this::class.java.simpleName
    val presenter:SofSelectorPresenter = SofSelectorPresenterImpl(this, this)
    var mTotalPayment: Long = 0
    var selItem: BalanceValueComponent? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_method)
        // A missing extra gives null, whose toString is the text null, which Gson parses back to
        // null, so selItem stays empty.
        selItem = Gson().fromJson(intent.extras?.get("selitem").toString(), BalanceValueComponent::class.java)
        if (intent.hasExtra("total_payment")) {
            // Stays 0 when the extra is absent.
            mTotalPayment = intent.getLongExtra("total_payment", 0)
        }
        initContent()
    }

    fun initContent() {
        findViewById<TextView>(R.id.tvToolbarTitle).setText("Metode Pembayaran")
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        val payselRecy = findViewById<RecyclerView>(R.id.payselRecy)
        payselRecy.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter: PaymentMethodAdapter = PaymentMethodAdapter(
            this,
            object : FromadapterSofListener {
                override fun onClick(item: BalanceValueComponent, position: Int) {
                    // Takes the adapter's own selection rather than the clicked item, then redraws
                    // all rows on the next frame.
                    selItem = (payselRecy.adapter as PaymentMethodAdapter).getSelected()
                    (payselRecy.adapter as PaymentMethodAdapter).selectedObject = selItem
                    payselRecy.post(Runnable {
                        if (payselRecy.adapter != null) {
                            payselRecy.adapter!!.notifyDataSetChanged()
                        }
                    })
                }
            },
            mTotalPayment
        )
        adapter.selectedObject = selItem
        // Posted before the adapter is attached on the next line; it runs later, so the
        // preselected row is drawn with the adapter already in place.
        payselRecy.post(Runnable {
            if (payselRecy.adapter != null) {
                payselRecy.adapter!!.notifyDataSetChanged()
            }
        })

        payselRecy.adapter = adapter

        findViewById<Button>(R.id.payselBtn).setOnClickListener {
            // Nothing happens until a row has been selected or a selection arrived in the extras.
            if (selItem != null) {
                CacheUtil.putPreferenceString("pref_selected_payment_method",Gson().toJson(selItem),this)
                val intent: Intent = Intent()
                setResult(
                    Activity.RESULT_OK,
                    intent.putExtra("result", Gson().toJson((payselRecy.adapter as PaymentMethodAdapter).getSelected()))
                )
                finish()
            }
        }

        // Called last so the adapter already exists when insertData casts and fills it.
        presenter.loadSofList("payment-method")
    }

    override fun insertData(item: MutableList<BalanceValueComponent>) {
        var binadapter: PaymentMethodAdapter = findViewById<RecyclerView>(R.id.payselRecy).adapter as PaymentMethodAdapter
        // Replaces the whole list and redraws every row.
        binadapter.content = item
        binadapter.notifyDataSetChanged()
    }

    override fun onWebrequestFailed(msg: String) {
        ErrorDialog(
            this,
            this,
            false,
            false,
            msg,
            "",
            true
        )
    }

    /**
     * Shows a generic message and ignores msg, unlike onWebrequestFailed, which shows the server's
     * text.
     */
    override fun onWebrequestServerFailed(msg: String) {
        ErrorDialog(
            this,
            this,
            false,
            false,
            getString(R.string.error_msg_something_wrong),
            "",
            true
        )
    }
}
