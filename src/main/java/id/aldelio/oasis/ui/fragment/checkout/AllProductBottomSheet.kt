package id.aldelio.oasis.ui.fragment.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirItem
import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.checkout.ProductCheckoutAdapter

/**
 * The sheet that lists every product of the wholesale checkout.
 */
class AllProductBottomSheet(context: Context? = null, private val mFragmentManager: FragmentManager? = null) :
    BottomSheetDialogFragment() {
    // A sheet that the fragment manager recreates, as on rotation, comes without arguments: it
    // takes its own context and shows an empty list.
    private val mContext: Context by lazy { context ?: requireContext() }
    private var mProductList: List<GrosirItem> = listOf()

    fun setProductList(list: ArrayList<GrosirItem>) {
        mProductList = list
    }

    fun show() {
        show(mFragmentManager!!, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_oasis_list, container, false)
        view.findViewById<TextView>(R.id.tvDialogTitle).text = "Semua Produk"
        val list = view.findViewById<RecyclerView>(R.id.rvDialogList)
        list.layoutManager = LinearLayoutManager(mContext)
        list.adapter = ProductCheckoutAdapter(mContext, mProductList)
        return view
    }
}
