/*
 * Shows a non-cancelable warning popup whose one visible button runs the caller's action. The
 * popup is skipped when the parent activity is finishing or destroyed.
 */
package com.dorvomex.mart.ui.component.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.dorvomex.mart.R

class ErrorDialogKotlin {

    fun ErrorDialog(
        context: Context,
        parent: AppCompatActivity,
        hideCloseBtn:Boolean,
        buttonTitle:String,
        title: String?,
        text: String?,
        dowhat: () -> Unit
    ) {
        val popup = Popup()
        // The title is forced non-null, so a null title throws NullPointerException before
        // anything is shown.
        popup.setTitle(title!!)
        popup.setMessage(text)
        popup.setHideBtnClose(hideCloseBtn)
        popup.setHideBtnNegative(true)
        popup.setPositiveButton(buttonTitle)
        popup.setNegativeButton("Bantuan")
            popup.setPositiveAction { dowhat() }
            popup.setImagePopupLogo(R.drawable.warning_orange)
            popup.isCancelable = false
            if (!parent.isDestroyed && !parent.isFinishing)
                popup.singleShow(parent.supportFragmentManager, "ErrorDialog")


    }


}
