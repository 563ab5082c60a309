/*
 * Base for tables that share one DatabaseHelper. Subclasses must implement createTable and may
 * override upgradeTable, which does nothing by default. The query helpers pass SQL straight to the
 * helper, and deleteTable empties a table rather than dropping it.
 */
package com.pritanor.android.database

abstract class BaseDbTable internal constructor(private val dbWrapper: DatabaseHelper) {

    internal fun rawQuery(query: String) = dbWrapper.executeRawQuery(query, null)

    internal fun query(query: String, selectionArgs: Array<String>?) = dbWrapper.executeRawQuery(query, selectionArgs)

    internal fun deleteTable(tableName: String) {
        dbWrapper.delete(tableName, null, null)
    }

    internal abstract fun createTable()

    internal open fun upgradeTable(oldVersion: Int, newVersion: Int) {
    }

    /**
     * A table that keeps one JSON payload a row.
     */
    protected fun createPayloadTable(tableName: String) {
        dbWrapper.getDatabase()?.execSQL("CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, payload TEXT NOT NULL)")
    }

}
