/*
 * Shows a vertical list of payment menu entries and opens the screen attached to whichever entry
 * is tapped. onCreate sets the layout, wires the toolbar, gives the RecyclerView a vertical layout
 * manager, then attaches an adapter filled by getPaymentMenu. Entries that carry an Intent start
 * it; entries without one show an informational popup instead.
 */
package com.dorvomex.mart.ui.activity.transaction.balance

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.ppob.PpobMenu
import com.dorvomex.mart.ui.Partials.adapter.menu.PaymentOptionAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.Popup

import java.util.ArrayList

class MenuQrisActivity : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_qris)
        initView()
        initRecyclerview()
        // Runs after initRecyclerview so the RecyclerView already has its layout manager; without
        // one it would lay out no rows.
        displayMenu()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.sumber_dana)

        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initRecyclerview() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
    }

    private fun displayMenu() {
        val adapter = PaymentOptionAdapter(this, getPaymentMenu())
        adapter.setShowArrow(true)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        // The click listener is set after the adapter is attached, and the entry's nullable intent
        // alone decides between launching a screen and showing the popup.
        adapter.setmOnViewClickListener(object : PaymentOptionAdapter.OnViewClickListener {
            override fun onViewClickListener(item: PpobMenu, position: Int) {
                if (item.intent != null) {
                    startActivity(item.intent)
                } else {
                    comingSoonDialog()
                }
            }

        })
    }

    /**
     * Builds a single entry with two null fields and an Intent, so tapping it always starts
     * OmzetActivity.
     */
    private fun getPaymentMenu(): List<PpobMenu> {
        val result: MutableList<PpobMenu> = ArrayList()

        val intent = Intent(
            this,
            OmzetActivity::class.java
        )
        // Passes false under the "is_from_omzet" key so the started screen receives it.
        intent.putExtra("is_from_omzet", false)
        result.add(
            PpobMenu(
                getString(R.string.text_deposit),
                null,
                null,
                intent
            )
        )

        return result
    }

    private fun comingSoonDialog() {
        val popUpDialog = Popup()
        popUpDialog.setHideBtnNegative(true)
        popUpDialog.setHideBtnPositive(false)
        popUpDialog.setPositiveButton(
            getString(R.string.button_ok)
        )
        val title: String = getString(R.string.coming_soon)
        popUpDialog.setTitle(title)
        // Each call creates and shows a new Popup with only the positive button visible, under the
        // "popupInfo" tag.
        popUpDialog.show(supportFragmentManager, "popupInfo")
    }
}
