package com.pritanor.android.notification

import android.content.Context
import com.pritanor.android.database.DataStore
import java.lang.ref.WeakReference

/** Reads stored and fetched push payloads and keeps the state of scheduled ones. */
class NotificationProcessor {
    fun parse(payload: String, source: Int) = NotificationDataParser().parse(payload, source)

    fun parseNotification(payload: String, source: Int) = parse(payload, source)

    /** Sets the schedule status of a stored push ("s" scheduled, "r" shown, "c" replaced). */
    fun updateStatus(context: Context, trid: String, status: String) =
        DataStore.getInstance(WeakReference(context)).updateScheduledStatus(trid, status)

    fun recordNotificationEvent(context: Context, trid: String, status: String) = updateStatus(context, trid, status)
}
