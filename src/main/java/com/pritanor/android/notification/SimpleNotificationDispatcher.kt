/*
 * Builds and posts a plain push, and reacts to its click. dispatch gives the push a notification
 * id and packs the push into the click intent's extras. It then builds the notification through
 * the base class, picks a big-picture or big-text style, and lets configureBuilder add the rest
 * before posting under that id. dispatchClick reads the same parcel back from the extras, so the
 * id it cancels is the one dispatch posted.
 */
package com.pritanor.android.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.pritanor.android.SMTDeeplinkActivity
import com.pritanor.android.event.EventTracker
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils

/**
 * Shows a plain push (its text expanded; its downloaded image, if any, as the big picture) and
 * handles its click: the deep link goes to the app, the click is tracked, and a non-sticky
 * notification goes away.
 */
open class SimpleNotificationDispatcher : BaseNotification() {

    fun dispatch(context: Context, data: SMTNotificationData) {
        // 0 means no id has been set yet, so a random positive one is given here. A push that
        // already has an id, such as a scheduled or collapsed one, keeps it, so posting it again
        // replaces the old notification.
        if (data.notificationId == 0) data.notificationId = NotificationUtils.generateRequestCode()
        val extras = Bundle()
        extras.putString("type", data.mNotificationType)
        extras.putParcelable("notificationParcel", data)
        // From Android 12 the click opens SMTDeeplinkActivity directly; older versions go through
        // a broadcast to SMTPNActionReceiver. Each intent gets its own random request code, so two
        // pushes don't share one PendingIntent, and FLAG_ONE_SHOT lets it fire once.
        val clickIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, NotificationUtils.generateRequestCode(),
                Intent(context, SMTDeeplinkActivity::class.java).putExtras(extras),
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT))
        } else {
            PendingIntent.getBroadcast(context, NotificationUtils.generateRequestCode(),
                Intent(context, SMTPNActionReceiver::class.java).putExtras(extras),
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT))
        }
        val builder = createNotificationBuilder(context, data.mTitle ?: "", data.mMessage ?: "",
            data.mSubtitle ?: "", clickIntent, data)
        // The big picture is used only when the downloaded media file exists and decodes.
        // Otherwise the message, with its HTML rendered, fills the expanded view.
        val picture = NotificationUtils.getBitmapFromPath(data.mMediaLocalPath)
        if (picture != null) {
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(NotificationUtils.formatText(data.mMessage)))
        }
        configureBuilder(context, data, builder)
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager?.notify(data.notificationId, builder.build())
    }

    fun showNotification(context: Context, data: SMTNotificationData) = dispatch(context, data)

    fun dispatchClick(context: Context, extras: Bundle) {
        val data = extras.getParcelable<SMTNotificationData>("notificationParcel") ?: return
        NotificationUtils.handleDeeplink(context, data.mDeepLinkPath ?: "", data.mCustomPayload)
        EventTracker.getInstance(context).trackNotificationClicked(data.mTrid, data.mPNMeta,
            data.mDeepLinkPath ?: "", data.mSource, data.mSmtAttributePayload ?: HashMap(), data.mIsScheduledPN)
        // A sticky push stays on screen and keeps its media file after a click.
        if (!data.mStickyEnabled) {
            NotificationUtils.deleteMediaFile(data.mMediaLocalPath)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(data.notificationId)
        }
    }
}
