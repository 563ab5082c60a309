/*
 * Displays a scheduled notification from extras that use the keys SMTAlarmService writes: payload,
 * source type and snooze flag. onHandleWork parses the payload and drops it if its TTL has passed.
 * Otherwise it passes the raw payload to NotificationDisplayer and records an "r" event for the
 * trid. Snoozed notifications skip the TTL check, and any failure is logged and swallowed.
 */
package com.pritanor.android.notification.services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.NotificationDisplayer
import com.pritanor.android.notification.NotificationProcessor
import com.pritanor.android.notification.NotificationRenderer
import com.pritanor.android.utility.NotificationUtils

internal class SMTScheduledNotificationService : JobIntentService() {
    companion object Launcher {
        private const val JOB_ID = 1002

        val jobId: Int
            get() = JOB_ID

        /**
         * Failures while queuing are only logged, so a caller never sees an exception from this
         * call.
         */
        fun enqueue(context: Context, intent: Intent) {
            try {
                JobIntentService.enqueueWork(
                    context,
                    SMTScheduledNotificationService::class.java,
                    jobId,
                    intent
                )
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        }
    }

    private val logTag = "SMTScheduledService"

    override fun onHandleWork(intent: Intent) {
        try {
            val payload = intent.getStringExtra("notification_data")
            val sourceType = intent.getIntExtra("source_type", 0)
            val isSnoozedNotification = intent.getBooleanExtra("is_snoozed_notification", false)
            val notificationProcessor = NotificationProcessor()
            // A missing payload, or one that parses to null, ends the work without a display or an
            // event.
            payload?.let {
                val notifData = notificationProcessor.parseNotification(payload, sourceType)
                if (notifData != null) {
                    val ttl = notifData.mTtl
                    // Returning here skips both the display and the "r" event for an expired
                    // notification.
                    if (isTTLExpired(ttl, isSnoozedNotification)) {
                        return
                    }

                    val renderer = NotificationRenderer()
                    val displayer = NotificationDisplayer(renderer)
                    // The display step works from the raw payload string, not from the parsed
                    // notifData.
                    displayer.displayNotification(
                        applicationContext,
                        payload,
                        sourceType,
                        false
                    )
                    notificationProcessor
                        .recordNotificationEvent(applicationContext, notifData.mTrid, "r")
                }
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(logTag, e.message.toString())
        }
    }

    /**
     * Snoozed notifications and a null or empty ttl never count as expired. A ttl counts as
     * expired only when it is strictly before the current time, so a ttl equal to now still shows.
     * A parse failure is logged and also treated as not expired.
     */
    private fun isTTLExpired(ttl: String?, isSnoozedNotification: Boolean): Boolean {
        if (isSnoozedNotification) {
            return false
        }
        try {
            /*
            Today's date
             */
            val todayDate = NotificationUtils.getCurrentDate()
            if (ttl.isNullOrEmpty()) {
                return false
            }
            val ttlDate = NotificationUtils.parseDate(ttl)
            SMTLogger.d(logTag, "isTTLExpired: $ttlDate -- $todayDate")
            if (ttlDate.time < todayDate.time) {
                SMTLogger.d(logTag, "Expired")
                return true
            }
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
        }
        return false
    }
}
