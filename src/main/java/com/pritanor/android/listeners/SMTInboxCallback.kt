package com.pritanor.android.listeners

import com.pritanor.android.notification.models.SMTNotificationData

/** The stages of an inbox fetch. */
interface SMTInboxCallback {
    fun onInboxProgress()

    fun onInboxSuccess(allInboxNotifications: List<SMTNotificationData>)

    fun onInboxFail()
}
