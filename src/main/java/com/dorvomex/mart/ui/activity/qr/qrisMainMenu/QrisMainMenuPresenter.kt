/*
 * Declares the mapping from server menu contents to local QrisMenu items.
 */
package com.dorvomex.mart.ui.activity.qr.qrisMainMenu

import com.dorvomex.mart.model.APIModel.Response.qris.QrisMenuResponse
import com.dorvomex.mart.model.localmodel.qris.QrisMenu

interface QrisMainMenuPresenter {
    fun getQrisMenu(qrisMenuList: List<QrisMenuResponse.Content>?): List<QrisMenu>
}
