/*
 * Contract for fetching the QR menu, where callQrisMenu reports asynchronously through exactly one
 * of three listener callbacks: a success, a server-side failure, or a thrown error.
 */
package com.dorvomex.mart.ui.activity.qr.qrisMainMenu

import com.dorvomex.mart.model.APIModel.Response.qris.QrisMenuResponse

interface QrisMainMenuInteractor {

    interface OnCallQrisMainMenuListener {
        fun onCallQrisMainMenuSuccess(qrisMenuResponse: QrisMenuResponse?)
        fun onCallQrisMainMenuFailed(title: String?, message: String?)
        fun onCallQrisMainMenuErrorThrowable(t: Throwable?)
    }

    fun callQrisMenu(id: String, listener: OnCallQrisMainMenuListener?)
}
