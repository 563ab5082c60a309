/*
 * A dialog that lists courier services as padded text rows and hands the tapped one back to the
 * caller. Set the list with setMCourierList and the listener with setItemSelectedClickListener
 * before the dialog is shown. onCreateView builds an adapter that reads mCourierList at bind time
 * and is never notified of later changes.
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
import com.dorvomex.mart.model.APIModel.Response.grosir.ServiceCostShipment
import com.dorvomex.mart.support.util.DataUtil
import id.aldelio.oasis.R

/**
 * The courier picker of the wholesale checkout: one row per courier service with its cost; a tap
 * reports the service and closes the dialog.
 */
class GrosirCourierDialog : DialogFragment() {
    /**
     * Empty until setMCourierList runs, so a dialog shown without it has no rows.
     */
    private var mCourierList: List<ServiceCostShipment> = listOf()
    private var listener: OnCourierMethodSelected? = null

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface OnCourierMethodSelected {
        fun onCourierMethodSelected(item: ServiceCostShipment, position: Int)
    }

    fun setMCourierList(list: List<ServiceCostShipment>) {
        mCourierList = list
    }

    fun setItemSelectedClickListener(listener: OnCourierMethodSelected) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_oasis_list, container, false)
        view.findViewById<TextView>(R.id.tvDialogTitle).text = "Pilih Kurir"
        val list = view.findViewById<RecyclerView>(R.id.rvDialogList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Rows are bare TextViews built in code, not inflated, which is why onBindViewHolder
            // can cast itemView to TextView.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Each row shows the service label followed by its cost, formatted by
                // DataUtil.convertCurrency, in brackets.
                val item = mCourierList[position]
                (holder.itemView as TextView).text = "${item.label} (${DataUtil.convertCurrency(item.cost)})"
                holder.itemView.setOnClickListener {
                    // The listener is optional; with none set, a tap only closes the dialog. The
                    // choice is reported before dismiss runs.
                    listener?.onCourierMethodSelected(item, position)
                    dismiss()
                }
            }

            override fun getItemCount() = mCourierList.size
        }
        return view
    }
}
