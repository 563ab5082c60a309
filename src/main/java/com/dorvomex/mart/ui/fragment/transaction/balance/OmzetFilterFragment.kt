package com.dorvomex.mart.ui.fragment.transaction.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.omzet.OmzetFilter
import com.dorvomex.mart.support.util.DateUtil
import com.dorvomex.mart.ui.component.dialog.DatePickerDialog

/**
 * Filter sheet of the turnover (QRIS) history: a date range, payment methods and transaction
 * types. Apply hands the dates (dd-MM-yyyy, both or neither) and both lists, whose first entry
 * is "all", to the function given with setApplyFilterOmzet.
 */
class OmzetFilterFragment : BottomSheetDialogFragment() {

    private var applyFilterOmzet: ((String, String, MutableList<OmzetFilter>, MutableList<OmzetFilter>) -> Unit)? = null

    // The picks live in the fragment, so the sheet opens again with the last applied choice.
    private var startDate = ""
    private var endDate = ""
    private val paymentTypeList = filterList("", "QRIS")
    private val transactionTypeList = filterList("", "QRIS", "TRANSFER")

    fun setApplyFilterOmzet(action: (String, String, MutableList<OmzetFilter>, MutableList<OmzetFilter>) -> Unit) {
        applyFilterOmzet = action
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_history_filter, container, false)
        bindDates(view, { startDate }, { startDate = it }, { endDate }, { endDate = it })
        bindChoices(view.findViewById(R.id.llPaymentType), paymentTypeList)
        bindChoices(view.findViewById(R.id.llTransactionType), transactionTypeList)
        view.findViewById<View>(R.id.btnApplyFilter).setOnClickListener {
            if (validDates(view, startDate, endDate)) {
                applyFilterOmzet?.invoke(startDate, endDate, paymentTypeList, transactionTypeList)
                dismiss()
            }
        }
        return view
    }

    companion object {
        /** Choices with these codes, the first ("" = all) selected. */
        fun filterList(vararg codes: String): MutableList<OmzetFilter> = codes.mapIndexed { i, code ->
            OmzetFilter().apply {
                this.code = code
                isSelected = i == 0
            }
        }.toMutableList()

        /**
         * One check box per choice. Ticking "all" clears the others, ticking another clears "all",
         * and clearing every box ticks "all" again, so the first entry always means no filter.
         */
        fun bindChoices(container: LinearLayout, choices: MutableList<OmzetFilter>) {
            container.removeAllViews()
            val boxes = choices.map { choice ->
                CheckBox(container.context).apply {
                    text = if (choice.code.isNullOrEmpty()) context.getString(R.string.filter_all) else choice.code
                    isChecked = choice.isSelected
                    container.addView(this)
                }
            }
            boxes.forEachIndexed { i, box ->
                box.setOnClickListener {
                    choices[i].isSelected = box.isChecked
                    if (i == 0 && box.isChecked) {
                        for (j in 1 until choices.size) choices[j].isSelected = false
                    } else if (i > 0 && box.isChecked) {
                        choices[0].isSelected = false
                    }
                    if (choices.none { it.isSelected }) choices[0].isSelected = true
                    boxes.forEachIndexed { j, other -> other.isChecked = choices[j].isSelected }
                }
            }
        }

        /** The date fields open the date picker; a picked date is kept as dd-MM-yyyy. */
        fun bindDates(view: View, start: () -> String, setStart: (String) -> Unit, end: () -> String, setEnd: (String) -> Unit) {
            val tvStart = view.findViewById<TextView>(R.id.tvStartDate)
            val tvEnd = view.findViewById<TextView>(R.id.tvEndDate)
            if (start() != "") tvStart.text = DateUtil.formatDate(start(), "dd MMMM yyyy", "dd-MM-yyyy")
            if (end() != "") tvEnd.text = DateUtil.formatDate(end(), "dd MMMM yyyy", "dd-MM-yyyy")
            tvStart.setOnClickListener {
                DatePickerDialog().showDialog(view.context, {
                    setStart(DateUtil.formatDate(it, "dd-MM-yyyy", "yyyy-MM-dd"))
                }, { tvStart.text = it })
            }
            tvEnd.setOnClickListener {
                DatePickerDialog().showDialog(view.context, {
                    setEnd(DateUtil.formatDate(it, "dd-MM-yyyy", "yyyy-MM-dd"))
                }, { tvEnd.text = it })
            }
        }

        /**
         * A range needs both dates or neither, and its start may not come after its end; otherwise a
         * toast says so and the filter is not applied.
         */
        fun validDates(view: View, start: String, end: String): Boolean {
            val message = when {
                (start == "") != (end == "") -> R.string.filter_date_incomplete
                start != "" && DateUtil.formatDate(start, "yyyyMMdd", "dd-MM-yyyy") >
                        DateUtil.formatDate(end, "yyyyMMdd", "dd-MM-yyyy") -> R.string.filter_date_order
                else -> return true
            }
            Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
            return false
        }
    }
}
