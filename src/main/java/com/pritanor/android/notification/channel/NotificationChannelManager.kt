/*
 * Wraps the system NotificationManager to create, look up and delete notification channels and
 * channel groups, and does nothing on devices below API 26. One shared instance comes from
 * getInstance and reaches the Context only through a WeakReference. Each operation therefore
 * resolves the manager again through getNotificationManager, and the safe calls skip the work once
 * the Context is gone. Most public methods catch every Throwable and log it through SMTLogger
 * instead of passing it on. resolveChannelId combines the existence check with the fallback
 * "smtDefault" channel.
 */
package com.pritanor.android.notification.channel

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.utility.NotificationUtils

import java.lang.ref.WeakReference

/**
 * The constructor is private, so instances come only from the companion's getInstance, which keeps
 * the first WeakReference it is given.
 */
class NotificationChannelManager private constructor(
    private val contextReference: WeakReference<Context>
) {
    private val TAG = NotificationChannelManager::class.java.simpleName

    /**
     * Channels and groups exist only from API 26 (VERSION_CODES.O), so each channel operation
     * checks this before it touches NotificationManager.
     */
    private fun isOreoOrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * On the platform, deleting a group also deletes the channels that belong to it.
     */
    fun deleteChannelGroup(groupId: String) {
        try {
            if (isOreoOrAbove())
                getNotificationManager()?.deleteNotificationChannelGroup(groupId)
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, e.message.toString())
        }
    }

    /**
     * Checks if provided channel id exist, if not create default channel
     */
    internal fun resolveChannelId(mChannelId: String): String {
        // For example, resolveChannelId("offers") with no "offers" channel creates and returns
        // "smtDefault". Below API 26 channelExists is always false, so the call returns
        // "smtDefault" even though no channel is created.
        return if (channelExists(mChannelId)) mChannelId else createDefaultChannel()
    }

    /**
     * Returns null below API 26, when the manager can't be resolved, or when the platform call
     * throws.
     */
    fun getChannelGroups(): List<NotificationChannelGroup>? {
        try {
            if (isOreoOrAbove())
                return getNotificationManager()?.notificationChannelGroups
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, e.message.toString())
        }
        return null
    }

    fun getChannels(): List<NotificationChannel>? {
        try {
            if (isOreoOrAbove())
                return getNotificationManager()?.notificationChannels
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, e.message.toString())
        }
        return null
    }

    private fun getNotificationManager(): NotificationManager? {
        try {
            // The manager is looked up on every call from the weakly held Context. Any exception
            // is logged and turned into null, which callers' safe calls then skip.
            return contextReference.get()?.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, e.message.toString())
        }
        return null
    }

    /** Resolves the sound file name to a Uri, falling back to the default notification sound */
    fun getSoundUri(mSoundFile: String): Uri? {
        // The default notification sound is used both when the Context has been collected and when
        // NotificationUtils.getSoundUri yields null. This method does not check the API level.
        return (contextReference.get()?.let { NotificationUtils.getSoundUri(it, mSoundFile) }
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
    }

    fun createChannelGroup(groupId: String, groupName: CharSequence) {
        try {
            if (isOreoOrAbove())
                getNotificationManager()?.createNotificationChannelGroup(
                    NotificationChannelGroup(groupId, groupName)
                )
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, e.message.toString())
        }
    }

    /**
     * Builds the fallback channel with IMPORTANCE_HIGH and a fixed description, then registers it
     * through createNotificationChannel, which handles its own errors. The id is returned whatever
     * happened, including when the Context is gone.
     */
    private fun createDefaultChannel(): String {
        if (isOreoOrAbove()) {
            contextReference.get()?.let {
                val channel =
                    SMTNotificationChannel.Builder(
                        "smtDefault",
                        "Acme Default",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                        .setChannelDescription("Acme default notification configuration")
                        .build()
                createNotificationChannel(channel)
            }
        }
        return "smtDefault"
    }

    /**
     * The && short-circuits, so getNotificationChannel, which exists only from API 26, is never
     * called on older devices. A missing manager also counts as the channel not existing.
     */
    private fun channelExists(channelId: String): Boolean =
        (isOreoOrAbove() && getNotificationManager()?.getNotificationChannel(channelId) != null)

    /**
     * Translates the SDK channel model into a platform NotificationChannel. Optional fields that
     * are null or "" (the Builder's default) are not applied, so the platform defaults stay in
     * place.
     */
    fun createNotificationChannel(notificationChannel: SMTNotificationChannel) {
        try {
            if (isOreoOrAbove()) {
                val channel = NotificationChannel(
                    notificationChannel.channelId, notificationChannel.channelName, notificationChannel.importance
                )

                //Setting channel description, sound, groupID if not empty
                if (!notificationChannel.channelDescription.isNullOrEmpty()) {
                    channel.description = notificationChannel.channelDescription
                }

                // A sound is set only while the Context is still reachable and the file name
                // resolves to a Uri; otherwise the channel keeps its default sound.
                contextReference.get()?.let { context ->
                    if (!notificationChannel.notificationSound.isNullOrEmpty()) {
                        NotificationUtils.getSoundUri(context, notificationChannel.notificationSound)?.let {
                            channel.setSound(it, AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build()
                            )
                        }
                    }
                }

                // Only the group id is attached here; the group itself is created by
                // createChannelGroup.
                if (!notificationChannel.channelGroupId.isNullOrEmpty()) {
                    channel.group = notificationChannel.channelGroupId
                }

                getNotificationManager()?.createNotificationChannel(channel)
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, e.message.toString())
        }
    }

    fun deleteNotificationChannel(channelId: String) {
        try {
            if (isOreoOrAbove())
                getNotificationManager()?.deleteNotificationChannel(channelId)
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, e.message.toString())
        }
    }

    companion object {
        private var instance: NotificationChannelManager? = null

        private fun createInstance(contextReference: WeakReference<Context>): NotificationChannelManager {
            return NotificationChannelManager(contextReference)
        }

        /**
         * The unsynchronized read avoids locking once the instance exists. The second read inside
         * the lock stops two threads that both saw null from building two managers. The
         * contextReference passed on later calls is ignored.
         */
        internal fun getInstance(contextReference: WeakReference<Context>): NotificationChannelManager {
            var channelManagerInstance = instance
            if (channelManagerInstance == null) {
                synchronized(NotificationChannelManager::class.java) {
                    channelManagerInstance = instance
                    if (channelManagerInstance == null) {
                        channelManagerInstance = createInstance(contextReference)
                        instance = channelManagerInstance
                    }
                }
            }
            // Both branches leave channelManagerInstance set, so this `!!` cannot throw.
            return channelManagerInstance!!
        }
    }
}
