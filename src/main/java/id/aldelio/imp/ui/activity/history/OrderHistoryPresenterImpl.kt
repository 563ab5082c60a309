/*
 * Presenter for the order history screen; it keeps the Context and the view it is given.
 */
package id.aldelio.imp.ui.activity.history

import android.content.Context

class OrderHistoryPresenterImpl(
    var mContext: Context,
    var mView: OrderHistoryView
) :
    OrderHistoryPresenter {
    private val TAG = OrderHistoryPresenterImpl::class.java.simpleName

}
