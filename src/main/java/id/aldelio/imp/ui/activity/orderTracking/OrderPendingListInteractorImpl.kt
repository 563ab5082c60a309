/*
 * Passes both pending-order requests to ImpApi and sorts each reply into the listener's three
 * outcomes. Both methods follow the same path: they build an ImpApi from the stored context, hand
 * it a callback, and inside that callback route the reply by its meta code. The listener is
 * optional, so a null listener still lets the request run, but every outcome is then dropped by
 * the safe calls.
 */
package id.aldelio.imp.ui.activity.orderTracking

import android.content.Context
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil
import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.response.history.OrderCheckStatusResponse
import id.aldelio.imp.api.response.history.OrderPendingResponse

class OrderPendingListInteractorImpl(val mContext: Context) :
    OrderPendingListInteractor {

    override fun callOrderPendingList(page: Int, limit: Int, listener: OrderPendingListInteractor.OnCallOrderPendingListListener?) {
        ImpApi(mContext).orderPending(page, limit, object : ApiCallback<OrderPendingResponse>() {
            override fun onResponseSuccess(body: OrderPendingResponse?) {
                // A body that arrives with a meta code DataUtil rejects counts as a failure, and
                // its meta.message is passed on. A null body sends a null code to the check and a
                // null message down the failure path.
                if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)) {
                    listener?.onCallOrderPendingListSuccess(body)
                } else {
                    listener?.onCallOrderPendingListFailed(body?.meta?.message)
                }
            }

            // Transport errors take their own route, separate from server-reported failures, so
            // listeners can tell the two apart.
            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallOrderPendingListErrorThrowable(throwable)
            }
        })
    }

    override fun callCekStatus(id: String, listener: OrderPendingListInteractor.OnCallCekStatusListener?) {
        ImpApi(mContext).orderCheckStatus(id, object : ApiCallback<OrderCheckStatusResponse>() {
            override fun onResponseSuccess(body: OrderCheckStatusResponse?) {
                // The status check uses the same meta-code routing as the pending list.
                if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)) {
                    listener?.onCallCekStatusSuccess(body)
                } else {
                    listener?.onCallCekStatusFailed(body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallCekStatusErrorThrowable(throwable)
            }
        })
    }
}
