/*
 * Bottom-sheet dialog that shows the fragment_loading layout. onCreateView inflates the content,
 * and onCreateDialog adds a show listener that forces the sheet fully open. The three string
 * fields default to empty and are public, so a caller can set them before showing the sheet.
 */
package com.dorvomex.mart.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvomex.mart.R

class ShowLoadingFragment : BottomSheetDialogFragment() {
    var mProductName = ""
    var mAmount = ""
    var mQrString = ""



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the dialog framework adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container view exists only once the dialog is shown, so the lookup happens
        // inside the show listener.
        dialog.setOnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheet =
                d.findViewById<FrameLayout>(com.dorvomex.mart.R.id.design_bottom_sheet)!!
            // Opens the sheet fully instead of at its default peek height.
            BottomSheetBehavior.from<FrameLayout>(bottomSheet)
                .setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        return dialog
    }
}
