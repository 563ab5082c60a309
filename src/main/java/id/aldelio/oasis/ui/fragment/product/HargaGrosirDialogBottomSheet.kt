/*
 * A bottom sheet that lists price tiers through HargaGrosirAdapter. The caller sets the dataset
 * and the selection action, then calls show(), which needs the FragmentManager passed to the
 * constructor. onCreateView connects the adapter's itemSelected so that a choice runs the action
 * and then dismisses the sheet.
 */
package id.aldelio.oasis.ui.fragment.product

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.model.APIModel.Response.grosir.DiscountProductResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.product.HargaGrosirAdapter

/**
 * The price tiers of a wholesale product (HargaGrosirAdapter rows); choosing one reports it and
 * closes the sheet.
 */
class HargaGrosirDialogBottomSheet(activity: Activity? = null, private val fm: FragmentManager? = null) :
    BottomSheetDialogFragment() {
    // A sheet that the fragment manager recreates, as on rotation, comes without arguments: it
    // takes its own activity and shows no tiers.
    private val activity: Activity by lazy { activity ?: requireActivity() }
    /**
     * Held by reference; the adapter is given this same list.
     */
    private var dataset: MutableList<DiscountProductResponse.Data> = mutableListOf()
    /**
     * Null until setActionGrosirSelected runs. In that case a choice only closes the sheet.
     */
    private var actionGrosirSelected: ((DiscountProductResponse.Data, Int) -> Unit)? = null

    fun setDataset(dataset: MutableList<DiscountProductResponse.Data>) {
        this.dataset = dataset
    }

    fun setActionGrosirSelected(action: (DiscountProductResponse.Data, Int) -> Unit) {
        actionGrosirSelected = action
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_oasis_list, container, false)
        view.findViewById<TextView>(R.id.tvDialogTitle).text = "Harga Grosir"
        val adapter = HargaGrosirAdapter(activity, dataset)
        // The action runs before dismiss, so the caller receives the tier and its position while
        // the sheet is still attached.
        adapter.itemSelected = { data, position ->
            actionGrosirSelected?.invoke(data, position)
            dismiss()
        }
        val list = view.findViewById<RecyclerView>(R.id.rvDialogList)
        // activity here is the lazy property above: the constructor's activity, or
        // requireActivity() when there is none.
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        return view
    }

    fun show() {
        // fm!! throws NullPointerException when the sheet was made without a FragmentManager.
        // Every call uses this same fixed tag.
        show(fm!!, "HargaGrosirDialogBottomSheet")
    }
}
