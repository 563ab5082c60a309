/*
 * Pairs payload text with its notification data; equality compares both fields.
 */
package com.pritanor.android.notification

import com.pritanor.android.notification.models.SMTNotificationData

data class SMTSchedulePNData(
    val payload: String,
    val notificationData: SMTNotificationData
)
