/*
 * Shows a QRIS guide screen built from a menu response that arrives as a JSON string in the
 * launching intent. onCreate parses that response first, then fills the toolbar and header texts
 * from its title and description, and finally hands its content list to a vertical RecyclerView.
 * The later steps all read the parsed field, so they must run after initData.
 */
package com.dorvomex.mart.ui.activity.qr.qrisGuide

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.qris.QrisMenuResponse
import com.dorvomex.mart.ui.Partials.adapter.qris.QrisGuideAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.qr.qrisMainMenu.QrisMainMenuActivity

class QrisGuideActivity : AppActivity() {

    /**
     * Stays null when the extra is missing; every later read uses safe calls, so the screen still
     * opens, just without data.
     */
    var mQrisMenuResponse: QrisMenuResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qris_guide)

        initData()
        initView()
        initRecyclerview()
        displayGuide()

    }

    private fun initData() {
        if (intent.hasExtra(QrisMainMenuActivity.KEY_QRIS_MENU_DATA)) {
            // Gson throws on malformed JSON, which would stop onCreate.
            mQrisMenuResponse = Gson().fromJson(
                    intent.getStringExtra(QrisMainMenuActivity.KEY_QRIS_MENU_DATA),
                    QrisMenuResponse::class.java)
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvToolbarTitle).text = mQrisMenuResponse?.data?.infoTitle
        findViewById<TextView>(R.id.tvGuideTitle).text = mQrisMenuResponse?.data?.infoDescription
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }
    }

    fun initRecyclerview() {
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvGuide).layoutManager = mLayoutManager
    }

    private fun displayGuide() {
        // When the content list is null, no adapter is set and the list stays empty.
        mQrisMenuResponse?.data?.content?.let {
            val guideAdapter = QrisGuideAdapter(this, it)
            findViewById<RecyclerView>(R.id.rvGuide).adapter = guideAdapter
        }
    }


}
