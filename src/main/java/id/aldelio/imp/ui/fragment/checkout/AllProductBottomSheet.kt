/*
 * Shows a list of cart products in a bottom sheet, using ProductCheckoutAdapter in a vertical
 * RecyclerView. The caller builds it with a context and fragment manager, passes the list through
 * setProductList, then calls show(). The list is handed to the adapter once the view exists.
 * mIsCancelable is only set at its declaration, so the sheet is always hideable, cancelable and
 * closed by an outside touch.
 */
package id.aldelio.imp.ui.fragment.checkout

import id.aldelio.imp.R as ImpR
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvomex.mart.R
import com.dorvomex.mart.Room.cartimp.CartImp

import id.aldelio.imp.adapters.product.ProductCheckoutAdapter

class AllProductBottomSheet constructor(
    context: Context? = null,
    fragmentManager: FragmentManager? = null
) : BottomSheetDialogFragment() {

    // A sheet that the fragment manager recreates, as on rotation, comes without arguments: it
    // takes its own context and shows an empty list.
    private val mContext : Context by lazy { context ?: requireContext() }
    private var mFragmentManager : FragmentManager? = fragmentManager

    private var mIsCancelable = true

    /**
     * The list starts empty, so a sheet shown without setProductList displays no rows.
     */
    private var mProductList = mutableListOf<CartImp>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, for the theme to
        // apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(ImpR.layout.dialog_all_product_bottom_sheet_imp, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet frame is looked up once the dialog is shown, and its behavior is made hideable
        // to match the cancel setting.
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet);
            bottomSheet?.let {
                val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from<View?>(it)
                behavior.isHideable = mIsCancelable
            }
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the back press and an outside touch follow mIsCancelable.
        dialog?.setCancelable(mIsCancelable)
        dialog?.setCanceledOnTouchOutside(mIsCancelable)
        initView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun initView(){
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ImpR.id.rvProduct).layoutManager = layoutManager

        displayProduct()
    }

    private fun displayProduct(){
        // The adapter gets the list held at this moment. A later setProductList swaps the field
        // but leaves this adapter unchanged.
        val adapter = ProductCheckoutAdapter(mContext,mProductList)
        requireView().findViewById<RecyclerView>(ImpR.id.rvProduct).adapter = adapter
    }

    /**
     * Call this before the view is created for the list to appear.
     */
    fun setProductList(productList: MutableList<CartImp>){
        mProductList = productList
    }

    /**
     * This needs the fragment manager passed to the constructor, or the force-unwrap throws. It
     * uses the fragment's current tag.
     */
    fun show() {
        show(
            mFragmentManager!!,
            this.tag
        )
    }
}
