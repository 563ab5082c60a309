package com.pritanor.android.notification

import android.content.Context
import com.pritanor.android.event.EventTracker

/** Takes a push payload from a source (1 push, 3 push amplification, scheduled), reads it and shows it. */
class NotificationDisplayer(private val renderer: NotificationRenderer) {
    fun show(context: Context, payload: String, source: Int, isScheduled: Boolean) {
        val data = NotificationDataParser().parse(payload, source) ?: return
        if (data.mTrid.isEmpty()) return
        if (isScheduled) data.mIsScheduledPN = 1
        EventTracker.getInstance(context).trackNotificationReceived(data.mTrid, payload, source, data)
        renderer.render(context, data, source)
    }

    fun displayNotification(context: Context, payload: String, source: Int, isScheduled: Boolean) =
        show(context, payload, source, isScheduled)

    fun display(context: Context, payload: String, source: Int, isScheduled: Boolean) =
        show(context, payload, source, isScheduled)

    fun display(context: Context, payload: String, source: Int) = show(context, payload, source, false)
}
