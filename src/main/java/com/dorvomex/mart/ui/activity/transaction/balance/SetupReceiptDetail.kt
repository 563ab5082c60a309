package com.dorvomex.mart.ui.activity.transaction.balance

import android.content.Context

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.model.APIModel.Misc.history.OmzetHistory

/**
 * Builds the receipt rows (key and value) that the payment detail screen shows for one entry of
 * the turnover or deposit history.
 */
class SetupReceiptDetail {

    /**
     * Status, reference number, receipt number and customer id of the entry, in that order; a
     * field the entry lacks (null or blank) gives no row.
     */
    fun getOmzetReceipt(context: Context, item: OmzetHistory): MutableList<WidgetBuilderModel> {
        val rows = mutableListOf<WidgetBuilderModel>()
        addRow(rows, context.getString(R.string.label_history_status), item.status)
        addRow(rows, context.getString(R.string.label_history_reference), item.reference_number)
        addRow(rows, context.getString(R.string.label_history_receipt_no), item.no_resi)
        addRow(rows, context.getString(R.string.label_history_customer_id), item.partner_customer_id)
        return rows
    }

    private fun addRow(rows: MutableList<WidgetBuilderModel>, key: String, value: String?) {
        if (value.isNullOrBlank()) return
        val row = WidgetBuilderModel()
        row.key = key
        row.value = value
        rows.add(row)
    }
}
