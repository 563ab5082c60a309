package com.pritanor.android.listeners

/** The app's listener for the pushes push amplification brings, each as its payload and source. */
interface SMTNotificationListener {
    fun getSmartechNotifications(payload: String, source: Int)
}
