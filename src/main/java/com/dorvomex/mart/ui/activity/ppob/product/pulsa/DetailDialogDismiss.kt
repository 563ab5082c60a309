/*
 * Adapts a PopupDetail into a no-argument callback that closes it.
 */
package com.dorvomex.mart.ui.activity.ppob.product.pulsa

import com.dorvomex.mart.ui.component.dialog.PopupDetail

class DetailDialogDismiss(private val dialog: PopupDetail) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
