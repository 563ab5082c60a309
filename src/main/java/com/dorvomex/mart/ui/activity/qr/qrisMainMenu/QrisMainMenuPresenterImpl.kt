/*
 * Sits between the screen and the interactor. callQrisMenu checks connectivity before fetching,
 * and the listener callbacks forward each result to the view. getQrisMenu turns each content entry
 * into a QrisMenu and attaches an intent chosen by list position. Position 0 opens the show-QR
 * screen, 1 opens the scan screen for cash-in, and 2 opens cash-out amount selection. The screen
 * therefore depends on the server sending entries in that order.
 */
package com.dorvomex.mart.ui.activity.qr.qrisMainMenu

import android.content.Context
import android.content.Intent
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.qris.QrisMenuResponse
import com.dorvomex.mart.model.localmodel.qris.QrisMenu
import com.dorvomex.mart.support.util.Connectivity
import com.dorvomex.mart.ui.activity.cashOut.CashOutSelectAmountActivity
import com.dorvomex.mart.ui.activity.qr.scan.ScanQrActivity
import com.dorvomex.mart.ui.activity.qr.show.ShowQrActivity
import timber.log.Timber

class QrisMainMenuPresenterImpl (var mContext: Context,
                                 var mView: QrisMainMenuView) :
    QrisMainMenuPresenter, QrisMainMenuInteractor.OnCallQrisMainMenuListener {

    private val TAG: String = javaClass.simpleName

    var mInteractor: QrisMainMenuInteractor? = QrisMainMenuInteractorImpl(this.mContext)

    fun callQrisMenu() {
        // The request is sent only while connected; otherwise the view shows the failure.
        if (Connectivity.isConnected(mContext)) {
            // An empty id is passed, and the interactor implementation ignores it.
            mInteractor?.callQrisMenu("", this)
        } else {
            mView.callQrisMenuFailed("", mContext.getString(R.string.msg_check_internet_connection))
        }
    }

    override fun getQrisMenu(qrisMenuList: List<QrisMenuResponse.Content>?): List<QrisMenu> {
        val menuList: MutableList<QrisMenu> = mutableListOf<QrisMenu>()

        // For example, four entries get positions 0, 1, 2 and 3. The first three map to show, scan
        // and cash-out, and the fourth gets a null intent.
        var count = 0
        qrisMenuList?.forEach {
            val qrisMenuIntent: Intent? = getMenuIntent(count, it)
            val qrisMenu: QrisMenu = QrisMenu(it.title, it.description, qrisMenuIntent)
            menuList.add(qrisMenu)
            count++
        }

        return menuList
    }

    private fun getMenuIntent(position: Int, qrisMenu: QrisMenuResponse.Content): Intent? {
        var intent: Intent? = null

        when (position) {
            0 -> {
                intent = Intent(mContext, ShowQrActivity::class.java)
            }
            1 -> {
                intent = Intent(mContext, ScanQrActivity::class.java)
                // Marks the scan as cash-in and passes the entry title as CICO_NAME.
                intent.putExtra("is_from_cash_in", true)
                intent.putExtra("CICO_NAME", qrisMenu.title)
            }
            2 -> {
                intent = Intent(mContext, CashOutSelectAmountActivity::class.java)
                intent.putExtra("CICO_NAME", qrisMenu.title)
            }
        }

        return intent
    }

    override fun onCallQrisMainMenuSuccess(qrisMenuResponse: QrisMenuResponse?) {
        // A null response is dropped, so the view neither shows a menu nor reports an error.
        if (qrisMenuResponse != null)
            mView.displayMenu(qrisMenuResponse)
    }

    override fun onCallQrisMainMenuFailed(title: String?, message: String?) {
        // Kotlin's toString on a null String? gives the text "null", so a missing title or message
        // shows that word.
        mView.callQrisMenuFailed(title.toString(), message.toString())
    }

    override fun onCallQrisMainMenuErrorThrowable(t: Throwable?) {
        // Logged at debug level under the class name, then passed to the view as a failure.
        Timber.tag(TAG).d(t?.message.toString())
        mView.callQrisMenuFailed("", t?.message.toString())
    }
}
