/*
 * Fetches a QR payment menu from the server and shows it as a vertical list with a banner, titles
 * and a guide button. The activity creates the presenter with itself as both context and view. It
 * then sets up listeners and the list layout before asking the presenter to fetch. The presenter
 * answers with either displayMenu or callQrisMenuFailed. displayMenu keeps the response for the
 * guide screen and binds the banner, texts and adapter. Only after that does it switch the view
 * animator to its loaded child.
 */
package com.dorvomex.mart.ui.activity.qr.qrisMainMenu

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.qris.QrisMenuResponse
import com.dorvomex.mart.model.localmodel.qris.QrisMenu
import com.dorvomex.mart.support.util.widget.dialog.ErrorMessageDialog
import com.dorvomex.mart.ui.Partials.adapter.qris.QrisMainMenuAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.qr.qrisGuide.QrisGuideActivity
import kotlinx.android.synthetic.main.activity_qris_main_menu.*

class QrisMainMenuActivity : AppActivity(), QrisMainMenuView {

    private var mPresenter: QrisMainMenuPresenterImpl? = null
    // Stays null until displayMenu runs, so a guide tap before the menu loads passes Gson's JSON
    // for null.
    var mQrisMenuResponse: QrisMenuResponse? = null

    companion object {
        val KEY_QRIS_MENU_DATA = "qris_menu_data"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qris_main_menu)

        mPresenter = QrisMainMenuPresenterImpl(this, this)
        initView()
        initRecyclerview()
        // Called last so the listeners and layout manager are ready before any result can come
        // back.
        mPresenter?.callQrisMenu()
    }

    override fun initView() {
        btnToolbarBack.setOnClickListener { onBackPressed() }
        btnGuide.setOnClickListener {
            val intent = Intent(this, QrisGuideActivity::class.java)
            // The guide screen receives the whole stored response, serialized to JSON under
            // KEY_QRIS_MENU_DATA.
            intent.putExtra(KEY_QRIS_MENU_DATA, Gson().toJson(mQrisMenuResponse))
            startActivity(intent)
        }
    }

    override fun initRecyclerview() {
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        rvMenu.layoutManager = linearLayoutManager
        rvMenu.setNestedScrollingEnabled(false)
    }

    override fun displayMenu(qrisMenuResponse: QrisMenuResponse) {
        mQrisMenuResponse = qrisMenuResponse
        // The same drawable serves as placeholder and error image, so a missing or failing banner
        // URL still shows it.
        Glide.with(this)
            .load(qrisMenuResponse.data?.banner)
            .apply(RequestOptions()
                    .placeholder(R.drawable.ic_banner_main_menu_qris)
                    .error(R.drawable.ic_banner_main_menu_qris)
            )
            .into(ivBanner)

        tvToolbarTitle.text = qrisMenuResponse.data?.title
        tvMenuTitle.text = qrisMenuResponse.data?.description
        btnGuide.text = qrisMenuResponse.data?.info

        // The presenter always returns a list, possibly empty, so this is null only when
        // mPresenter itself is null.
        val list: List<QrisMenu>? =
            mPresenter?.getQrisMenu(qrisMenuResponse.data?.content)
        if (list != null) {
            val adapter = QrisMainMenuAdapter(this, list)
            // The adapter calls back here on a tap, and the position it passes is not used.
            adapter.itemSelected = ::menuSelected
            rvMenu.adapter = adapter
        }

        // The animator switches to child index 1 only after all data is bound.
        viewAnimator.displayedChild = 1
    }

    fun menuSelected(item: QrisMenu, position: Int) {
        // Starts whatever intent the presenter attached to the item, which was chosen by the
        // item's position in the server list.
        startActivity(item.intent)
    }

    // Both the offline case and API failures arrive here, and the title can be an empty string.
    override fun callQrisMenuFailed(title: String, message: String) {
        val dialog: ErrorMessageDialog = ErrorMessageDialog()
        dialog.showApiResponseError(this, title, message, supportFragmentManager)
    }
}
