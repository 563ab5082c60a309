/*
 * Handles broadcasts from notification actions and routes each one by intent action and bundle
 * contents. A delete action goes to the carousel builder's delete handling. Otherwise a known
 * "type" sends the click to that type's handler. Any other intent with the "smatechAction" key
 * goes to NotificationActionHandler. Every branch returns once it has handled the intent. All
 * errors are logged and swallowed.
 */
package com.pritanor.android.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.audio.AudioNotificationManager
import com.pritanor.android.notification.gif.GifNotificationManager
import com.pritanor.android.notification.models.SMTNotificationData
import java.lang.ref.WeakReference

open class SMTPNActionReceiver : BroadcastReceiver() {
    private val logTag = "SMTPNActionReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            val carouselViewBuilder = CarouselViewBuilder()
            // The delete check comes before the extras check, so a delete intent without extras
            // still returns here and does nothing.
            if (intent?.action == "com.pritanor.android.notif_action_delete") {
                intent.extras?.let {
                    carouselViewBuilder.handleDeletedNotification(context, it)
                }
                return
            }

            // Without extras there is nothing to route, so the broadcast is ignored.
            val bundle = intent?.extras ?: return
            bundle.getParcelable<SMTNotificationData>("notificationParcel")

            // Intents with the "smartechNotificationListener" action skip type routing even when
            // they carry a type. They can only reach the "smatechAction" path below.
            if (bundle.containsKey("type") &&
                intent?.action != "smartechNotificationListener"
            ) {
                // bundle.get returns Any?, which is matched against each type value by equality.
                // An unknown type falls through to the "smatechAction" check.
                when (bundle.get("type")) {
                    NotificationType.CAROUSEL_PORTRAIT.type, NotificationType.CAROUSEL_LANDSCAPE.type -> {
                        // With a null context the branch still returns, so the click is neither
                        // handled nor passed on.
                        context?.let {
                            carouselViewBuilder.handleCarouselClick(it, bundle)
                        }
                        return
                    }

                    // The audio, big image and simple branches share one order: track the clicked
                    // event, run the type's own handler, then call onNotificationClicked.
                    NotificationType.AUDIO.type -> {
                        context?.let {
                            carouselViewBuilder.trackEvent(
                                it,
                                bundle,
                                "com.smartech.EVENT_PN_CLICKED"
                            )
                            AudioNotificationManager.obtainInstance().handleAction(it, bundle)
                            carouselViewBuilder.onNotificationClicked(it, bundle)
                        }
                        return
                    }
                    NotificationType.BIG_IMAGE.type -> {
                        context?.let {
                            carouselViewBuilder.trackEvent(
                                it,
                                bundle,
                                "com.smartech.EVENT_PN_CLICKED"
                            )
                            BigImageNotification().handleClick(it, bundle)
                            carouselViewBuilder.onNotificationClicked(it, bundle)
                        }
                        return
                    }

                    NotificationType.SIMPLE.type -> {
                        context?.let {
                            carouselViewBuilder.trackEvent(
                                it,
                                bundle,
                                "com.smartech.EVENT_PN_CLICKED"
                            )
                            SimpleNotificationDispatcher().dispatchClick(it, bundle)
                            carouselViewBuilder.onNotificationClicked(it, bundle)
                        }
                        return
                    }

                    // Unlike the other tracked types, the GIF branch does not call
                    // onNotificationClicked after its handler.
                    NotificationType.GIF.type -> {
                        context?.let {
                            carouselViewBuilder.trackEvent(
                                it,
                                bundle,
                                "com.smartech.EVENT_PN_CLICKED"
                            )
                            GifNotificationManager.getInstance(WeakReference(it))
                                .handleClick(it, bundle)
                        }
                        return
                    }
                }
            }

            // The key is checked with its spelling exactly as written. Bundles without it end here
            // silently.
            if (!bundle.containsKey("smatechAction")) {
                return
            }

            handleAction(context, intent, bundle)
            SMTLogger.d(logTag, "handled notification: $bundle")
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
            SMTLogger.e(logTag, ": error handling notification $throwable")
        }
    }

    /**
     * A null context or intent makes this a no-op. Otherwise a new handler is created for each
     * broadcast.
     */
    private fun handleAction(context: Context?, intent: Intent?, bundle: Bundle) {
        if (context == null || intent == null) {
            return
        }

        NotificationActionHandler(context).handleAction(intent, bundle)
    }
}
