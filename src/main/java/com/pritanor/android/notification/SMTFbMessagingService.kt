/*
 * Receives Firebase Cloud Messaging callbacks and either handles them itself or passes them on to
 * other messaging services in the same app. A new token is saved with the FCM gateway source
 * before other services hear about it. An incoming message's data map is turned into JSON, with
 * the nested payload string parsed too. The helper's check decides the route: a Smartech payload
 * is rendered through NotificationDisplayer, and any other message is forwarded. Each forwarding
 * method rebuilds the listener list from the PackageManager, so no listener state is kept between
 * calls.
 */
package com.pritanor.android.notification

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pritanor.android.SMTFirebaseMessagingService
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.utility.PushProvider
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class SMTFbMessagingService : FirebaseMessagingService() {
    private val logTag = SMTFbMessagingService::class.java.simpleName

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        SMTLogger.internal(logTag, "onNewToken called and new token is : $token")
        SMTLogger.i(logTag, "FCM TOKEN: $token")
        val groupSnippet =
            HashMap<String?, String?>()
        val gwSource = PushProvider.FCM
        groupSnippet["gwSource"] = gwSource.value
        // The token is saved before the other listeners are told about it, so the saved copy
        // already exists when they run.
        NotificationActionHelper.getInstance().saveToken(this, token, gwSource)
        forwardNewToken(token, applicationContext)
    }

    override fun onMessageSent(msgID: String) {
        super.onMessageSent(msgID)
        forwardMessageSent(msgID, applicationContext)
    }

    override fun onSendError(msgID: String, exception: Exception) {
        super.onSendError(msgID, exception)
        forwardSendError(msgID, exception, applicationContext)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        forwardDeletedMessages(applicationContext)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            SMTLogger.v(logTag, "New Push Notification received")

            var payload = remoteMessage.data
            SMTLogger.i(logTag, "Notification payload  $payload")

            // If the nested payload text is not valid JSON, the whole result becomes an empty
            // object. The message is then judged by isSmartechNotification on that empty object
            // rather than being dropped here.
            val payloadInJsonObj: JSONObject = try {
                // Data values are strings: the Smartech payload is itself JSON text, so it is
                // parsed into a nested object.
                JSONObject(payload).apply {
                    // optString returns an empty string when the key is missing, and takeIf skips
                    // that case. Only a present, non-empty value is replaced by its parsed object.
                    optString(NotificationActionHelper.PAYLOAD_KEY).takeIf { it.isNotEmpty() }
                        ?.let { put(NotificationActionHelper.PAYLOAD_KEY, JSONObject(it)) }
                }
            } catch (exception: Exception) {
                SMTLogger.printStackTrace(exception)
                SMTLogger.internal(logTag, exception.localizedMessage)
                JSONObject()
            }

            val isNotificationFromSmartech =
                NotificationActionHelper.getInstance().isSmartechNotification(payloadInJsonObj)

            SMTLogger.i(logTag, "Is Notification From Smartech: $isNotificationFromSmartech")

            // forwarding notification data to the other push vendor handlers
            if (!isNotificationFromSmartech) {
                forwardMessage(remoteMessage, applicationContext)
            } else {
                // The displayer receives the object written back out as text, and by then the
                // payload key holds a nested object rather than a string.
                val notificationDisplayer =
                    NotificationDisplayer(NotificationRenderer())
                notificationDisplayer.show(
                    applicationContext,
                    payloadInJsonObj.toString(),
                    1,
                    false
                )
            }
        } catch (throwable: Throwable) {
            // Any Throwable is logged and swallowed, so a failure in parsing, display or
            // forwarding never leaves this callback.
            SMTLogger.printStackTrace(throwable)
            SMTLogger.e(logTag, "${throwable.message}")
        }
    }

    private fun forwardMessage(remoteMessage: RemoteMessage, context: Context) {
        val listeners = findListeners()
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener.onMessageReceived(context, remoteMessage)
            }
        }
    }

    private fun forwardNewToken(token: String, context: Context) {
        val listeners = findListeners()
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener.onNewToken(context, token)
            }
        }
    }

    private fun forwardMessageSent(msgId: String, context: Context) {
        val listeners = findListeners()
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener.onMessageSent(context, msgId)
            }
        }
    }

    private fun forwardSendError(
        msgId: String,
        exception: Exception,
        context: Context
    ) {
        val listeners = findListeners()
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener.onSendError(context, msgId, exception)
            }
        }
    }

    private fun forwardDeletedMessages(context: Context) {
        val listeners = findListeners()
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener.onDeletedMessages(context)
            }
        }
    }

    /**
     * Finds services in the PackageManager that declare the messaging-event intent action. It
     * keeps only those from this app's package and excludes this class. Each one is built with its
     * no-arg constructor by reflection, so these are new objects, not services the system started.
     * An exception from forName or newInstance reaches the caller.
     */
    private fun findListeners(): MutableList<SMTFirebaseMessagingService> {
        val listeners: MutableList<SMTFirebaseMessagingService> =
            ArrayList()
        val pm =
            applicationContext.packageManager
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
        val resolveInfos =
            pm.queryIntentServices(intent, 0)
        for (info in resolveInfos) {
            // The nullable String equals extension returns false for a null serviceInfo or package
            // name, so such entries are skipped.
            if (info.serviceInfo?.packageName.equals(applicationContext.packageName)) {
                // This service skips itself, otherwise it would forward each callback back to
                // itself.
                if (this::class.java.name.equals(info.serviceInfo.name)) {
                    continue
                }
                val clazz: Class<*> = Class.forName(info.serviceInfo.name)
                val listener = clazz.newInstance()
                // A class that resolves but does not extend SMTFirebaseMessagingService is still
                // instantiated, then discarded.
                if (listener is SMTFirebaseMessagingService) {
                    listeners.add(listener)
                }
            }
        }
        return listeners
    }
}
