package com.pritanor.android.inbox.presenter

import com.pritanor.android.notification.models.SMTNotificationData

/** The inbox screen as its presenter drives it; the presenter's names hand on to the screen's. */
interface InboxView {
    fun showLoading(isShowing: Boolean)

    fun setNotifications(messageList: List<SMTNotificationData>?)

    fun showProgress(isShowing: Boolean) = showLoading(isShowing)

    fun displayNotifications(messageList: List<SMTNotificationData>?) = setNotifications(messageList)
}
