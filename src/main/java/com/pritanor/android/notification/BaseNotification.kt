/*
 * Provides the parts that every push notification kind shares. createBasicChannel writes the
 * resolved channel id back into the push data. The builder methods, through several names, all
 * reach one private builder that sets icons, texts, the click intent, a delete broadcast carrying
 * the payload, stickiness and sound. configureBuilder then adds one broadcast action for each
 * button. The onNotificationReceived chain does nothing here, and subclasses override a link of it
 * to react when a notification is dismissed.
 */
package com.pritanor.android.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.carousel.CarouselPayload
import com.pritanor.android.notification.channel.NotificationChannelManager
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils
import java.lang.ref.WeakReference

/**
 * What every kind of push notification shares: the notification manager, the channel, the
 * builder (icons, texts, click and delete intents, sound, stickiness) and the action buttons. A
 * dismissed notification comes back through onNotificationReceived, which hands on to the other
 * spellings its subclasses override.
 */
open class BaseNotification {
    /**
     * The JvmName accessors keep the property's JVM getter and setter from clashing with the
     * explicit getNotificationManager and setNotificationManager below.
     */
    var notificationManager: NotificationManager? = null
        @JvmName("notificationManagerValue") get
        @JvmName("notificationManagerAssign") set

    fun getNotificationManager(): NotificationManager? = notificationManager

    fun setNotificationManager(manager: NotificationManager?) {
        notificationManager = manager
    }

    /** Logs a newly given notification id; the push's data carries it on to clicks and cancels. */
    fun updateNotificationId(context: Context, data: SMTNotificationData) {
        // Only writes a verbose log line; context is not used.
        SMTLogger.v("BaseNotification", "notification id ${data.notificationId} for ${data.mTrid}")
    }

    fun createBasicChannel(context: Context, data: SMTNotificationData) {
        // A null channel id is resolved as an empty string, and the result replaces the id on the
        // push data.
        data.mChannelId = NotificationChannelManager.getInstance(WeakReference(context))
            .resolveChannelId(data.mChannelId ?: "")
    }

    /**
     * Takes the channel, stickiness, sound and type from the push data, and sends the data itself
     * along as the parcel of the delete intent.
     */
    fun createNotificationBuilder(
        context: Context, title: String, text: String, subtitle: String,
        clickIntent: PendingIntent, data: SMTNotificationData
    ): NotificationCompat.Builder = builder(
        context, title, text, subtitle, clickIntent, data.mChannelId, data.mStickyEnabled,
        data.mSound, data.mNotificationType, data
    )

    /**
     * Same as above, with the carousel payload as the source and the parcel.
     */
    fun createNotificationBuilder(
        context: Context, title: String, text: String, subtitle: String,
        clickIntent: PendingIntent, setUp: CarouselPayload
    ): NotificationCompat.Builder = builder(
        context, title, text, subtitle, clickIntent, setUp.channelId, setUp.isStickyEnabled,
        setUp.sound, setUp.notificationType, setUp
    )

    /**
     * Aliases of createNotificationBuilder, with the same result.
     */
    fun createBuilder(
        context: Context, title: String, text: String, subtitle: String,
        clickIntent: PendingIntent, setUp: CarouselPayload
    ) = createNotificationBuilder(context, title, text, subtitle, clickIntent, setUp)

    fun createBuilder(
        context: Context, title: String, text: String, subtitle: String,
        clickIntent: PendingIntent, data: SMTNotificationData
    ) = createNotificationBuilder(context, title, text, subtitle, clickIntent, data)

    fun getNotificationBuilder(
        context: Context, title: String, text: String, subtitle: String,
        clickIntent: PendingIntent, setUp: CarouselPayload
    ) = createNotificationBuilder(context, title, text, subtitle, clickIntent, setUp)

    /**
     * The channel id is resolved again here, so a builder gets a resolved channel even if
     * createBasicChannel was not called first.
     */
    private fun builder(
        context: Context, title: String, text: String, subtitle: String, clickIntent: PendingIntent,
        channelId: String?, sticky: Boolean, sound: Boolean, type: String?, parcel: Parcelable
    ): NotificationCompat.Builder {
        val channel = NotificationChannelManager.getInstance(WeakReference(context))
            .resolveChannelId(channelId ?: "")
        val options = NotificationUtils.getNotificationOptions(context)
        // The delete broadcast carries "type" and "notificationParcel", the two extras that
        // CarouselViewBuilder.handleDeletedNotification reads to choose a handler and track the
        // dismissal.
        val deleteIntent = Intent(context, SMTPNActionReceiver::class.java)
            .setAction("com.pritanor.android.notif_action_delete")
            .putExtra("type", type)
            .putExtra("notificationParcel", parcel)
        // A sticky notification is ongoing and does not auto-cancel on click, and a notification
        // without sound is posted silently. The delete PendingIntent is one-shot.
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(NotificationUtils.getResourceId(options.smallIcon, context))
            .setLargeIcon(NotificationUtils.getBitmapFromResource(context, NotificationUtils.getResourceId(options.largeIcon, context)))
            .setContentTitle(NotificationUtils.formatText(title))
            .setContentText(NotificationUtils.formatText(text))
            .setContentIntent(clickIntent)
            .setDeleteIntent(PendingIntent.getBroadcast(context, NotificationUtils.generateRequestCode(), deleteIntent,
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)))
            .setAutoCancel(!sticky)
            .setOngoing(sticky)
            .setSilent(!sound)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        // An empty subtitle sets no sub text.
        if (subtitle.isNotEmpty()) builder.setSubText(subtitle)
        return builder
    }

    /** Adds the push's action buttons; each one hands its deep link to SMTPNActionReceiver. */
    fun configureBuilder(context: Context, data: SMTNotificationData, builder: NotificationCompat.Builder) {
        // A null button list adds no actions. Each button gets its own broadcast with a request
        // code from generateRequestCode and no icon (0).
        data.mActionButtonList?.forEach { button ->
            val intent = Intent(context, SMTPNActionReceiver::class.java)
                .putExtra("smatechAction", button.actionName)
                .putExtra("deeplink", button.actionDeeplink)
                .putExtra("notificationParcel", data)
            builder.addAction(0, button.actionName, PendingIntent.getBroadcast(context,
                NotificationUtils.generateRequestCode(), intent,
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)))
        }
    }

    /**
     * The calls run as onNotificationReceived, restoreState, restoreFromBundle, then
     * handleNotificationParcel, which is empty here. A subclass that overrides one link without
     * calling super cuts off the links after it.
     */
    open fun onNotificationReceived(context: Context?, extras: Bundle) = restoreState(context, extras)

    open fun restoreState(context: Context?, extras: Bundle) = restoreFromBundle(context, extras)

    open fun restoreFromBundle(context: Context?, bundle: Bundle) = handleNotificationParcel(context, bundle)

    open fun handleNotificationParcel(context: Context?, extras: Bundle) {}
}
