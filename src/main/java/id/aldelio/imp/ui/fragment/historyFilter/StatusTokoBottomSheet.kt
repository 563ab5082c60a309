/*
 * Shows a bottom sheet listing ProductSort options in a vertical RecyclerView and reports the one
 * chosen when Apply is pressed. A caller sets the list with setProductList and the callback with
 * setActionApplyButton, then calls show(); the list is read only once the view exists. initView
 * takes any item already flagged isSelected as the choice, and sortSelected handles row taps by
 * moving the flag and giving Apply its enabled look. Apply hands the chosen item and its index to
 * the callback, then dismisses.
 */
package id.aldelio.imp.ui.fragment.historyFilter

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

open class StatusTokoBottomSheet constructor(
    context: Context? = null,
    private var mFragmentManager: FragmentManager? = null
) : BottomSheetDialogFragment() {

    // A sheet that the fragment manager recreates, as on rotation, comes without arguments: it
    // takes its own context and shows no options.
    private val mContext: Context by lazy { context ?: requireContext() }

    /**
     * Stays null until setActionApplyButton is called; while null, Apply only dismisses the sheet.
     */
    private var actionApplyButton: ((status: ProductSort, pos: Int?) -> Unit)? = null
    /**
     * Null until a preselected item is found or a row is tapped; it is what the callback gets as
     * the position.
     */
    private var mSortPositionSelected: Int? = null
    private lateinit var mProductSortList: List<ProductSort>

    /**
     * Nothing in this class changes it, so back press, a touch outside and dragging down all close
     * the sheet.
     */
    private var mIsCancelable = true
    /**
     * Starts as an empty ProductSort. If Apply is pressed before any row is tapped and no item is
     * preselected, the callback gets this empty item and a null position.
     */
    private var mSortSelected: ProductSort = ProductSort()

    init {
        // Starts as an empty list, so initView shows no rows when setProductList was never called,
        // rather than failing on an unset lateinit.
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
        return inflater.inflate(ImpR.layout.dialog_status_toko_bottom_sheet, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The design_bottom_sheet frame is looked up once the dialog shows, when the dialog has
        // wrapped the content in it.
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
        // Only the look changes; the click listener below is set either way, so Apply still works
        // with nothing chosen.
        requireView().findViewById<Button>(ImpR.id.btnApply).background =
            ContextCompat.getDrawable(mContext, R.drawable.button_blue_rounded_8_disable_bg)

        // If several items arrive flagged, the last one wins: flags at 1 and 3 leave index 3
        // selected.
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
        // Clears every flag before setting the tapped one, so one row stays marked: tapping 2
        // after 0 leaves only index 2 true. The flags are written on the caller's own items, since
        // the list is kept by reference.
        mProductSortList.forEachIndexed { index, productSort ->
            mProductSortList[index].isSelected = false
        }

        mProductSortList[position].isSelected = true
        // The whole list is redrawn because both the old and the new row change.
        requireView().findViewById<RecyclerView>(ImpR.id.rvSort).adapter?.notifyDataSetChanged()
        requireView().findViewById<Button>(ImpR.id.btnApply).background =
            ContextCompat.getDrawable(mContext, R.drawable.button_blue_rounded_8_bg)

    }

    fun setProductList(productSortList: List<ProductSort>) {
        // Must be called before the view is created; a later call does not reach the adapter
        // already set.
        mProductSortList = productSortList
    }

    fun setActionApplyButton(actionApply: ((status: ProductSort, position: Int?) -> Unit)) {
        actionApplyButton = actionApply
    }

    fun show() {
        // Needs the fragment manager from the constructor; if it is null, the !! throws.
        this.show(mFragmentManager!!, this.tag)
    }
}
