/*
 * Handles a click on a notification's action button. The deep link is opened first, and the click
 * is then tracked and the notification cancelled by its id, but only when the push data was sent
 * along in the extras.
 */
package com.pritanor.android.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pritanor.android.event.EventTracker
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils

/** A click on a notification's action button: its deep link goes to the app and the notification goes away. */
class NotificationActionHandler(private val context: Context) {
    fun handleAction(intent: Intent, extras: Bundle) {
        // A missing deep link is passed on as an empty string.
        val link = extras.getString("deeplink") ?: ""
        val data = extras.getParcelable<SMTNotificationData>("notificationParcel")
        // Runs before the parcel check, so the deep link is handled even when the push data is
        // missing.
        NotificationUtils.handleDeeplink(context, link, data?.mCustomPayload)
        // Without push data there is nothing to track and no id to cancel.
        data ?: return
        // A null attribute payload is tracked as an empty map.
        EventTracker.getInstance(context).trackNotificationClicked(data.mTrid, data.mPNMeta, link,
            data.mSource, data.mSmtAttributePayload ?: HashMap(), data.mIsScheduledPN)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(data.notificationId)
    }
}
