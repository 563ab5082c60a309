/*
 * Shows a screen with a vertical list of two history entries, and each entry opens
 * HistoryTransactionListActivity on a different tab. Android calls onCreateView first, which
 * inflates the layout. onViewCreated then runs initView, initRecyclerview and displayMenu in that
 * order. displayMenu takes the entries from getPaymentMenu and sets a click handler that starts
 * the tapped entry's Intent.
 */
package com.dorvomex.mart.ui.activity.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.ppob.PpobMenu
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.ui.Partials.adapter.menu.PaymentOptionAdapter
import com.dorvomex.mart.ui.activity.Riwayat.HistoryTransactionListActivity
import com.dorvomex.mart.ui.fragment.AppFragment

class HistoryMenuAcvtivity : AppFragment() {

    var mView: View? = null
    var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = context
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.activity_menu_qris, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initRecyclerview gives the list its layout manager before displayMenu
        // sets the adapter.
        initView()
        initRecyclerview()
        displayMenu()

    }

    private fun initView() {
        // The `view!!` calls depend on these helpers running from onViewCreated, because the
        // fragment's view has been set by then.
        view!!.findViewById<TextView>(R.id.tvToolbarTitle).text = "Riwayat"
        // The back button is hidden and gets no click listener.
        view!!.findViewById<LinearLayout>(R.id.btnToolbarBack).gone()
    }

    private fun initRecyclerview() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.recyclerview).apply {
            this.layoutManager = layoutManager
        }
    }

    private fun displayMenu() {
        val contx = context!!
        val menu = getPaymentMenu()
        val adapter = PaymentOptionAdapter(contx, menu)
        adapter.setShowArrow(true)
        view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        adapter.setmOnViewClickListener(object : PaymentOptionAdapter.OnViewClickListener {
            override fun onViewClickListener(item: PpobMenu, position: Int) {
                // Entries with a null intent do nothing when tapped.
                if (item.intent != null) {
                    startActivity(item.intent!!)
                }
            }
        })
    }


    /**
     * Builds the two entries in a fixed order, and both target the same activity. They differ only
     * in the "selected_tab" extra, which is 0 for Saldo and 1 for Deposit, so a tap opens the list
     * on that tab. "ISHIDETAB" is false for both.
     */
    private fun getPaymentMenu(): List<PpobMenu> {
        val menuList: MutableList<PpobMenu> = mutableListOf()

        // Saldo
        val saldoIntent = Intent(context, HistoryTransactionListActivity::class.java)
        saldoIntent.apply {
            putExtra("selected_tab", 0)
            putExtra("ISHIDETAB", false)
        }
        menuList.add(PpobMenu("Saldo", null, null, saldoIntent))


        // Deposit
        val depositIntent = Intent(context, HistoryTransactionListActivity::class.java)
        depositIntent.apply {
            putExtra("selected_tab", 1)
            putExtra("ISHIDETAB", false)
        }
        menuList.add(PpobMenu("Deposit", null, null, depositIntent))
        return menuList
    }

}
