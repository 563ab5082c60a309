package com.pritanor.android.network.models

/**
 * The push amplification reply. The worker reads it as its config: whether push amplification
 * stays on and how often it runs, the queued pushes to show now (payloads) and the scheduled pushes
 * to process (scheduledPayloads).
 */
class PushAmpResponse : NetworkResponse() {
    var pushAmpData: PushAmpData? = null

    val config: Config?
        get() = pushAmpData?.let { Config(it) }

    class PushAmpData {
        var pushAmpEnabled = false
        var pushAmpFrequency = 0
        var notifications: ArrayList<String>? = null
        var scheduledNotifications: ArrayList<String>? = null
        var removedScheduledNotifications: ArrayList<String>? = null
    }

    class Config(data: PushAmpData) {
        val isEnabled = data.pushAmpEnabled
        val interval = data.pushAmpFrequency
        val payloads = data.notifications
        val scheduledPayloads = data.scheduledNotifications
    }
}
