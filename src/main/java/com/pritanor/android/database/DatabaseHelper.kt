package com.pritanor.android.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * The handle on the library's database ("NCSmartech") that its tables use; SmartechDatabaseHelper
 * opens the database and sets it here.
 */
class DatabaseHelper private constructor() {
    @Volatile
    private var database: SQLiteDatabase? = null

    fun setDatabase(database: SQLiteDatabase) {
        this.database = database
    }

    fun getDatabase(): SQLiteDatabase? = database

    fun executeRawQuery(query: String, selectionArgs: Array<String>?): Cursor? = database?.rawQuery(query, selectionArgs)

    fun insert(table: String, nullColumnHack: String?, values: ContentValues): Long =
        database?.insert(table, nullColumnHack, values) ?: -1

    fun update(table: String, values: ContentValues, whereClause: String?, whereArgs: Array<String>?): Int =
        database?.update(table, values, whereClause, whereArgs) ?: 0

    fun delete(table: String, whereClause: String?, whereArgs: Array<String>?): Int =
        database?.delete(table, whereClause, whereArgs) ?: 0

    companion object {
        private val instance = DatabaseHelper()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
