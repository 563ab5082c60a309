package id.aldelio.imp.ui.fragment.historyDetail

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import id.aldelio.imp.adapters.history.HistoryDetailUnpaidProduct
import id.aldelio.imp.api.response.history.OrderHistoryDetailUnpaidResponse

/**
 * The same sheet for an order that is not paid yet, whose items come in the pending order's form.
 */
class OrderDetailProductUnpaidBottomSheet(
    context: Context? = null,
    fragmentManager: FragmentManager? = null
) : OrderDetailProductBottomSheet(context, fragmentManager) {

    private var mUnpaidList: List<OrderHistoryDetailUnpaidResponse.OrderItemItem> = listOf()

    override fun productAdapter(): RecyclerView.Adapter<*> = HistoryDetailUnpaidProduct(mContext, mUnpaidList)

    @JvmName("setUnpaidProductList")
    fun setProductList(productList: List<OrderHistoryDetailUnpaidResponse.OrderItemItem?>) {
        mUnpaidList = productList.filterNotNull()
    }
}
