package com.dorvomex.mart.ui.fragment.transaction.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.omzet.OmzetFilter
import com.dorvomex.mart.support.util.gone

/**
 * Filter sheet of the deposit history: a date range and transaction types, as the turnover
 * filter without payment methods. Apply hands the dates (dd-MM-yyyy, both or neither) and the
 * list, whose first entry is "all", to the function given with setApplyFilterDeposit.
 */
class DepositFilterFragment : BottomSheetDialogFragment() {

    private var applyFilterDeposit: ((String, String, MutableList<OmzetFilter>) -> Unit)? = null

    private var startDate = ""
    private var endDate = ""
    private val transactionTypeList = OmzetFilterFragment.filterList("", "TOPUP", "PPOB")

    fun setApplyFilterDeposit(action: (String, String, MutableList<OmzetFilter>) -> Unit) {
        applyFilterDeposit = action
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_history_filter, container, false)
        view.findViewById<View>(R.id.paymentTypeSection).gone()
        OmzetFilterFragment.bindDates(view, { startDate }, { startDate = it }, { endDate }, { endDate = it })
        OmzetFilterFragment.bindChoices(view.findViewById(R.id.llTransactionType), transactionTypeList)
        view.findViewById<View>(R.id.btnApplyFilter).setOnClickListener {
            if (OmzetFilterFragment.validDates(view, startDate, endDate)) {
                applyFilterDeposit?.invoke(startDate, endDate, transactionTypeList)
                dismiss()
            }
        }
        return view
    }
}
