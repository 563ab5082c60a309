/*
 * Requests the QR menu through OttofinAPI.qrisMenu and routes each outcome to one listener
 * callback. A validated meta code counts as success, any other code as a failure carrying the meta
 * title and message, and a service error as a throwable. The id argument is not used in the
 * request.
 */
package com.dorvomex.mart.ui.activity.qr.qrisMainMenu

import android.content.Context
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Response.qris.QrisMenuResponse
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil

class QrisMainMenuInteractorImpl(val mContext: Context) : QrisMainMenuInteractor {

    override fun callQrisMenu(
        id: String,
        listener: QrisMainMenuInteractor.OnCallQrisMainMenuListener?
    ) {
        OttofinAPI.qrisMenu(mContext, object : ApiCallback<QrisMenuResponse>() {
            override fun onResponseSuccess(body: QrisMenuResponse?) {
                // A null body passes a null code to the validator, so which callback runs is up to
                // DataUtil.
                if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)) {
                    listener?.onCallQrisMainMenuSuccess(body)
                } else {
                    listener?.onCallQrisMainMenuFailed(body?.meta?.title, body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallQrisMainMenuErrorThrowable(throwable)
            }
        })
    }
}
