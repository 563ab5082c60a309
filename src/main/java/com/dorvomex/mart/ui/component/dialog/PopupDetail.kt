/*
 * Shows a bottom-sheet dialog with a title, a message, an optional price and positive, negative
 * and close controls. Callers set the public fields before showing it. When the view is created,
 * onViewCreated fills default button labels and then bindView finds the views, wires the clicks,
 * applies the hide flags and sets the texts. Only title is written to saved state, so callbacks,
 * message, price, labels and flags return to their defaults after recreation. The companion builds
 * an info or confirm variant.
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

class PopupDetail : BottomSheetDialogFragment() {

    /**
     * onCreateView reads this, so it must be changed before the view is created, as
     * getConfirmDialog does.
     */
    var defaultLayout = R.layout.dialog_detail_info

    /**
     * This must be assigned before the view is built, because bindView reads it unconditionally.
     */
    lateinit var title: String
    var message: String? = null
    var price: String? = null
    var positiveAction: (() -> Unit)? = null
    var negativeAction: (() -> Unit)? = null
    var closeAction: (() -> Unit)? = null

    /**
     * A null label is replaced in onViewCreated with the OK or No string resource.
     */
    var positiveButton: String? = null
    var negativeButton: String? = null

    var btnPositiveAction: Button? = null
    var btnNegativeAction: Button? = null
    var ivPopupLogo: ImageView? = null
    var tvTitle: TextView? = null
    var tvMessage: TextView? = null
    var tvPrice: TextView? = null
    var lnButton: LinearLayout? = null

    /**
     * The flags are read once in bindView, so changing them after the view exists has no visible
     * effect.
     */
    var isHideBtnPositive: Boolean = false
    var isHideBtnNegative: Boolean = false
    var isHideBtnClose: Boolean = false
    var isHidePrice: Boolean = false
    var isHideImage: Boolean = false
    var isHideLnButton: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the title after recreation; every other field keeps its initial value.
        savedInstanceState?.getString(KEY_TITLE)?.let { title = it }
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized check avoids the exception a lateinit read would throw if no title was
        // ever set.
        if (::title.isInitialized) outState.putString(KEY_TITLE, title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(defaultLayout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The elvis operator keeps a label the caller supplied and only fills an empty one.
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
        // Each button dismisses first and then runs its optional callback, so a null callback just
        // closes the sheet.
        btnPositiveAction?.setOnClickListener {
            dismiss()
            positiveAction?.invoke()
        }
        btnNegativeAction?.setOnClickListener {
            dismiss()
            negativeAction?.invoke()
        }
        // The close view is looked up by id rather than kept in a field, and the safe call skips
        // wiring when the layout lacks it.
        requireView().findViewById<ImageView>(R.id.btnCloseAction)?.setOnClickListener {
            dismiss()
            closeAction?.invoke()
        }

        // Every branch sets visibility both ways, so each view ends up matching its flag whatever
        // the layout default is.
        if (isHidePrice) {
            tvPrice?.let { gone(it) }
        } else
            tvPrice?.let { visible(it) }

        if (isHideBtnNegative)
            btnNegativeAction?.let { gone(it) }
        else
            btnNegativeAction?.let { visible(it) }

        if (isHideBtnPositive)
            btnPositiveAction?.let { gone(it) }
        else
            btnPositiveAction?.let { visible(it) }

        if (isHideBtnClose)
            requireView().findViewById<ImageView>(R.id.btnCloseAction)?.let { gone(it) }
        else
            requireView().findViewById<ImageView>(R.id.btnCloseAction)?.let { visible(it) }

        if (isHideLnButton)
            lnButton?.let { gone(it) }
        else
            lnButton?.let { visible(it) }

        if (isHideImage)
            ivPopupLogo?.let { gone(it) }
        else
            ivPopupLogo?.let { visible(it) }


        tvTitle?.text = title
        // A null message or price leaves the text view empty.
        tvMessage?.text = message
        tvPrice?.text = price
        btnPositiveAction?.text = positiveButton
        btnNegativeAction?.text = negativeButton

    }

    /**
     * prevent duplication dialog fragment generation
     * */
    fun singleShow(fragmentManager: FragmentManager, tag: String) {
        // Showing is skipped when a fragment with this tag is already in the manager, so repeated
        // calls open one dialog.
        if (fragmentManager.findFragmentByTag(tag) == null)
            super.show(fragmentManager, tag)
    }

    companion object {
        private const val KEY_TITLE = "popup_detail_title"

        @JvmStatic
        fun showInfo(
            fragmentManager: FragmentManager,
            title: String, message: String,
            action: (() -> Unit)? = null
        ) {
            // The fixed tag makes a second call a no-op while the first info dialog is still
            // attached.
            if (fragmentManager.findFragmentByTag("popupInfo") == null)
                PopupDetail().also {
                    it.positiveAction = action
                    it.title = title
                    it.message = message
                }
                    .show(fragmentManager, "popupInfo")
        }

        @JvmStatic
        fun getConfirmDialog(title: String, message: String): PopupDetail {
            // The dialog is returned unshown, so the caller sets actions and calls show or
            // singleShow.
            val dialog = PopupDetail()
            dialog.title = title
            dialog.message = message

            dialog.defaultLayout = R.layout.dialog_dynamic_confirm
            return dialog
        }
    }


}
