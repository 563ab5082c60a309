/*
 * Shows a bottom sheet that lists tenor options from listItem and reports the chosen item through
 * positiveAction as soon as a row is picked. Callers set listItem, positiveAction, positiveButton,
 * isHideBtnPositive and defaultLayout before showing it, because onCreateView and onViewCreated
 * read them once when the view is built. onViewCreated fills in a default button label and then
 * passes the view to bindView, which wires up the list and the positive button. singleShow skips
 * showing when a dialog with the same tag is already attached.
 */
package com.dorvomex.mart.ui.component.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.pinjaman.CustomDialog.ListObj
import java.util.ArrayList

class PopupFilterTenorKUMDialog : BottomSheetDialogFragment() {

    lateinit var title: String
    /**
     * Passed to the adapter in bindView, so it must be filled before the view is created.
     */
    var listItem: MutableList<ListObj> = ArrayList()
    var positiveButton: String? = null
    var positiveAction: ((ListObj) -> Unit)? = null
    var tvTitle: TextView? = null
    var tvMessage: TextView? = null
    var btnPositiveAction: Button? = null
    var btnNegativeAction: Button? = null
    var isHideBtnPositive: Boolean = false

    /**
     * Holds the last row picked in the list and stays an empty ListObj until a selection happens.
     */
    var selectedItem = ListObj()

    /**
     * Inflated in onCreateView, so any replacement layout must contain the title and
     * simpleListView ids, because bindView reads them without null checks.
     */
    @LayoutRes
    var defaultLayout: Int = R.layout.dialog_filter_kum

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(defaultLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the label only when the caller left it null: null becomes the button_ok string,
        // and a caller's value is kept.
        positiveButton = positiveButton ?: getString(R.string.button_ok)
        bindView(view)
    }

    private fun bindView(view: View) {
        view.findViewById<TextView>(R.id.title).text =
            getString(R.string.tenor_talangan)
        btnPositiveAction = view.findViewById(com.dorvomex.mart.R.id.btnPositive)
        val recyclerView: RecyclerView = view.findViewById(R.id.simpleListView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Each pick updates selectedItem and calls positiveAction at once, so the callback fires
        // on every tap in the list, not when the button is pressed.
        recyclerView.adapter = SampleTenorAdapter(context, listItem, selected = {
            selectedItem = it
            positiveAction?.invoke(selectedItem)
        })
        btnPositiveAction?.setOnClickListener { }
        // Read only here, so changing it after the view exists has no effect on the button.
        if (isHideBtnPositive) {
            btnPositiveAction?.gone()
        } else {
            btnPositiveAction?.visible()
        }
        btnPositiveAction?.text = positiveButton
    }

    fun singleShow(fragmentManager: FragmentManager, tag: String) {
        // findFragmentByTag finds a dialog already attached under this tag, so a second call while
        // one is attached does nothing.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            show(fragmentManager, tag)
        }
    }

}
