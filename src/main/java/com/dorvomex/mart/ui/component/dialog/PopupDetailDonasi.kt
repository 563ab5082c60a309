/*
 * Shows a bottom-sheet popup whose layout, texts, button labels and visibility all come from plain
 * fields set before it is shown. Callers either use showInfo, which builds and shows an info popup
 * at once, or getConfirmDialog, which returns an unshown popup on the confirm layout to adjust and
 * then show, for example with singleShow. When the view is created, onViewCreated fills default
 * labels and bindView finds views by id, wires each button to dismiss and then run its callback,
 * applies the hide flags and copies the texts. Field changes made after that point are not shown.
 */
package com.dorvomex.mart.ui.component.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible

/**
 * Types only the action parameter of showInfo; it has the same shape as the positiveAction
 * property.
 */
private typealias positiveAction = (() -> Unit)


class PopupDetailDonasi : BottomSheetDialogFragment() {

    // Each callback runs after dismiss() on its button's click; null means the button only closes
    // the popup.
    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null
    var closeAction: (() -> Unit)? = null

    var btnPositiveAction: Button? = null
    var btnNegativeAction: Button? = null
    var tvTitle: TextView? = null
    var tvMessage: TextView? = null
    var tvPrice: TextView? = null
    var lnButton: LinearLayout? = null
    var ivPopupLogo: ImageView? = null
    // Inflated by onCreateView; any view id missing from this layout yields null and that view is
    // skipped by the safe calls in bindView.
    var defaultLayout: Int = R.layout.dialog_detail_info_donasi
    // A popup that the fragment manager recreates, as on rotation, comes without its fields and
    // shows an empty title.
    var title: String? = null
    var message: String? = null
    var price: String? = null
    var positiveButton: String? = null
    var negativeButton: String? = null
    var isHideBtnNegative: Boolean = false
    var isHideBtnPositive: Boolean = false
    var isHideBtnClose: Boolean = false
    // Defaults to true, so the button row stays hidden unless a caller sets it to false; showInfo
    // leaves it true.
    var isHideLnButton: Boolean = true
    var isHideImage: Boolean = false


    companion object {
        @JvmStatic
        fun showInfo(
            fragmentManager: FragmentManager,
            title: String,
            message: String,
            action: positiveAction? = null
        ) {
            with(fragmentManager) {
                // A popup already attached under this tag makes the call do nothing, so the new
                // title, message and action are dropped.
                if (findFragmentByTag("popupInfo") == null) {
                    PopupDetailDonasi().apply {
                        this.positiveAction = action
                        this.title = title
                        this.message = message
                    }.show(this, "popupInfo")
                }
            }
        }

        @JvmStatic
        fun getConfirmDialog(title: String, message: String): PopupDetailDonasi {
            return PopupDetailDonasi().apply {
                // Returned without showing, so the caller can set flags, labels and callbacks
                // first.
                defaultLayout = R.layout.dialog_dynamic_confirm
                this.title = title
                this.message = message
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, for the bottom-sheet theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(defaultLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults apply only when no label was set; getString needs the attached context, so this
        // cannot run at construction.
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
        // Dismissing first means the callback runs as the popup is already closing.
        btnPositiveAction?.setOnClickListener {
            dismiss()
            positiveAction?.invoke()
        }
        btnNegativeAction?.setOnClickListener {
            dismiss()
            negativeAction?.invoke()
        }
        // The close view is looked up from the root each time rather than kept in a field.
        requireView()
            .findViewById<ImageView>(R.id.btnCloseAction)
            ?.setOnClickListener {
                dismiss()
                closeAction?.invoke()
            }

        // Each flag sets gone or visible explicitly, so the layout's own visibility is overridden
        // either way.
        if (isHideBtnNegative) {
            btnNegativeAction?.gone()
        } else {
            btnNegativeAction?.visible()
        }
        if (isHideBtnPositive) {
            btnPositiveAction?.gone()
        } else {
            btnPositiveAction?.visible()
        }
        if (isHideBtnClose) {
           requireView()
                .findViewById<ImageView>(R.id.btnCloseAction)
                ?.gone()
        } else {
            requireView()
                .findViewById<ImageView>(R.id.btnCloseAction)
                ?.visible()
        }

        if (isHideLnButton) {
            lnButton?.gone()
        } else {
            lnButton?.visible()
        }

        if (isHideImage) {
            ivPopupLogo?.gone()
        } else {
            ivPopupLogo?.visible()
        }

        // A null field clears the view's text.
        tvTitle?.text = title
        tvMessage?.text = message
        tvPrice?.text =  price
        btnPositiveAction?.text = positiveButton
        btnNegativeAction?.text = negativeButton
    }

    // Same tag guard as showInfo, for popups configured by the caller before showing.
    fun singleShow(fragmentManager: FragmentManager, tag: String) {
        with(fragmentManager) {
            if (findFragmentByTag(tag) == null) {
                show(this, tag)
            }
        }
    }


}
