/*
 * Holds the title, description and Intent for one QRIS menu entry.
 */
package com.dorvomex.mart.model.localmodel.qris

import android.content.Intent

data class QrisMenu(
        val title: String?,
        val desc: String?,
        val intent: Intent?
)
