/*
 * Lets the user pick one ProductSort from a list in a bottom sheet and returns the pick through a
 * callback on Apply. The caller fills the list with setProductList and the callback with
 * setActionApplyButton before show(), since onViewCreated reads the list only once. Items already
 * flagged isSelected become the starting choice. Each tap reported by SortProductAdapter is
 * handled by sortSelected, which keeps exactly one flag set and switches the Apply background from
 * its disabled to its enabled drawable.
 */
package id.aldelio.imp.ui.fragment.product

import id.aldelio.imp.R as ImpR
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductSort
import id.aldelio.imp.adapters.product.SortProductAdapter

class SortProductBottomSheet constructor(
    context: Context? = null,
    private var mFragmentManager: FragmentManager? = null
) : BottomSheetDialogFragment() {

    // A sheet that the fragment manager recreates, as on rotation, comes without arguments: it
    // takes its own context and shows no options.
    private val mContext: Context by lazy { context ?: requireContext() }

    /**
     * Null until setActionApplyButton runs; while null, Apply just dismisses.
     */
    private var actionApplyButton: ((sort: ProductSort, pos: Int?) -> Unit)? = null
    /**
     * Holds the index of the chosen row, or null while nothing is preselected or tapped.
     */
    private var mSortPositionSelected: Int? = null
    private lateinit var mProductSortList: List<ProductSort>

    /**
     * Never changed here, so the sheet can always be cancelled by back, an outside touch or a drag
     * down.
     */
    private var mIsCancelable = true
    /**
     * Starts as an empty ProductSort, so if no item arrives selected, pressing Apply with no tap
     * sends that empty item and a null position.
     */
    private var mSortSelected: ProductSort = ProductSort()

    init {
        // With this empty default, a sheet whose list was never set shows no rows instead of
        // failing on the lateinit.
        mProductSortList = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(ImpR.layout.dialog_sort_product_bottom_sheet, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The behavior is fetched when the dialog shows, once its design_bottom_sheet frame holds
        // the content.
        dialog.setOnShowListener {
            val bottomSheet: FrameLayout? = dialog.findViewById(
                R.id.design_bottom_sheet
            )

            bottomSheet?.let {
                BottomSheetBehavior.from(it).isHideable = mIsCancelable
            }
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCancelable(mIsCancelable)
        dialog?.setCanceledOnTouchOutside(mIsCancelable)

        initView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun initView() {
        val llm = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ImpR.id.rvSort).layoutManager = llm
        // Apply gets the disabled look first; the click listener is attached either way, so
        // pressing it still works.
        requireView().findViewById<Button>(ImpR.id.btnApply).background =
            ContextCompat.getDrawable(mContext, R.drawable.button_blue_rounded_8_disable_bg)

        // When more than one item comes flagged, the later index overwrites the earlier: flags at
        // 0 and 2 end with index 2 chosen.
        mProductSortList.forEachIndexed { index, sort ->
            if (sort.isSelected == true) {
                mSortSelected = sort
                mSortPositionSelected = index
                requireView().findViewById<Button>(ImpR.id.btnApply).background =
                    ContextCompat.getDrawable(mContext, R.drawable.button_blue_rounded_8_bg)
            }
        }
        requireView().findViewById<Button>(ImpR.id.btnApply).setOnClickListener {
            actionApplyButton?.let {
                mSortSelected?.let { value ->
                    it(value, mSortPositionSelected)
                }
            }

            dismiss()
        }

        displaySortOptions()

    }

    private fun displaySortOptions() {
        val adapter = SortProductAdapter(mContext, mProductSortList)
        adapter.itemSelected = ::sortSelected
        requireView().findViewById<RecyclerView>(ImpR.id.rvSort).adapter = adapter

    }

    private fun sortSelected(item: ProductSort, position: Int) {
        mSortSelected = item
        mSortPositionSelected = position
        // Every flag is cleared and then the tapped one is set: choosing 1 after 3 leaves only
        // index 1 true. These flags live on the caller's items, because the list is stored by
        // reference.
        mProductSortList.forEachIndexed { index, productSort ->
            mProductSortList[index].isSelected = false
        }

        mProductSortList[position].isSelected = true
        // All rows are rebound, as the old and the new selection both change.
        requireView().findViewById<RecyclerView>(ImpR.id.rvSort).adapter?.notifyDataSetChanged()
        requireView().findViewById<Button>(ImpR.id.btnApply).background =
            ContextCompat.getDrawable(mContext, R.drawable.button_blue_rounded_8_bg)

    }

    fun setProductList(productSortList: List<ProductSort>) {
        // Only takes effect if called before the view is created; afterwards the adapter keeps the
        // old list.
        mProductSortList = productSortList
    }

    fun setActionApplyButton(actionApply: ((sort: ProductSort, position: Int?) -> Unit)) {
        actionApplyButton = actionApply
    }

    fun show() {
        // Throws at the !! if no fragment manager was given to the constructor.
        this.show(mFragmentManager!!, this.tag)
    }
}
