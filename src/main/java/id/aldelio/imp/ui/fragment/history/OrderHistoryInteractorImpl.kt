/*
 * Calls the remote API for each of the three order operations and turns each response into the
 * matching listener callback. Every call builds a fresh ImpApi from the stored context and hands
 * it an ApiCallback. A body whose meta code passes DataUtil.validateMetaCodeSuccess takes the
 * success path. Any other body goes to the failed callback with its meta message, and a service
 * failure goes to the throwable callback. The context is the only state kept between calls.
 */
package id.aldelio.imp.ui.fragment.history

import android.content.Context
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil
import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.request.history.OrderPendingCountRequest
import id.aldelio.imp.api.response.history.OrderConfirmResponse
import id.aldelio.imp.api.response.history.OrderHistoryListResponse
import id.aldelio.imp.api.response.history.OrderPendingCountResponse
import kotlin.text.endsWith

class OrderHistoryInteractorImpl(val mContext: Context) : OrderHistoryInteractor {


    override fun callOrderHistory(
        keyWord: String,
        page: Int,
        limit: Int,
        statusOrder: String,
        status: String?,
        supplierGroup: String,
        listener: OrderHistoryInteractor.OnCallOrderHistoryListener?)
    {
        // A new ImpApi is created per request rather than shared, so nothing carries over between
        // calls.
        val api = ImpApi(mContext)
        api.orderHistory(keyWord, page, limit, statusOrder, status, supplierGroup, object : ApiCallback<OrderHistoryListResponse>() {
            override fun onResponseSuccess(body: OrderHistoryListResponse?) {
                if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)) {
                    // Both sub-codes are matched on the last two characters of the code's string
                    // form. The empty test runs first, so a success code ending in 03 with a null
                    // orders list reports empty rather than not-found. A code ending in 01 reports
                    // empty even when orders are present.
                    if (
                        body?.meta?.code.toString().endsWith("01") ||
                        body?.data?.orders == null
                    ) {
                        listener?.onCallOrderDataEmpty(body?.meta?.message)
                    } else if (body?.meta?.code.toString().endsWith("03")) {
                        listener?.onCallOrderDataNotFound(body?.meta?.message)
                    } else {
                        // Only a validated code that ends in neither 01 nor 03, with a non-null
                        // orders list, reaches success.
                        listener?.onCallOrderHistorySuccess(body)
                    }
                } else {
                    // The listener receives only the meta message, and a null body gives null.
                    listener?.onCallOrderHistoryFailed(body?.meta?.message)
                }
            }

            // ApiCallback calls this when the service call itself fails, and the throwable is
            // passed on unchanged.
            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallOrderHistoryErrorThrowable(throwable)
            }
        })
    }

    override fun callOrderConfirm(id: String, listener: OrderHistoryInteractor.OnCallOrderConfirmListener?) {
        val api = ImpApi(mContext)
        api.orderConfirm(id, object : ApiCallback<OrderConfirmResponse>() {
            override fun onResponseSuccess(body: OrderConfirmResponse?) {
                // Confirm has no empty or not-found split, so any validated code counts as
                // success.
                if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)) {
                    listener?.onCallOrderConfirmSuccess(body)
                } else {
                    listener?.onCallOrderConfirmFailed(body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallOrderConfirmErrorThrowable(throwable)
            }
        })
    }

    override fun callOrderPendingCount(request: OrderPendingCountRequest, listener: OrderHistoryInteractor.OnCallOrderPendingCountListener?) {
        val api = ImpApi(mContext)
        api.orderPendingCount(request, object : ApiCallback<OrderPendingCountResponse>() {
            override fun onResponseSuccess(body: OrderPendingCountResponse?) {
                // This follows the same rule as confirm: a validated code means success, and
                // anything else sends only the meta message.
                if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)){
                    listener?.onCallOrderPendingCountSuccess(body)
                }else{
                    listener?.onCallOrderPendingCountFailed(body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallOrderPendingCountErrorThrowable(throwable)
            }
        })
    }
}
