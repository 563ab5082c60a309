package com.dorvomex.mart.support.util.widget.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

/**
 * Shows an API error to the user: its title and message, with one button that closes it.
 */
class ErrorMessageDialog {
    fun showApiResponseError(context: Context, title: String?, message: String?, fragmentManager: FragmentManager) {
        AlertDialog.Builder(context)
            .setTitle(if (title.isNullOrBlank()) "Terjadi kesalahan" else title)
            .setMessage(message ?: "")
            .setPositiveButton("Tutup", null)
            .show()
    }
}
