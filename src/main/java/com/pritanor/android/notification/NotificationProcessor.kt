package com.pritanor.android.notification

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pritanor.android.database.DataStore
import com.pritanor.android.utility.NotificationUtils
import com.pritanor.android.workmgr.SMTScheduledPNWorker
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/** Reads stored and fetched push payloads and keeps the state of scheduled ones. */
class NotificationProcessor {
    fun parse(payload: String, source: Int) = NotificationDataParser().parse(payload, source)

    fun parseNotification(payload: String, source: Int) = parse(payload, source)

    /** Sets the schedule status of a stored push ("s" scheduled, "r" shown, "c" replaced). */
    fun updateStatus(context: Context, trid: String, status: String) =
        DataStore.getInstance(WeakReference(context)).updateScheduledStatus(trid, status)

    fun recordNotificationEvent(context: Context, trid: String, status: String) = updateStatus(context, trid, status)

    /**
     * The scheduled pushes that push amplification brings: one whose date is still to come is
     * stored as scheduled ("s") and waits in WorkManager for SMTScheduledPNWorker, one per trid;
     * the others are shown now.
     */
    fun processNotifications(context: Context, payloads: List<String>, source: Int, isScheduled: Boolean) {
        for (payload in payloads) {
            val data = parse(payload, source) ?: continue
            val delay = NotificationUtils.parseDate(data.mScheduledDate ?: "").time - System.currentTimeMillis()
            if (delay <= 0) {
                NotificationDisplayer(NotificationRenderer()).display(context, payload, source, isScheduled)
                continue
            }
            data.mScheduledPNStatus = "s"
            DataStore.getInstance(WeakReference(context)).insertNotification(data.mTrid, payload, source, data)
            val input = Data.Builder().putString("notification_data", payload).putInt("source_type", source).build()
            val work = OneTimeWorkRequest.Builder(SMTScheduledPNWorker::class.java)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS).setInputData(input).build()
            WorkManager.getInstance(context).enqueueUniqueWork(data.mTrid, ExistingWorkPolicy.REPLACE, work)
        }
    }
}
