/*
 * Receives a scheduled-notification broadcast and passes the intent to the scheduled notification
 * service's enqueue when both context and intent are non-null. Otherwise it only logs.
 */
package com.pritanor.android.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.services.SMTScheduledNotificationService

internal class SMTScheduledPNReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        SMTLogger.d("SMTAlarm", "SMTScheduledPNReceiver on received")
        if (intent != null && context != null) {
            SMTScheduledNotificationService.enqueue(context, intent)
        }
    }
}
