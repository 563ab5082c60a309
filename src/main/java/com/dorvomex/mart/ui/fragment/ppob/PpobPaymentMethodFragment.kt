/*
 * A bottom sheet whose view is a plain ListView of payment method names. The list and listener are
 * set beforehand, and a tap reports the item and its index, then closes the sheet.
 */
package com.dorvomex.mart.ui.fragment.ppob

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dorvomex.mart.model.localmodel.ppob.PpobPaymentMethod
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet listing the payment methods set before show(); the one tapped goes to the listener and
 * the sheet closes.
 */
class PpobPaymentMethodFragment : BottomSheetDialogFragment() {
    private var mPaymentMethodList: List<PpobPaymentMethod> = listOf()
    private var mListener: OnPaymentMethodSelected? = null

    /**
     * The list is read when the view is created; with the default empty list the sheet shows no
     * rows.
     */
    fun setMPaymentMethodList(list: List<PpobPaymentMethod>) {
        mPaymentMethodList = list
    }

    fun setItemSelectedClickListener(listener: OnPaymentMethodSelected) {
        mListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext()).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, mPaymentMethodList.map { it.name })
            // The ListView position indexes straight into mPaymentMethodList because the adapter
            // holds the names in the same order. Without a listener a tap only closes the sheet.
            setOnItemClickListener { _, _, position, _ ->
                mListener?.onPaymeentMethodSelected(mPaymentMethodList[position], position)
                dismiss()
            }
        }

    interface OnPaymentMethodSelected {
        fun onPaymeentMethodSelected(item: PpobPaymentMethod, position: Int)
    }
}
