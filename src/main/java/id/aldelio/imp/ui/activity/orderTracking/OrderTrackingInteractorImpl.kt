/*
 * Sends the tracking request through a newly built ImpApi and routes the reply. An accepted meta
 * code leads to success, a rejected one passes on the server's meta message, and a transport error
 * passes on the throwable.
 */
package id.aldelio.imp.ui.activity.orderTracking

import android.content.Context
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil
import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.response.history.OrderTrackingResponse

class OrderTrackingInteractorImpl(val mContext: Context) :
    OrderTrackingInteractor {

    override fun callOrderTracking(id: String, listener: OrderTrackingInteractor.OnCallOrderTrackingListener?) {
        ImpApi(mContext).orderTracking(id, object : ApiCallback<OrderTrackingResponse>() {
            override fun onResponseSuccess(body: OrderTrackingResponse?) {
                if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)) {
                    listener?.onCallOrderTrackingSuccess(body)
                } else {
                    listener?.onCallOrderTrackingFailed(body?.meta?.message)
                }
            }

            // This path is kept apart from server failures. With a null listener, every outcome is
            // dropped.
            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallOrderTrackingErrorThrowable(throwable)
            }
        })
    }
}
