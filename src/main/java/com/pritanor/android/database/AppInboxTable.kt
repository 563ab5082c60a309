/*
 * Stores app inbox notifications in an SQLite table keyed by transaction ID, with a status string,
 * a published time in milliseconds and the raw payload for each row. Rows are written by
 * insertMessage, read by getMessages and getMessageById, which parse the stored payload through
 * NotificationDataParser, and counted by getMessageCount over the same filtered query.
 * updateStatus and updatePayload then change rows in place. All access goes through the shared
 * DatabaseHelper, and most methods catch and log any Throwable, returning an empty list, zero,
 * false or null instead. createTable must have run before rows can be read or written.
 */
package com.pritanor.android.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteStatement
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.NotificationDataParser
import com.pritanor.android.notification.models.SMTNotificationData

/**
 * AppInboxItem db table contains following records:
 *      tr_id               (PK)
 *      status              sent, delivered, viewed, clicked, dismissed
 *      publishedDate       time in milliseconds
 *      payload             notification payload
 */
internal class AppInboxTable(private val wrapper: DatabaseHelper) : BaseDbTable(wrapper) {

    private val TAG = "a"

    private val trIdColumn = "tr_id"
    private val statusColumn = "status"
    private val publishedDateColumn = "publishedDate"
    private val payloadColumn = "payload"
    private val tableName = "appInbox"

    /**
     * Status strings exactly as they are stored in the status column. The public constants and the
     * getters all expose the same private values, so callers compare against what insertMessage
     * and updateStatus write.
     */
    companion object NotificationStatus {

        private const val STATUS_SENT = "sent"
        private const val STATUS_DELIVERED = "delivered"
        private const val STATUS_VIEWED = "viewed"
        private const val STATUS_CLICKED = "clicked"
        private const val STATUS_DISMISSED = "dismissed"
        const val statusClicked = STATUS_CLICKED
        const val statusViewed = STATUS_VIEWED
        const val statusDismissed = STATUS_DISMISSED

        /**
         * @return appInbox clicked status
         */
        fun getStatusClicked() = STATUS_CLICKED

        /**
         * @return appInbox delivered status
         */
        fun getStatusDelivered() = STATUS_DELIVERED

        /**
         * @return appInbox dismissed status
         */
        fun getStatusDismissed() = STATUS_DISMISSED

        /**
         * @return appInbox sent status
         */
        fun getStatusSent() = STATUS_SENT

        /**
         * @return appInbox viewed status
         */
        fun getStatusViewed() = STATUS_VIEWED

    }

    /**
     * Compiles the schema with IF NOT EXISTS, so running it again on an existing table changes
     * nothing. It returns null, and nothing is created, when the helper returns no database.
     */
    private fun createTableStatement(): SQLiteStatement? {
        SMTLogger.i(TAG, "getAppInboxTableCreateStatement()")
        val db = wrapper.getDatabase()
        return db?.compileStatement(
            "CREATE TABLE IF NOT EXISTS $tableName " +
                    "( " +
                    "$trIdColumn TEXT PRIMARY KEY, " +
                    "$statusColumn TEXT NOT NULL, " +
                    "$publishedDateColumn LONG NOT NULL, " +
                    "$payloadColumn TEXT NOT NULL " +
                    " ) "
        )
    }

    /**
     * Deletes every row but keeps the table, so later inserts need no further createTable call.
     */
    internal fun clearInboxTable() {
        SMTLogger.i(TAG, "clearInboxTable()")
        wrapper.delete(tableName, null, null)
    }

    /**
     * Can be called repeatedly because of IF NOT EXISTS. It does nothing when no statement could
     * be compiled.
     */
    override fun createTable() {
        val statement = createTableStatement()
        statement?.execute()
    }

    internal fun onUpgrade(oldVersion: Int, newVersion: Int) {
    }

    /**
     * Returns the inbox rows filtered by [type], newest first.
     */
    private fun queryInboxMessages(type: Int): Cursor? {
        SMTLogger.i(TAG, "getInboxMessageQuery()")
        // These type codes differ from the ones updateStatus uses. Code 2 keeps every row except
        // dismissed ones, 3 keeps only clicked rows, 4 drops both clicked and dismissed rows, and
        // any other value returns all rows. Each branch returns null when the helper has no
        // database.
        when (type) {
            2 -> {
                val db = wrapper.getDatabase()
                return db?.query(
                    tableName,
                    null,
                    " $statusColumn IS NOT ? ",
                    arrayOf(STATUS_DISMISSED),
                    null,
                    null,
                    " $publishedDateColumn DESC "
                )
            }
            3 -> {
                val db = wrapper.getDatabase()
                return db?.query(
                    tableName,
                    null,
                    " $statusColumn = ? ",
                    arrayOf(STATUS_CLICKED),
                    null,
                    null,
                    " $publishedDateColumn DESC "
                )
            }
            4 -> {
                val db = wrapper.getDatabase()
                return db?.query(
                    tableName,
                    null,
                    " $statusColumn IS NOT ?  AND $statusColumn IS NOT ? ",
                    arrayOf(STATUS_CLICKED, STATUS_DISMISSED),
                    null,
                    null,
                    " $publishedDateColumn DESC "
                )
            }
            else -> {
                val db = wrapper.getDatabase()
                return db?.query(tableName, null, null, null, null, null, " $publishedDateColumn DESC ")
            }
        }
    }

    /**
     * Maps the integer codes used by updateStatus: 1 is viewed, 2 is clicked and 3 is dismissed.
     * Code 4 and every other value fall back to delivered, so an unknown code sets a row to
     * delivered rather than failing.
     */
    private fun getInboxStatus(status: Int): String {
        SMTLogger.i(TAG, "getInboxStatus()")
        return when (status) {
            1 -> STATUS_VIEWED
            2 -> STATUS_CLICKED
            3 -> STATUS_DISMISSED
            4 -> STATUS_DELIVERED
            else -> STATUS_DELIVERED
        }
    }

    /**
     *
     * inserts new notification model in the database
     *
     * @param trId Unique transaction ID
     * @param payload notification payload
     * @param status status of the notification
     * @param publishedDate time(in milliseconds) when the notification was published
     */
    internal fun insertMessage(trId: String, payload: String, status: String, publishedDate: Long) {
        try {
            val contentValues = ContentValues()
            contentValues.put(trIdColumn, trId)
            contentValues.put(payloadColumn, payload)
            contentValues.put(publishedDateColumn, publishedDate)

            // A sent status is never stored; it is recorded as delivered. For example,
            // insertMessage("t1", p, "sent", 1000) leaves a row with status delivered, while any
            // other string, even one outside the known set, is stored as given.
            if (status == STATUS_SENT) {
                contentValues.put(statusColumn, STATUS_DELIVERED)
            } else {
                contentValues.put(statusColumn, status)
            }

            wrapper.insert(tableName, null, contentValues)
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     *
     * get all in-app inbox list according to their status
     *
     * @param status status of the notification
     * @return list of in_app inbox
     */
    internal fun getMessages(status: Int): List<SMTNotificationData> {
        val arr: ArrayList<SMTNotificationData> = arrayListOf()
        SMTLogger.i(TAG, "getInboxMessages()")
        try {
            // Takes the same type codes as queryInboxMessages, so getMessages(3) returns only
            // clicked messages, newest first.
            val cursor = queryInboxMessages(status)

            // The count check makes an empty or missing result return an empty list without
            // stepping the cursor.
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                do {
                    val payload = cursor.getString(cursor.getColumnIndex(payloadColumn))
                    val parser = NotificationDataParser()

                    // Rows whose payload the parser cannot turn into a model are skipped, so this
                    // list can be shorter than getMessageCount for the same code. The stored
                    // payload and status then overwrite the parsed fields, so the returned object
                    // matches the row even after updateStatus or updatePayload.
                    val data = parser.parseNotification(payload, 3)
                    data?.mPayload = payload
                    data?.mStatus = cursor.getString(cursor.getColumnIndex(statusColumn))
                    data?.let { arr.add(it) }
                } while (cursor.moveToNext())
            }

            cursor?.close()
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }

        return arr
    }

    /**
     *
     * get count of all Notification for in-app inbox according to their status
     *
     * @param status status of the notification
     * @return count of in_app inbox list
     */
    internal fun getMessageCount(status: Int): Int {
        try {
            SMTLogger.i(TAG, "getInboxMessageCount()")
            // Counts the rows of the same filtered query without parsing any payload. A missing
            // database or any exception gives 0.
            val cursor = queryInboxMessages(status)

            if (cursor != null) {
                val count = cursor.count
                cursor.close()
                return count
            }
            cursor?.close()
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
        return 0
    }

    /**
     *
     * update status of notification
     *
     * @param status status of the notification
     * @param trId Unique Id for the in-App Inbox
     * @return true if at least one row was updated
     */
    internal fun updateStatus(trId: String, status: Int): Boolean {
        SMTLogger.i(TAG, "updateInboxMessageStatus()")
        // The status argument is an integer code translated by getInboxStatus, not a status
        // string. For example, updateStatus(id, 2) sets the row to clicked.
        val newStatus = getInboxStatus(status)
        val contentValues = ContentValues()
        contentValues.put(statusColumn, newStatus)
        var count = 0
        try {
            count = wrapper.update(tableName, contentValues, " $trIdColumn = ?", arrayOf(trId))
            SMTLogger.e(TAG, "updateInboxMessageStatus update count $count")
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, e.message.toString())
        }

        // Returns false both when no row has this trId and when the update threw.
        return count > 0
    }

    /**
     *
     * get Notification by notificationTransactionId
     *
     * @param notificationTransactionId Unique notification transaction ID
     * @return notificationData object
     */
    internal fun getMessageById(notificationTransactionId: String): SMTNotificationData? {
        SMTLogger.i(TAG, "getInboxMessageById()")
        var notificationObj: SMTNotificationData? = null
        try {
            val db = wrapper.getDatabase()
            // tr_id is the primary key, so at most one row matches. Null is returned when no row
            // matches or the payload does not parse.
            val cursor = db?.query(tableName, null, " $trIdColumn = ? ", arrayOf(notificationTransactionId), null, null, null)

            if (cursor != null && cursor.moveToFirst()) {
                val payload = cursor.getString(cursor.getColumnIndex(payloadColumn))
                val parser = NotificationDataParser()

                notificationObj = parser.parseNotification(payload, 3)
                notificationObj?.mPayload = payload
                notificationObj?.mStatus = cursor.getString(cursor.getColumnIndex(statusColumn))
            }
            cursor?.close()
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }

        return notificationObj
    }

    /**
     *
     * update payload of the notification
     *
     * @param notification notification model of the In app inbox
     */
    internal fun updatePayload(notification: SMTNotificationData) {
        SMTLogger.i(TAG, "updateInboxMessagePayload()")
        try {
            SMTLogger.internal(TAG, notification.mTrid + " updated payload " + notification.mPayload)

            val contentValues = ContentValues()
            // Only the payload column is replaced, so status and published date stay as they were.
            // A notification whose mTrid matches no row changes nothing.
            contentValues.put(payloadColumn, notification.mPayload)

            val whereClause = "$trIdColumn = ?"
            wrapper.update(tableName, contentValues, whereClause, arrayOf(notification.mTrid))
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, e.message.toString())
        }
    }
}
