/*
 * Immutable description of a notification channel that
 * NotificationChannelManager.createNotificationChannel turns into a platform channel. Equality
 * compares all six fields, and hashCode reads the same fields, so equal channels hash alike. The
 * nested Builder takes the three required values and fills the optional ones.
 */
package com.pritanor.android.notification.channel

class SMTNotificationChannel(
    val channelId: String,
    val channelName: CharSequence,
    val importance: Int,
    val channelDescription: String?,
    val channelGroupId: String?,
    val notificationSound: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SMTNotificationChannel) return false
        return channelId == other.channelId &&
                channelName == other.channelName &&
                importance == other.importance &&
                channelDescription == other.channelDescription &&
                channelGroupId == other.channelGroupId &&
                notificationSound == other.notificationSound
    }

    /**
     * Uses the usual multiply-by-31 combination. A null field adds 0 through Kotlin's
     * Any?.hashCode(), and so does "", because an empty string hashes to 0. So a null description
     * and an empty one hash alike, while equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = 31 * result + channelName.hashCode()
        result = 31 * result + importance
        result = 31 * result + channelDescription.hashCode()
        result = 31 * result + channelGroupId.hashCode()
        result = 31 * result + notificationSound.hashCode()
        return result
    }

    override fun toString(): String {
        return "SMTNotificationChannel(channelId=$channelId, channelName=$channelName, importance=$importance," +
                " channelDescription=$channelDescription, ChannelGroupId=$channelGroupId, notificationSound=$notificationSound)"
    }

    /**
     * The optional fields start as "" rather than null, so build() never passes null for them.
     * createNotificationChannel treats "" the same as null.
     */
    class Builder(
        private var channelId: String,
        private var channelName: CharSequence,
        private var importance: Int
    ) {
        private var channelDescription: String = ""
        private var channelGroupId: String = ""
        private var notificationSound: String = ""

        /**
         * apply returns the Builder itself, so the setters chain into build().
         */
        fun setChannelDescription(channelDescription: String) = apply { this.channelDescription = channelDescription }
        fun setChannelGroupId(channelGroupId: String) = apply { this.channelGroupId = channelGroupId }
        fun setNotificationSound(notificationSound: String) = apply { this.notificationSound = notificationSound }
        fun build() = SMTNotificationChannel(channelId, channelName, importance, channelDescription, channelGroupId, notificationSound)
    }
}
