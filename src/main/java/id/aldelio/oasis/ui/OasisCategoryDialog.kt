/*
 * A list dialog whose title and entries come from the caller. The caller sets them and the
 * listener before showing it. A tap changes the selected flag on the caller's own item objects,
 * then reports the item and closes.
 */
package id.aldelio.oasis.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.model.APIModel.Response.grosir.OasisItemCategoryResponse
import id.aldelio.oasis.R

/**
 * The category (or sort) picker of the wholesale product list: one row per entry; a tap marks it
 * selected, reports it and closes the dialog.
 */
class OasisCategoryDialog : DialogFragment() {
    private var mCategoryList: List<OasisItemCategoryResponse> = listOf()
    /**
     * Empty by default, so a dialog with no setTitleString call has a blank title.
     */
    private var titleString = ""
    private var listener: OnCategoryMethodSelected? = null

    /**
     * A plain interface rather than a fun interface, so Kotlin callers implement it with an object
     * expression, not a lambda.
     */
    interface OnCategoryMethodSelected {
        fun onCategoryMethodSelected(item: OasisItemCategoryResponse, position: Int)
    }

    fun setMCategoryList(list: List<OasisItemCategoryResponse>) {
        mCategoryList = list
    }

    fun setTitleString(title: String) {
        titleString = title
    }

    fun setItemSelectedClickListener(listener: OnCategoryMethodSelected) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_oasis_list, container, false)
        // The title is read only once, here. Calling setTitleString after the view exists does not
        // change what is shown.
        view.findViewById<TextView>(R.id.tvDialogTitle).text = titleString
        val list = view.findViewById<RecyclerView>(R.id.rvDialogList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = mCategoryList[position]
                (holder.itemView as TextView).text = item.name
                holder.itemView.setOnClickListener {
                    // This clears every entry's flag and then sets the tapped one, so exactly one
                    // entry is marked. For example, tapping the third of four leaves only index 2
                    // true. The list is the same object the caller passed in, so the caller sees
                    // the mark too.
                    mCategoryList.forEach { it.selected = false }
                    item.selected = true
                    // The listener is optional; without one, the tap still marks the item and
                    // closes the dialog.
                    listener?.onCategoryMethodSelected(item, position)
                    dismiss()
                }
            }

            override fun getItemCount() = mCategoryList.size
        }
        return view
    }
}
