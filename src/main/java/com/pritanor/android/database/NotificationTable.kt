/*
 * Stores push notifications in the SQLite table pushNotification, one row per trid, and answers
 * presence, read-state, id and scheduling queries against it. Every method goes through the
 * DatabaseHelper wrapper, catches any Throwable, logs it, and returns false, 0 or null instead of
 * throwing. Each query cursor is closed in a finally block. Scheduled rows carry a
 * schedule_status: getScheduledNotifications and getScheduledNotificationsWithNotCurrentTrid
 * select rows marked 's', and updateSchedulePNByCollapseKey sets others to 'c' so those queries
 * skip them. createTable or upgradeTable must have run before the other methods find the columns
 * they use.
 */
package com.pritanor.android.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteStatement
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.NotificationDataParser
import com.pritanor.android.notification.NotificationProcessor
import com.pritanor.android.notification.SMTSchedulePNData
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils
import com.pritanor.android.utility.trid.TridUtil

/**
 * Reuses the helper passed to BaseDbTable for both the inherited query and its own insert, update,
 * delete and raw database calls.
 */
class NotificationTable constructor(private val wrapper: DatabaseHelper) : BaseDbTable(wrapper) {

    private val tag = "j"
    /**
     * Column names shared by every query below; createTableStatement also writes them into its
     * SQL, so renaming one here renames it in new tables only, not in existing databases.
     */
    private val trIdColumn = "tr_id"
    private val payloadColumn = "payload"
    private val sourceColumn = "source"
    private val isDisplayedOnTrayColumn = "isDisplayedOnTray"
    private val timeColumn = "time"
    private val notifIdColumn = "notif_id"
    private val scheduledDateColumn = "scheduled_date"
    private val scheduleStatusColumn = "schedule_status"
    private val ttlColumn = "ttl"
    private val collapseColumn="collapse"
    private val publishedDateColumn="published_date"

    private val tableName = "pushNotification"

    /**
     * Returns null without building anything when the wrapper has no open database, which makes
     * createTable a no-op.
     */
    private fun createTableStatement(): SQLiteStatement? {
        SMTLogger.i(tag, "getNotificationTableCreateStatement")
        // Each replace swaps every occurrence of a placeholder token anywhere in the string, in
        // the order written. Renaming a column to text that contains a later token, such as "time"
        // or "data", would rewrite it again. isDismissed and isClicked have no constant and keep
        // their literal names. LONG columns get SQLite numeric affinity.
        return wrapper.getDatabase()?.compileStatement(
            "CREATE TABLE IF NOT EXISTS $tableName ( trIdColumn TEXT PRIMARY KEY, data TEXT NOT NULL, source TEXT NOT NULL, isDismissed INTEGER NOT NULL DEFAULT 0, isClicked INTEGER NOT NULL DEFAULT 0, isDisplayedOnTray INTEGER NOT NULL DEFAULT 0, time LONG NOT NULL, notif_id INTEGER NOT NULL DEFAULT 0, scheduled_date TEXT, schedule_status TEXT,ttl TEXT, collapse TEXT, published_date LONG  ) "
                    .replace("trIdColumn", trIdColumn)
                    .replace("data", payloadColumn).replace("source", sourceColumn)
                    .replace("isDisplayedOnTray", isDisplayedOnTrayColumn).replace("time", timeColumn).replace("notif_id", notifIdColumn)
                    .replace("scheduled_date",scheduledDateColumn)
                    .replace("schedule_status",scheduleStatusColumn)
                    .replace("ttl",ttlColumn)
                    .replace("collapse",collapseColumn)
                    .replace("published_date",publishedDateColumn)
        )
    }

    override fun createTable() {
        createTableStatement()?.execute()
    }

    /**
     * Adds a notification that is shown at once, so the schedule fields are empty strings and
     * collapse and published_date stay null. notif_id takes its default 0 until
     * updateNotificationId sets it.
     */
    fun insertNotification(trid: String, payload: String, source: Int): Boolean {
        try {
            SMTLogger.i(tag, "insertNotification()")
            val values = ContentValues()
            values.put(trIdColumn, trid)
            values.put(payloadColumn, payload)
            values.put(sourceColumn, source)
            // time is the insertion time in epoch milliseconds; deleteNotifications compares its
            // cutoff against this value.
            values.put(timeColumn, System.currentTimeMillis())
            values.put(isDisplayedOnTrayColumn, 1)
            values.put(scheduledDateColumn, "")
            values.put(scheduleStatusColumn, "")
            values.put(ttlColumn, "")
            // tr_id is the primary key, so inserting a trid that is already stored cannot add a
            // second row. Any non-positive result is reported as false.
            val result: Long = wrapper.insert(tableName, null, values)
            SMTLogger.i(tag, "insertNotification() result :  $result")
            return result > 0
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return false
        }
    }

    /**
     * Stores a notification together with its schedule date, status, ttl, collapse key and
     * notification id, all taken from the parsed data.
     */
    fun insertScheduledNotification(
        trid: String,
        payload: String,
        source: Int,
        smtNotificationData: SMTNotificationData
    ): Boolean {
        SMTLogger.i(tag, "insertNotification() scheduled or updated")
        try {
            val values = ContentValues()
            values.put(trIdColumn, trid)
            values.put(payloadColumn, payload)
            values.put(sourceColumn, source)
            values.put(timeColumn, System.currentTimeMillis())
            values.put(isDisplayedOnTrayColumn, 1)
            values.put(scheduledDateColumn, smtNotificationData.getMScheduledDate())
            values.put(scheduleStatusColumn, smtNotificationData.getMScheduledPNStatus())
            values.put(ttlColumn, smtNotificationData.getMTtl())
            values.put(collapseColumn,smtNotificationData.getMCollapse())
            // The published timestamp must be non-null. If it is null, the !! throws, the catch
            // below logs it, and the method returns false without storing anything.
            values.put(publishedDateColumn, NotificationUtils.instance.parseDateToMillis(smtNotificationData.getMPublishedTimeStamp()!!))
            values.put(notifIdColumn,smtNotificationData.getNotificationId())
            val result: Long = wrapper.insert(tableName, null, values)
            SMTLogger.i(
                tag,
                "insertNotification() scheduled or updated pn result : $result"
            )
            return result > 0
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return false
        }
    }

    /**
     * Changes only the status of the row whose tr_id equals trid. Writing tr_id back with the same
     * value leaves the key unchanged.
     */
    fun updateScheduledPNStatus(trid: String, scheduledPNStatus: String) {
        SMTLogger.i(tag, "updateScheduledPNStatus()")
        try {
            val values = ContentValues()
            values.put(trIdColumn, trid)
            values.put(scheduleStatusColumn, scheduledPNStatus)
            val result: Int =
                wrapper.update(tableName, values, "$trIdColumn = ?", arrayOf(trid))
            SMTLogger.i(tag, "updateScheduledPNStatus() result $result")
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * Both scheduled_date and ttl receive the same scheduledDate string, and the status is
     * replaced in the same update.
     */
    fun updateSchedulePNDateAndTTL(
        trid: String,
        scheduledDate: String,
        scheduledPNStatus: String
    ) {
        try {
            val values = ContentValues()
            values.put(scheduledDateColumn, scheduledDate)
            values.put(scheduleStatusColumn, scheduledPNStatus)
            values.put(ttlColumn, scheduledDate)
            val result: Int =
                wrapper.update(tableName, values, "$trIdColumn = ?", arrayOf(trid))
            SMTLogger.i(tag, "updateSchedulePNDateAndTTL() result $result")
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * An unknown trid matches no row, so nothing changes and the logged result is 0.
     */
    fun updateNotificationId(trid: String, notificationId: Int) {
        SMTLogger.i(tag, "updateNotificationId()")
        try {
            SMTLogger.i(tag, "updateNotificationId()")
            val values = ContentValues()
            values.put(notifIdColumn, notificationId)
            val result: Int =
                wrapper.update(tableName, values," $trIdColumn = ? ", arrayOf(trid))
            SMTLogger.i(tag, "updateNotificationId() result $result")
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * Marks every other row sharing this collapse key with status "c", leaving trid's own row as
     * it is. For example, rows A, B and C with collapse "k", called with (B, "k"), set A and C to
     * "c", so only B can still be returned by the 's' queries.
     */
    fun updateSchedulePNByCollapseKey(trid:String,collapse:String) {
        try {
            SMTLogger.i(tag,"updateSchedulePNByCollapseKey")
            val contentValues = ContentValues()
            contentValues.put(scheduleStatusColumn, "c")
            val updatedRow = wrapper.update(tableName, contentValues,"$trIdColumn <> ? and $collapseColumn = ?", arrayOf(trid,collapse))
            SMTLogger.i(tag,"updateSchedulePNByCollapseKey result $updatedRow")
            SMTLogger.d("UPDATED_QUERY",updatedRow.toString())
        } catch (e:Throwable){
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * With isSubString false this is an exact trid match. With it true, the trid only has to occur
     * anywhere inside a stored tr_id.
     */
    fun isTridPresent(trid: String, isSubString: Boolean): Boolean {
        SMTLogger.i(tag, "isTridPresent()")
        var cursor: Cursor? = null
        try {
            // In LIKE, any % or _ inside trid also acts as a wildcard, and SQLite matches ASCII
            // letters case-insensitively.
            if (isSubString) {
                cursor = wrapper.getDatabase()?.query(
                    tableName,
                    null,
                    " $trIdColumn LIKE ? ",
                    arrayOf("%$trid%"),
                    null,
                    null,
                    null,
                    null
                )
            } else {
                cursor = wrapper.getDatabase()
                    ?.query(
                        tableName,
                        null,
                        " $trIdColumn = ? ",
                        arrayOf(trid),
                        null,
                        null,
                        null,
                        null
                    )
            }
            // A null cursor, meaning no open database, counts as not present.
            if (cursor != null && cursor.count > 0) {
                return true
            }
            return false
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return false
        } finally {
            cursor?.close()
        }
    }

    /**
     * Checks in up to three steps and returns at the first hit. For sources 1 and 3, a trid ending
     * in "AR" or "IR" is reduced by TridUtil.extractTrid and matched exactly. For source 10,
     * parseTrid's second value is matched as a substring when its first value is true. Every other
     * case, or a miss, falls through to an exact match on trId itself.
     */
    fun isNotificationIdPresent(trId: String, source: Int): Boolean {
        SMTLogger.i(tag, "findNotificationById()")
        var cursor: Cursor? = null
        try {
            when (source) {
                1, 3 -> {
                    if (trId.endsWith("AR")
                        || trId.endsWith(
                            "IR"
                        )
                    ) {
                        // isTridPresent opens and closes its own cursor, so the cursor here stays
                        // null until the final query.
                        if (isTridPresent(TridUtil.instance.extractTrid(trId), false)) {
                            return true
                        }
                    }

                }
                10 -> {

                    val result = TridUtil.instance.parseTrid(trId)

                    if (result.first) {
                        val ids = result.second
                        if (isTridPresent(ids, true)) {
                            return true
                        }
                    }
                }
                else -> {
                }

            }
            // Always reached after the source-specific checks miss, so a full trId stored as-is is
            // still found for any source.
            cursor = wrapper.getDatabase()?.query(
                tableName,
                null, " $trIdColumn = ? ", arrayOf(trId),
                null, null, null, null
            )
            if (cursor != null && cursor.count > 0) {
                return true
            }
            return false
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return false
        } finally {

            cursor?.close()
        }
    }

    /**
     * True only when the row exists and its isClicked column reads 1. A missing row gives false,
     * and an unreadable value throws and also gives false.
     */
    fun isNotificationRead(trId: String): Boolean {
        SMTLogger.i(tag, "findNotificationReadStatusById()")
        var cursor: Cursor? = null
        try {
            cursor = wrapper.getDatabase()?.query(
                tableName,
                null, " $trIdColumn = ? ", arrayOf(trId),
                null, null, null, null
            )
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                // The value is read as text and parsed, so a null or non-numeric cell throws into
                // the catch below.
                val isClicked = cursor.getString(cursor.getColumnIndex("isClicked")).toInt()
                return isClicked == 1
            }
            return false
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return false
        } finally {
            cursor?.close()
        }
    }

    /**
     * columnName must name an existing column, such as isClicked, isDismissed or
     * isDisplayedOnTray. Any other name makes the update throw, which is only logged.
     */
    fun updateNotification(trid: String, columnName: String, value: Boolean) {
        try {
            SMTLogger.i(tag, "updateNotification()")
            val values = ContentValues()
            values.put(columnName, if (value) 1 else 0)
            val result: Int =
                wrapper.update(tableName, values, " $trIdColumn = ? ", arrayOf(trid))
            SMTLogger.i(tag, "updateNotification() result $result")
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * ttl is an epoch-millisecond cutoff, not a duration. Every row whose insertion time is at or
     * before it is removed. For example, a cutoff of 1000 deletes rows with time 999 and 1000 and
     * keeps 1001.
     */
    fun deleteNotifications(ttl: Long) {

        SMTLogger.i(tag, "deleteNotifications()")
        try {
            // The cutoff is bound as a string but compared numerically, because time has numeric
            // affinity.
            val result = wrapper.delete(tableName, " $timeColumn <= ? ", arrayOf("$ttl"))
            SMTLogger.i(tag, "deleteNotifications() result $result")
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * Returns the SQLite rowid of the trid's row.
     */
    fun getRowIdByTrid(trId: String): Int {
        SMTLogger.i(tag, "getRowIdByTrid()")
        var cursor: Cursor? = null
        try {
            cursor = wrapper.getDatabase()?.query(
                tableName,
                arrayOf("rowid"), " $trIdColumn = ? ", arrayOf(trId),
                null, null, null, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                // Index 0 is the only selected column, the table's rowid.
                return cursor.getInt(0)
            }
            // 0 doubles as both "no such trid" and "no database".
            return 0
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return 0
        } finally {
            cursor?.close()
        }
    }


    // Returns the stored notifications grouped by collapse key for the given collapse keys
    fun getUpdatedNotifications(mStrCollapse: String): ArrayList<SMTNotificationData>? {
        SMTLogger.i(tag, "getUpdatedPN")
        var pushItemList = ArrayList<SMTNotificationData>()
        var cursor: Cursor? = null
        try {
            // An empty mStrCollapse still yields one key, the empty string, so the IN list is
            // never empty. It then matches only rows whose collapse is ''.
            val collapseKeys = splitCollapseKeys(mStrCollapse)
            // One "?" per key keeps every key a bound argument; three keys give "?,?,?".
            val placeholders = collapseKeys.joinToString(",") { "?" }
            // The arguments are groupBy = collapse, having = null and orderBy =
            // MAX(published_date). The result has one row per distinct matching collapse key, and
            // the groups come in ascending order of their newest published date.
            cursor = wrapper.getDatabase()?.query(tableName,null," $collapseColumn IN (" + placeholders +") ",
                collapseKeys,
                collapseColumn, null,"MAX(" + publishedDateColumn +")",null)
            // No matching rows returns null, not an empty list.
            if (cursor == null || cursor.count <= 0) {
                return null
            }
            while (cursor.moveToNext()){
                var source:String = cursor.getString(cursor.getColumnIndex(sourceColumn))
                var sourceInt = source.toInt()
                val data = cursor.getString(cursor.getColumnIndex(payloadColumn))
                val notificationParser = NotificationDataParser()
                // Only source 1 is parsed as 1; every other stored source, including 10, is parsed
                // as 3.
                val notificationData = notificationParser.parse(data, if (sourceInt == 1) 1 else 3)
                notificationData?.setMPayload(data)
                SMTLogger.d("PAYLOAD ",data)
                notificationData?.setNotificationId(cursor.getInt(cursor.getColumnIndex(notifIdColumn)))
                // Rows whose payload fails to parse are skipped, so the list can be shorter than
                // the cursor.
                if (notificationData != null) {
                    pushItemList.add(notificationData)

                }
            }
            return pushItemList

        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return null
        } finally {
            cursor?.close()
        }

    }

    // Splits a comma separated list of collapse keys, each optionally quoted, into its values
    private fun splitCollapseKeys(list: String): Array<String> {
        val values = ArrayList<String>()
        val current = StringBuilder()
        // Holds the character that opened the current quoted section, single or double, or null
        // when outside quotes.
        var quote: Char? = null
        var i = 0
        while (i < list.length) {
            val c = list[i]
            if (quote != null) {
                if (c == quote) {
                    // Inside quotes, a doubled quote character stands for one literal quote, so
                    // 'it''s' yields it's. A single one ends the quoted section.
                    if (i + 1 < list.length && list[i + 1] == quote) {
                        current.append(c)
                        i++
                    } else {
                        quote = null
                    }
                } else {
                    current.append(c)
                }
            } else when {
                // Outside quotes, the quote characters themselves are dropped, and a comma ends
                // the current value.
                c == '\'' || c == '"' -> quote = c
                c == ',' -> {
                    values.add(current.toString())
                    current.setLength(0)
                }
                // Whitespace outside quotes is dropped even between letters, so "a b" yields ab,
                // while whitespace inside quotes is kept. Tracing `a, "b,c"`: 'a' is appended, the
                // comma pushes "a", the space is skipped, and the quoted section keeps "b,c"
                // whole. The result is ["a", "b,c"].
                !c.isWhitespace() -> current.append(c)
            }
            i++
        }
        // The last value is always pushed. A trailing comma therefore adds an empty string, and an
        // unterminated quote keeps the rest of the input literally.
        values.add(current.toString())
        return values.toTypedArray()
    }

    /**
     * Returns null for a missing row, a failed parse or any error. Otherwise it returns the parsed
     * data with the raw payload and stored notification id attached.
     */
    fun getNotificationById(trId: String): SMTNotificationData? {
        SMTLogger.i(tag, "getNotificationById()")
        var cursor: Cursor? = null
        try {
            cursor =
                wrapper.getDatabase()
                    ?.query(
                        tableName,
                        null,
                        " $trIdColumn = ? ",
                        arrayOf(trId),
                        null,
                        null,
                        null,
                        null
                    )
            if (cursor == null || cursor.count <= 0 || !cursor.moveToFirst()) {
                return null
            }
            val source = cursor.getString(cursor.getColumnIndex(sourceColumn)).toInt()

            // Sources 1, 3 and 10 pass through unchanged; any other stored value is parsed as 1.
            val source2Send = when(source) {
                1-> {1}
                3-> {3}
                10-> {10}
                else-> {1}
            }

            val data = cursor.getString(cursor.getColumnIndex(payloadColumn))
            val notificationParser = NotificationDataParser()
            val notificationData = notificationParser.parse(data, source2Send)
            notificationData?.setMPayload(data)
            notificationData?.setNotificationId(cursor.getInt(cursor.getColumnIndex(notifIdColumn)))
            return notificationData
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Same lookup and rule as isNotificationRead: true only when the row exists and isClicked
     * reads 1.
     */
    fun isNotificationClicked(trId: String): Boolean {
        SMTLogger.i(tag, "getNotificationClickedStatus()")
        var cursor: Cursor? = null
        try {
            cursor =
                wrapper.getDatabase()
                    ?.query(
                        tableName,
                        null,
                        " $trIdColumn = ? ",
                        arrayOf(trId),
                        null,
                        null,
                        null,
                        null
                    )
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                val isClicked = cursor.getString(cursor.getColumnIndex("isClicked")).toInt()
                return isClicked == 1
            }
            return false
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return false
        } finally {
            cursor?.close()
        }
    }

    /**
     * Uses the inherited query helper with raw SQL instead of the database's query builder.
     */
    fun getNotificationIdByTrid(trId: String): Int {
        val query = "SELECT $notifIdColumn from $tableName where $trIdColumn = ?"
        var notificationId = 0
        var cursor: Cursor? = null
        try {
            cursor = query(query, arrayOf(trId))
            if (cursor != null) {
                // Stops at the first positive id. If none is positive, the last value read is
                // returned, and 0 if there were no rows or the query failed.
                while (cursor.moveToNext()) {
                    notificationId = cursor.getInt(cursor.getColumnIndex(notifIdColumn))
                    if (notificationId > 0) {
                        break
                    }
                }
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(tag, e.message.toString())
        } finally {
            cursor?.close()
        }
        return notificationId
    }

    /**
     * With several rows sharing the key, the query has no ordering, so which row's notif_id comes
     * back is not fixed. 0 means no row or an error.
     */
    fun getNotificationIdByCollapseKey(collapseKey: String):Int {
        SMTLogger.i(tag,"getNotifierIdByCollapseKey")
        SMTLogger.i(tag,"getNotifierIdByCollapseKey")
        var notifId=0
        var cursor: Cursor? = null
        try {
            cursor =
                wrapper.getDatabase()
                    ?.query(
                        tableName,
                        null,
                        " $collapseColumn = ? ",
                        arrayOf(collapseKey),
                        null,
                        null,
                        null,
                        null
                    )
            if (cursor == null || cursor.count <= 0 || !cursor.moveToFirst()) {
                return notifId
            }
            return cursor.getInt(cursor.getColumnIndex(notifIdColumn))
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return notifId
        } finally {
            cursor?.close()
        }
    }

    /**
     * Returns every row whose status is 's', wrapping its raw payload with the
     * NotificationProcessor parse result. Rows that fail to parse are left out, and null means no
     * rows or an error.
     */
    fun getScheduledNotifications(): ArrayList<SMTSchedulePNData>? {
        SMTLogger.i(tag, "getScheduledNotification()")
        var pushItemList = ArrayList<SMTSchedulePNData>()
        var cursor:Cursor?=null
        try {
             // LIKE without wildcards acts as equality with 's', except that an uppercase 'S' also
             // matches.
             cursor = wrapper.getDatabase()?.query(
                tableName,
                null,
                " $scheduleStatusColumn  like 's' ",
                null,
                null,
                null,
                null,
                null
            )
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return null
        }
        // Only a failure in the query above skips the finally; once a cursor may exist, this block
        // is what closes it.
        try {

            val notificationProcessor=NotificationProcessor()

            if (cursor == null || cursor.count <= 0) {
                return null
            }
            while (cursor.moveToNext()) {
                val data = cursor.getString(cursor.getColumnIndex(payloadColumn))
                val source = cursor.getInt(cursor.getColumnIndex(sourceColumn));

                // The stored source is passed to the processor unchanged, unlike
                // getUpdatedNotifications, which maps it to 1 or 3.
                val notificationData = notificationProcessor.parse(data,source)
                notificationData?.setNotificationId(cursor.getInt(cursor.getColumnIndex(notifIdColumn)))

                if(notificationData!=null){
                    pushItemList.add(SMTSchedulePNData(data,notificationData))
                }
            }
            return pushItemList
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Same as getScheduledNotifications, but excludes trid's own row and keeps only rows with the
     * given collapse key.
     */
    fun getScheduledNotificationsWithNotCurrentTrid(trid: String, collapse:String?): ArrayList<SMTSchedulePNData>? {
        SMTLogger.i(tag, "getScheduledNotificationWithNotCurrentTRID")
        var pushItemList = ArrayList<SMTSchedulePNData>()
        var cursor: Cursor? = null
        val notificationProcessor = NotificationProcessor()
        try {
            // A null collapse becomes the string "null" through toString, so it matches only rows
            // that literally store "null".
            cursor = wrapper.getDatabase()?.query(
                tableName,
                null,
                " $scheduleStatusColumn  like 's' and $trIdColumn <> ? and $collapseColumn = ? ",
                arrayOf(trid, collapse.toString()),
                null,
                null,
                null,
                null
            )

            if (cursor == null || cursor.count <= 0) {
                return null
            }
            while (cursor.moveToNext()) {
                val data = cursor.getString(cursor.getColumnIndex(payloadColumn))
                val source = cursor.getInt(cursor.getColumnIndex(sourceColumn));

                val notificationData = notificationProcessor.parse(data,source)
                notificationData?.setNotificationId(cursor.getInt(cursor.getColumnIndex(notifIdColumn)))

                if(notificationData!=null){
                    pushItemList.add(SMTSchedulePNData(data,notificationData))
                }
            }
            return pushItemList
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            return null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Migrations are cumulative: upgrading from version 1 to 3 runs both blocks. Tables created by
     * createTable already have every column.
     */
    override fun upgradeTable(oldVersion: Int, newVersion: Int) {
        SMTLogger.i(tag, "upgradeTable")
        // All three ALTERs share one try, so if scheduled_date already exists the exception also
        // skips adding schedule_status and ttl.
        if (oldVersion < 2) {
            try {
                var statement: SQLiteStatement? = wrapper.getDatabase()?.compileStatement(
                    "ALTER TABLE $tableName ADD COLUMN $scheduledDateColumn TEXT;"
                )
                statement?.execute()
                statement = wrapper.getDatabase()?.compileStatement(
                    "ALTER TABLE $tableName ADD COLUMN $scheduleStatusColumn TEXT;"
                )
                statement?.execute()
                statement = wrapper.getDatabase()?.compileStatement(
                    "ALTER TABLE $tableName ADD COLUMN $ttlColumn TEXT;"
                )
                statement?.execute()
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
                SMTLogger.i(tag, "upgradeTable older version < 2 exception ${e.message}")
            }
        }
        // Adds the collapse and published_date columns that the collapse-key queries and
        // insertScheduledNotification rely on. It is guarded by its own try, so a failure here
        // does not undo the version 2 columns.
        if (oldVersion < 3) {
            try {
                var statement: SQLiteStatement? = wrapper.getDatabase()?.compileStatement(
                    "ALTER TABLE $tableName ADD COLUMN $collapseColumn TEXT;"
                )
                statement?.execute()
                statement = wrapper.getDatabase()?.compileStatement(
                    "ALTER TABLE $tableName ADD COLUMN $publishedDateColumn LONG;"
                )
                statement?.execute()

            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
                SMTLogger.e(tag,e.message.toString())
            }
        }
    }
}
