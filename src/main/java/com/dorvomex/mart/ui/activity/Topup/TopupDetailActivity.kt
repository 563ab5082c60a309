/*
 * Shows a screen titled "ATM" whose toolbar back icon runs the normal back handling, and gives the
 * RecyclerView rvExp a vertical linear layout.
 */
package com.dorvomex.mart.ui.activity.Topup

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.faq.InstructionDetailItem

class TopupDetailActivity : AppCompatActivity() {

    var model = arrayListOf<InstructionDetailItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topup_detail)

        findViewById<TextView>(R.id.tvToolbarTitle).text = "ATM"

        // The icon calls onBackPressed, so it behaves the same as the system Back key.
        findViewById<ImageView>(R.id.imgToolbarLeft).setOnClickListener {
            onBackPressed()
        }

        initExpand()
    }

    /**
     * Only a vertical LinearLayoutManager is attached here; rvExp shows rows once an adapter is
     * set on it.
     */
    fun initExpand() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rvExp).layoutManager = layoutManager
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
