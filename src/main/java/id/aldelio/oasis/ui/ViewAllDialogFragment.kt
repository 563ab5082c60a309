package id.aldelio.oasis.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirItem
import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.GrosirChartAdapter

/**
 * Every product of an order, where its detail screen lists only the first three.
 */
class ViewAllDialogFragment(activity: Activity? = null, private val items: ArrayList<GrosirItem> = ArrayList()) : DialogFragment() {
    // A dialog that the fragment manager recreates, as on rotation, comes without arguments: it
    // takes its own activity and shows an empty list.
    private val mActivity: Activity by lazy { activity ?: requireActivity() }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_oasis_list, container, false)
        view.findViewById<TextView>(R.id.tvDialogTitle).text = "Semua Produk"
        val list = view.findViewById<RecyclerView>(R.id.rvDialogList)
        list.layoutManager = LinearLayoutManager(mActivity)
        list.adapter = GrosirChartAdapter(items)
        return view
    }
}
