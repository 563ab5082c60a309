/*
 * Routes the dismissals and carousel clicks of rich notifications to the handler for their "type"
 * extra, passes clicks on to the app as local broadcasts, and builds the small custom view that
 * rich notifications show. A dismissal first goes through the handler's onNotificationReceived
 * chain and is then tracked from whichever parcel the extras hold. The four view-building names
 * return the same RemoteViews.
 */
package com.pritanor.android.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pritanor.android.R
import com.pritanor.android.event.EventTracker
import com.pritanor.android.notification.audio.AudioNotificationManager
import com.pritanor.android.notification.carousel.CarouselLandscapeHandler
import com.pritanor.android.notification.carousel.CarouselPayload
import com.pritanor.android.notification.carousel.PortraitCarouselNotification
import com.pritanor.android.notification.gif.GifNotificationManager
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils
import java.lang.ref.WeakReference

/**
 * Routes the clicks and dismissals of rich notifications to their handlers, tells the app of
 * clicks, and builds the collapsed view (icon, title, text) that rich notifications show.
 */
class CarouselViewBuilder {

    /** A dismissed notification: its handler drops its media and state; the dismissal is tracked. */
    fun handleDeletedNotification(context: Context?, extras: Bundle) {
        // Without a context nothing runs, not even the dismissal tracking.
        context ?: return
        // A missing or unknown type gets a plain BaseNotification, whose chain does nothing, so
        // only the tracking takes effect.
        val handler: BaseNotification = when (extras.getString("type")) {
            NotificationType.CAROUSEL_PORTRAIT.type -> PortraitCarouselNotification(WeakReference(context))
            NotificationType.CAROUSEL_LANDSCAPE.type -> CarouselLandscapeHandler(WeakReference(context))
            NotificationType.AUDIO.type -> AudioNotificationManager.obtainInstance()
            NotificationType.GIF.type -> GifNotificationManager.getInstance(WeakReference(context))
            else -> BaseNotification()
        }
        // The handler runs before the dismissal is tracked.
        handler.onNotificationReceived(context, extras)
        // The fields tracked depend on the parcel's class. Any other parcel, or none, is not
        // tracked.
        when (val parcel = extras.get("notificationParcel")) {
            is SMTNotificationData -> EventTracker.getInstance(context)
                .trackNotificationDismissed(parcel.mTrid, parcel.mPNMeta, parcel.mSource, parcel.mIsScheduledPN)
            is CarouselPayload -> EventTracker.getInstance(context)
                .trackNotificationDismissed(parcel.trackingId, parcel.pnMeta, parcel.source, parcel.isScheduledPN)
        }
    }

    /** A click on a carousel: its arrow, item, close or body, by "carouselItemClicked". */
    fun handleCarouselClick(context: Context, extras: Bundle) {
        // A click without a carousel payload is ignored.
        val setUp = extras.getParcelable<CarouselPayload>("com.pritanor.android.CAROUSEL_SET_UP_KEY") ?: return
        // getInt gives 0 when the extra is absent, so a missing value is handled as item 0.
        val clicked = extras.getInt("carouselItemClicked")
        // Only the landscape type goes to the landscape handler. Every other type, including a
        // missing one, is treated as portrait.
        if (extras.getString("type") == NotificationType.CAROUSEL_LANDSCAPE.type) {
            CarouselLandscapeHandler(WeakReference(context)).onAction(clicked, setUp)
        } else {
            PortraitCarouselNotification(WeakReference(context)).handleAction(clicked, setUp)
        }
    }

    /** Tells the app's listeners of the event, with the notification's extras. */
    fun trackEvent(context: Context, extras: Bundle, action: String) {
        // LocalBroadcastManager delivers only inside this app's process. The receivers get a copy
        // of all the notification's extras.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action).putExtras(extras))
    }

    /** A clicked notification is read: the app is told with the inbox refresh event. */
    fun onNotificationClicked(context: Context, extras: Bundle) {
        trackEvent(context, extras, "com.smartech.EVENT_INBOX_REFRESH")
    }

    fun buildExpandedView(
        options: SMTNotificationOptions, packageName: String, title: String, message: String, context: Context
    ): RemoteViews {
        // Uses the collapsed layout with the large icon from the notification options and the
        // formatted title and message.
        val view = RemoteViews(packageName, R.layout.notification_collapsed_layout)
        view.setImageViewResource(R.id.collapsed_icon, NotificationUtils.getResourceId(options.largeIcon, context))
        view.setTextViewText(R.id.collapsed_title, NotificationUtils.formatText(title))
        view.setTextViewText(R.id.collapsed_message, NotificationUtils.formatText(message))
        return view
    }

    /**
     * Alias of buildExpandedView, with the same view.
     */
    fun buildCollapsedView(
        options: SMTNotificationOptions, packageName: String, title: String, message: String, context: Context
    ) = buildExpandedView(options, packageName, title, message, context)

    /**
     * Alias of buildExpandedView.
     */
    fun getCollapsedView(
        options: SMTNotificationOptions, packageName: String, title: String, message: String, context: Context
    ) = buildExpandedView(options, packageName, title, message, context)

    /**
     * Alias of buildExpandedView.
     */
    fun build(
        options: SMTNotificationOptions, packageName: String, title: String, message: String, context: Context
    ) = buildExpandedView(options, packageName, title, message, context)
}
