/*
 * Shows a non-cancelable dialog containing a progress layout with a message, and dismisses it
 * later. Callers keep the returned dialog and pass it to dismissDialog. A null return means
 * showing failed, and dismissDialog accepts null.
 */
package com.pritanor.android.inbox.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.pritanor.android.R
import com.pritanor.android.logger.SMTLogger

internal object ProgressDialogHelper {

    fun showProgressDialog(context: Context, msg: String): AlertDialog? {
        try {
            val progressDialogAlert = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)
            val alertDialog = AlertDialog.Builder(context).setView(progressDialogAlert)

            // With cancelable set to false, back presses and outside taps do not close the dialog,
            // so only dismissDialog ends it.
            alertDialog.setCancelable(false)

            val customProgressDialog = alertDialog.show()

            // The message is set on the inflated view after show, and that view is the one the
            // dialog displays.
            val progressMsg = progressDialogAlert.findViewById<TextView>(R.id.tvProgressMsg)
            progressMsg.text = msg

            return customProgressDialog
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
        // Reached only when inflating, building or showing threw.
        return null
    }

    fun dismissDialog(dialog: AlertDialog?) {
        dialog?.let {
            // Only a dialog that is still showing is dismissed.
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
