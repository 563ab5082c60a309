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
        val quidariDialog = Popup()
        // A null title throws here; a null text is passed through.
        quidariDialog.setTitle(title!!)
        quidariDialog.setMessage(text)
        quidariDialog.setHideBtnClose(hideCloseBtn)
        quidariDialog.setHideBtnNegative(true)
        quidariDialog.setPositiveButton(buttonTitle)
        quidariDialog.setNegativeButton("Bantuan")
            quidariDialog.setPositiveAction { dowhat() }
            quidariDialog.setImagePopupLogo(R.drawable.warning_orange)
            // Not cancelable, so the user can close it only through its buttons.
            quidariDialog.isCancelable = false
            // Skips showing when the activity is finishing or destroyed, so no fragment
            // transaction runs on it.
            if (!parent.isDestroyed && !parent.isFinishing)
                quidariDialog.singleShow(parent.supportFragmentManager, "ErrorDialog")


    }


}
