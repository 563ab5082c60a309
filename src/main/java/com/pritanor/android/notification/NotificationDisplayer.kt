/*
 * Decides for each push whether it waits or shows now. show parses the payload, drops it when it
 * is unreadable or has no trid, and compares its scheduled date with the current time. A future
 * date goes to schedule, which stores the push and hands it to SMTAlarmService. Otherwise the
 * receipt is tracked and the renderer draws the push. The other display methods all call show.
 */
package com.pritanor.android.notification

import android.content.Context
import android.content.Intent
import com.pritanor.android.database.DataStore
import com.pritanor.android.event.EventTracker
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.notification.services.SMTAlarmService
import com.pritanor.android.utility.NotificationUtils
import java.lang.ref.WeakReference

/** Takes a push payload from a source (1 push, 3 push amplification, scheduled), reads it and shows it. */
class NotificationDisplayer(private val renderer: NotificationRenderer) {
    fun show(context: Context, payload: String, source: Int, isScheduled: Boolean) {
        val data = NotificationDataParser().parse(payload, source) ?: return
        // A push without a trid is neither tracked nor shown.
        if (data.mTrid.isEmpty()) return
        if (isScheduled) data.mIsScheduledPN = 1
        // An unparsable date reads as the moment of parsing, which is not after the current date
        // taken just after it, so such a push shows at once.
        if (data.mScheduledDate?.let { NotificationUtils.parseDate(it).after(NotificationUtils.getCurrentDate()) } == true) {
            return schedule(context, payload, source, data)
        }
        EventTracker.getInstance(context).trackNotificationReceived(data.mTrid, payload, source, data)
        renderer.render(context, data, source)
    }

    /**
     * A push for later is stored as scheduled ("s") under its notification id and handed to the
     * alarm service, which shows it at its date.
     */
    private fun schedule(context: Context, payload: String, source: Int, data: SMTNotificationData) {
        data.mScheduledPNStatus = "s"
        // Without a collapse key each scheduled push gets a fresh id; pushes that share a key
        // reuse the id kept for it.
        data.notificationId = if (data.mCollapse.isNullOrEmpty()) NotificationUtils.newNotificationId()
        else NotificationUtils.getNotificationId(context, data.mCollapse)
        DataStore.getInstance(WeakReference(context)).insertNotification(data.mTrid, payload, source, data)
        SMTAlarmService.enqueue(context, Intent().putExtra("notif_data", data).putExtra("payload", payload))
    }

    fun displayNotification(context: Context, payload: String, source: Int, isScheduled: Boolean) =
        show(context, payload, source, isScheduled)

    fun display(context: Context, payload: String, source: Int, isScheduled: Boolean) =
        show(context, payload, source, isScheduled)

    fun display(context: Context, payload: String, source: Int) = show(context, payload, source, false)
}
