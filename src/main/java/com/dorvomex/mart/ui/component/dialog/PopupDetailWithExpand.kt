/*
 * Shows a bottom sheet with a title, message, price, optional buttons and an expandable grouped
 * list, all driven by public properties that the caller sets before showing it. onCreate applies
 * the sheet style and onCreateView inflates defaultLayout. onViewCreated fills in default button
 * labels and then calls bindView, which looks up the views, wires the click handlers, applies the
 * hide flags, builds the list adapter and writes the texts. Because everything is read once at
 * bind time, changing a property after the sheet is on screen has no visible effect. The companion
 * offers two shortcuts: showInfo shows a one-button info sheet at most once, and getConfirmDialog
 * returns an unshown sheet that uses the confirm layout.
 */
package com.dorvomex.mart.ui.component.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.component.ExpandableListAdapter

class PopupDetailWithExpand : BottomSheetDialogFragment() {

    /**
     * Must be assigned before the view is created, or the title is left empty.
     */
    lateinit var title: String
    var message: String? = null
    var price: String? = null
    var positiveButton: String? = null
    var negativeButton: String? = null
    /**
     * Group titles and their child rows for the expandable list; bindView passes the current
     * references to the adapter once, so assigning new collections afterwards does not reach the
     * list.
     */
    var listDataHeader: ArrayList<String> = ArrayList()
    var listDataChild: HashMap<String, List<String>> = HashMap()
    /**
     * Each action runs after dismiss() has been called on the sheet, so the sheet is already
     * closing when the callback starts.
     */
    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null
    var closeAction: (() -> Unit)? = null
    /**
     * View references filled by bindView; they are null before the view exists, and any view whose
     * id is missing from the inflated layout stays null, which the safe calls tolerate.
     */
    var lnButton: LinearLayout? = null
    var btnPositiveAction: Button? = null
    var btnNegativeAction: Button? = null
    var tvTitle: TextView? = null
    var tvMessage: TextView? = null
    var tvPrice: TextView? = null
    var ivPopupLogo: ImageView? = null

    /**
     * The hide flags default to false, meaning shown, and are applied only inside bindView.
     */
    var isHideImage: Boolean = false
    var isHideDesc: Boolean = false
    var isHidePrice: Boolean = false
    var isHideBtnClose: Boolean = false
    var isHideBtnPositive: Boolean = false
    var isHideBtnNegative: Boolean = false
    var isHideLnButton: Boolean = false
    //expand list
    var isHideExpandList:Boolean = false

    /**
     * Inflated by onCreateView, so it must be set before the sheet is shown; getConfirmDialog
     * replaces it with the confirm layout.
     */
    var defaultLayout:Int = R.layout.dialog_detail_info_expanded


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme only takes effect if setStyle runs here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(defaultLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The defaults are resolved here rather than at declaration because getString needs the
        // fragment to be attached.
        positiveButton = positiveButton ?: getString(R.string.button_ok)
        negativeButton = negativeButton ?: getString(R.string.text_no)

        bindView(view)
    }

    private fun bindView(view: View) {
        btnPositiveAction = view.findViewById(R.id.btnPositive)
        btnNegativeAction = view.findViewById(R.id.btnNegative)
        ivPopupLogo = view.findViewById(R.id.ivPopupLogo)
        tvTitle = view.findViewById(R.id.tvPopupTitle)
        tvMessage = view.findViewById(R.id.tvPopupDesc)
        tvPrice = view.findViewById(R.id.tvPopupPrice)
        lnButton = view.findViewById(R.id.lnButtonPopup)


        btnPositiveAction?.setOnClickListener {
            dismiss()
            positiveAction?.invoke()
        }

        btnNegativeAction?.setOnClickListener {
            dismiss()
            negativeAction?.invoke()
        }

        // Inside onViewCreated, requireView() returns the view that was just inflated, so this
        // finds the same close icon that the visibility code below looks up.
        requireView().findViewById<ImageView>(R.id.btnCloseAction)?.setOnClickListener {
            dismiss()
            closeAction?.invoke()
        }

        if (isHideDesc) {
            tvMessage?.gone()
        } else {
            tvMessage?.visible()
        }


        //expand list
        val expListView = view.findViewById<ExpandableListView>(R.id.lvExp)
        if (isHideExpandList) expListView?.gone() else expListView?.visible()

        // Without an attached context the adapter is null, and the list is then left with no rows.
        val listAdapter: ExpandableListAdapter?
        if (context != null) {
            listAdapter = ExpandableListAdapter(requireContext(), listDataHeader, listDataChild)
        } else {
            listAdapter= null
        }

// setting list adapter
        expListView?.setAdapter(listAdapter)

// Listview Group expanded listener
        expListView?.setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener{
            override fun onGroupExpand(groupPosition: Int) {
            }

        })

// Listview Group collapsed listener
        expListView?.setOnGroupCollapseListener(object :ExpandableListView.OnGroupCollapseListener{
            override fun onGroupCollapse(groupPosition: Int) {
            }

        })
//end expand list


        if (isHidePrice) {
            tvPrice?.gone()
        } else {
            tvPrice?.visible()
        }

        if (isHideBtnNegative){
            btnNegativeAction?.gone()
        }else{
            btnNegativeAction?.visible()
        }

        if (isHideBtnPositive){
            btnPositiveAction?.gone()
        }else{
            btnPositiveAction?.visible()
        }

        if (isHideBtnClose){
            requireView().findViewById<ImageView>(R.id.btnCloseAction)?.gone()
        }else{
            requireView().findViewById<ImageView>(R.id.btnCloseAction)?.visible()
        }

        if (isHideLnButton){
            lnButton?.gone()
        }else{
            lnButton?.visible()
        }

        if (isHideImage){
            ivPopupLogo?.gone()
        }else{
            ivPopupLogo?.visible()
        }

        // The guard avoids an access exception on an unset lateinit title and leaves the layout's
        // own text in place.
        if (::title.isInitialized) tvTitle?.text = title
        // A null message or price sets the text to null, which clears whatever the layout had in
        // that view.
        tvMessage?.text = message
        tvPrice?.text = price
        btnPositiveAction?.text = positiveButton
        btnNegativeAction?.text = negativeButton
    }

    /**
     * A tag lookup prevents a second sheet with the same tag being stacked on one that is already
     * present.
     */
    fun singleShow(fragmentManager: FragmentManager, tag: String) {
        if (fragmentManager.findFragmentByTag(tag) == null) show(fragmentManager, tag)
    }

    companion object {


        @JvmStatic
        fun showInfo(
            fragmentManager: FragmentManager,
            title: String,
            message: String,
            action: (() -> Unit)? = null
        ) {
            // Because the tag is fixed, any call made while an info sheet is still registered is
            // ignored, and that call's title, message and action are dropped.
            if (fragmentManager.findFragmentByTag("popupInfo") == null) PopupDetailWithExpand().apply {
                this.positiveAction = action
                this.title = title
                this.message = message
            }.also {
                it.show(fragmentManager, "popupInfo")
            }
        }

        @JvmStatic
        fun getConfirmDialog(
            title: String,
            message: String
        ): PopupDetailWithExpand {
            // The sheet is returned without being shown, so the caller sets any actions and then
            // calls show or singleShow.
            val dialog = PopupDetailWithExpand()
            dialog.title = title
            dialog.message = message
            dialog.defaultLayout = R.layout.dialog_dynamic_confirm
            return dialog
        }
    }
}
