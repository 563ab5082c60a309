package com.dorvomex.mart.ui.activity.qr.qrisMainMenu

import com.dorvomex.mart.model.APIModel.Response.qris.QrisMenuResponse

/**
 * Implemented by the activity; the presenter drives it through displayMenu and callQrisMenuFailed.
 */
interface QrisMainMenuView {
    fun initView()
    fun initRecyclerview()
    fun displayMenu(qrisMenuResponse: QrisMenuResponse)
    fun callQrisMenuFailed(title: String, message: String)
}
