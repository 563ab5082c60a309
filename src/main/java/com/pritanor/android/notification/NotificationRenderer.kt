/*
 * Picks the handler for a parsed push by matching mNotificationType against the NotificationType
 * strings. The carousel and GIF handlers are reached through a WeakReference to the context. Every
 * handler but the big image and plain ones also gets the source. Any other type, null included,
 * falls to SimpleNotificationDispatcher.
 */
package com.pritanor.android.notification

import android.content.Context
import com.pritanor.android.notification.audio.AudioNotificationManager
import com.pritanor.android.notification.carousel.CarouselLandscapeHandler
import com.pritanor.android.notification.carousel.PortraitCarouselNotification
import com.pritanor.android.notification.gif.GifNotificationManager
import com.pritanor.android.notification.models.SMTNotificationData
import java.lang.ref.WeakReference

/** Shows a push through the handler of its type; an unknown type shows as a plain push. */
class NotificationRenderer {
    fun render(context: Context, data: SMTNotificationData, source: Int) {
        // Matching is exact and case-sensitive: "image" picks the big image handler, while "Image"
        // gets the plain one.
        when (data.mNotificationType) {
            NotificationType.BIG_IMAGE.type -> BigImageNotification().show(context, data)
            NotificationType.CAROUSEL_PORTRAIT.type ->
                PortraitCarouselNotification(WeakReference(context)).displayNotification(data, source)
            NotificationType.CAROUSEL_LANDSCAPE.type -> CarouselLandscapeHandler(WeakReference(context)).show(data, source)
            NotificationType.AUDIO.type -> AudioNotificationManager.obtainInstance().sendAudioNotification(context, data, source)
            NotificationType.GIF.type -> GifNotificationManager.getInstance(WeakReference(context)).display(context, data, source)
            else -> SimpleNotificationDispatcher().dispatch(context, data)
        }
    }
}
