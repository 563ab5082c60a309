package id.aldelio.imp.ui.fragment.historyDetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import id.aldelio.imp.R
import id.aldelio.imp.adapters.history.HistoryDetailProductAdapter
import id.aldelio.imp.api.response.history.OrderHistoryDetailResponse

/**
 * Every product of an order, in a bottom sheet opened from the order detail when it holds more
 * than the three shown inline.
 */
open class OrderDetailProductBottomSheet(
    context: Context? = null,
    private val mFragmentManager: FragmentManager? = null
) : BottomSheetDialogFragment() {

    // A sheet that the fragment manager recreates, as on rotation, comes without arguments: it
    // takes its own context and shows an empty list.
    protected val mContext: Context by lazy { context ?: requireContext() }

    private var mProductList: List<OrderHistoryDetailResponse.OrderItem> = listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_order_detail_product_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rvProduct)
        list.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        list.adapter = productAdapter()
    }

    protected open fun productAdapter(): RecyclerView.Adapter<*> = HistoryDetailProductAdapter(mContext, mProductList)

    fun setProductList(productList: List<OrderHistoryDetailResponse.OrderItem>) {
        mProductList = productList
    }

    fun show() {
        show(mFragmentManager!!, tag)
    }
}
