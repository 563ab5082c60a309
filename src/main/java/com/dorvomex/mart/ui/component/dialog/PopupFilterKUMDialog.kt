/*
 * Shows a bottom sheet that lists ListObj items in a vertical RecyclerView and lets the user pick
 * one. Each tap on a row, reported through the SampleAdapter callback, replaces selectedItem. The
 * positive button hands the current selection to positiveAction but leaves the sheet open. title,
 * listItem and positiveAction must be set before the view is bound, because bindView reads them
 * only once.
 */
package com.dorvomex.mart.ui.component.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.pinjaman.CustomDialog.ListObj

class PopupFilterKUMDialog : BottomSheetDialogFragment() {
    var title: String? = null
    var positiveButton: String? = null
    var listItem:MutableList<ListObj> = mutableListOf()
    /**
     * This holds a default ListObj until a row is tapped, so pressing the button without choosing
     * anything passes that default instance.
     */
    var selectedItem:ListObj = ListObj()
    var positiveAction: ((ListObj) -> Unit)? = null

    var btnPositiveAction: Button? = null
    var btnNegativeAction: Button? = null
    var tvTitle: TextView? = null
    var tvMessage: TextView? = null
    var isHideBtnPositive: Boolean = false

    var defaultLayout:Int = R.layout.dialog_filter_kum


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

        // The default label is resolved here because getString needs the fragment to be attached.
        positiveButton = positiveButton ?: getString(R.string.button_ok)

        bindView(view)
    }

    private fun bindView(view: View) {
        btnPositiveAction = view.findViewById(R.id.btnPositive)
        val titleView = view.findViewById<TextView>(R.id.title)
        val simpleListView =
            view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.simpleListView)
        simpleListView.setHasFixedSize(true)
        simpleListView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(
                context,
                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                false
            )
        // Each callback overwrites selectedItem, so only the most recently reported item is kept.
        simpleListView.adapter = SampleAdapter(requireContext(),listItem){ item ->
            selectedItem=item
        }
        // A null title sets the text to null, which clears the title view.
        titleView.text=title

        btnPositiveAction?.setOnClickListener {
            // Unlike the button handlers in PopupDetailWithExpand, this one never calls dismiss(),
            // so closing the sheet is left to the callback.
            positiveAction?.invoke(selectedItem)
        }

        if (isHideBtnPositive){
            btnPositiveAction?.gone()
        }else{
            btnPositiveAction?.visible()
        }

        btnPositiveAction?.text = positiveButton
    }

    /**
     * A tag lookup prevents a second sheet with the same tag being stacked on one that is already
     * present.
     */
    fun singleShow(fragmentManager: FragmentManager, tag: String) {
        if (fragmentManager.findFragmentByTag(tag) == null) show(fragmentManager, tag)
    }


}
