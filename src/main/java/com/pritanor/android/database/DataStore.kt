package com.pritanor.android.database

import android.content.Context
import com.pritanor.android.network.models.InboxResponse
import com.pritanor.android.notification.SMTSchedulePNData
import com.pritanor.android.notification.models.SMTNotificationData
import java.lang.ref.WeakReference

/**
 * The library's store over its tables: the app inbox and the pushes it has shown or scheduled.
 * The database is opened on first use, and opened again when its handle has been closed.
 */
class DataStore private constructor(private val context: WeakReference<Context>) {

    private fun open() {
        val safeContext = context.get() ?: return
        if (DatabaseHelper.getInstance(safeContext).getDatabase()?.isOpen == false) {
            SmartechDatabaseHelper.getOrCreateInstance(safeContext).close()
        }
        SmartechDatabaseHelper.getOrCreateInstance(safeContext)
    }

    private fun inbox(): AppInboxTable {
        open()
        return SmartechDatabaseHelper.appInboxTable
    }

    private fun notifications(): NotificationTable {
        open()
        return SmartechDatabaseHelper.notificationTable
    }

    /** The inbox messages of a filter (2 all but dismissed, 3 clicked, 4 unread), newest first. */
    fun getInboxMessages(type: Int): List<SMTNotificationData> = inbox().getMessages(type)

    fun getNotifications(type: Int) = getInboxMessages(type)

    fun getInboxNotifications(type: Int) = getInboxMessages(type)

    fun deleteInboxMessages() = inbox().clearInboxTable()

    fun insertInboxMessage(message: InboxResponse.InboxMessage) =
        inbox().insertMessage(message.trid, message.payload, message.status, message.publishedDate)

    /** Sets a message's status: 1 viewed, 2 clicked, 3 dismissed, 4 delivered. */
    fun updateInboxMessageStatus(trid: String, status: Int) = inbox().updateStatus(trid, status)

    /** A scheduled push replaces the other scheduled ones of its collapse key. */
    fun saveNotificationRecord(trid: String?, collapseKey: String) =
        notifications().updateSchedulePNByCollapseKey(trid ?: "", collapseKey)

    fun getNotificationId(trid: String?) = notifications().getNotificationIdByTrid(trid ?: "")

    fun getScheduledNotifications(trid: String?, collapseKey: String?): List<SMTSchedulePNData>? =
        notifications().getScheduledNotificationsWithNotCurrentTrid(trid ?: "", collapseKey)

    fun isDisplayed(trid: String, source: Int) = notifications().isNotificationIdPresent(trid, source)

    fun insertNotification(trid: String, payload: String, source: Int) =
        notifications().insertNotification(trid, payload, source)

    fun insertNotification(trid: String, payload: String, source: Int, data: SMTNotificationData) =
        notifications().insertScheduledNotification(trid, payload, source, data)

    fun getCollapsedNotifications(collapseKeys: List<String?>): List<SMTNotificationData>? =
        notifications().getUpdatedNotifications(collapseKeys.joinToString(",") { "'${it ?: ""}'" })

    fun updateScheduledStatus(trid: String, status: String) = notifications().updateScheduledPNStatus(trid, status)

    companion object {
        @JvmStatic
        fun getInstance(context: WeakReference<Context>) = DataStore(context)
    }
}
