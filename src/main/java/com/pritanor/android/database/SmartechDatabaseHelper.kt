/*
 * Keeps one process-wide open helper for the "NCSmartech" database at schema version 8 and wires
 * six table objects to it. getOrCreateInstance builds the helper under a class lock, opens a
 * writable database into the shared db field, builds the tables, then hands that database to
 * DatabaseHelper, so all of them share one connection. onCreate and onUpgrade run inside
 * writableDatabase, before db is assigned, so they pass the callback's database to DatabaseHelper
 * themselves.
 */
package com.pritanor.android.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.pritanor.android.logger.SMTLogger
import java.lang.ref.WeakReference

/**
 * The Context is held weakly; if it has been collected, onCreate and onUpgrade do nothing.
 */
internal class SmartechDatabaseHelper private constructor(private val context: WeakReference<Context>) : SQLiteOpenHelper(
    context.get(), "NCSmartech", null, 8
) {
    /**
     * The table objects built here are replaced right after by initTables in createInstance.
     */
    override fun onCreate(database: SQLiteDatabase?) {
        database?.let { db ->
            context.get()?.let { safeContext ->
                DatabaseHelper.getInstance(safeContext).apply {
                    setDatabase(db)
                    notificationTable = NotificationTable(this)
                    eventTable = EventTable(this)
                    inAppRulesTable = InAppRulesTable(this)
                    appInboxTable = AppInboxTable(this)
                    geoFenceGroupTable = GeoFenceGroupTable(this)
                    geoFenceTable = GeoFenceTable(this)

                    notificationTable.createTable()
                    eventTable.createTable()
                    inAppRulesTable.createTable()
                    appInboxTable.createTable()
                    geoFenceGroupTable.createTable()
                    geoFenceTable.createTable()
                }
            }
        }
    }

    /**
     * Each table gets both versions and picks its own steps; AppInboxTable exposes onUpgrade
     * rather than upgradeTable.
     */
    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        database?.let { db ->
            context.get()?.let { safeContext ->
                DatabaseHelper.getInstance(safeContext).setDatabase(db)
                // Called here with db still null, which is why setDatabase is done directly just
                // above.
                initTables(safeContext)
                notificationTable.upgradeTable(oldVersion, newVersion)
                eventTable.upgradeTable(oldVersion, newVersion)
                inAppRulesTable.upgradeTable(oldVersion, newVersion)
                appInboxTable.onUpgrade(oldVersion, newVersion)
                geoFenceGroupTable.upgradeTable(oldVersion, newVersion)
                geoFenceTable.upgradeTable(oldVersion, newVersion)
            }
        }
    }

    /**
     * Clearing instance and db makes the next getOrCreateInstance build a new helper and reopen
     * the database.
     */
    override fun close() {
        instance = null
        db?.close()
        db = null
    }

    companion object Holder {
        @Volatile
        private var instance: SmartechDatabaseHelper? = null

        @Volatile
        private var db: SQLiteDatabase? = null
        lateinit var notificationTable: NotificationTable
        lateinit var eventTable: EventTable
        lateinit var inAppRulesTable: InAppRulesTable
        lateinit var appInboxTable: AppInboxTable
        lateinit var geoFenceGroupTable: GeoFenceGroupTable
        lateinit var geoFenceTable: GeoFenceTable

        fun getOrCreateInstance(context: Context): SmartechDatabaseHelper {
            // Double-checked locking: the volatile fields let the unlocked first read see a fully
            // set instance, and the second check stops two threads creating two helpers.
            return instance ?: synchronized(SmartechDatabaseHelper::class.java) {
                instance ?: createInstance(context)
                .also {
                    instance = it
                }
            }
        }

        /**
         * Failures are only logged, so a table left unassigned throws when its lateinit property
         * is read.
         */
        private fun initTables(context: Context) {
            try {
                val databaseHelper = DatabaseHelper.getInstance(context)
                db?.let {
                    databaseHelper.setDatabase(it)
                }
                notificationTable = NotificationTable(databaseHelper)
                eventTable = EventTable(databaseHelper)
                inAppRulesTable = InAppRulesTable(databaseHelper)
                appInboxTable = AppInboxTable(databaseHelper)
                geoFenceGroupTable = GeoFenceGroupTable(databaseHelper)
                geoFenceTable = GeoFenceTable(databaseHelper)
            } catch (t: Throwable) {
                SMTLogger.printStackTrace(t)
            }
        }

        private fun createInstance(context: Context): SmartechDatabaseHelper {
            return SmartechDatabaseHelper(WeakReference(context)).also {
                openDatabase(it)
                initTables(context)
                // openDatabase either sets db or rethrows, so db is non-null when this runs.
                DatabaseHelper.getInstance(context).setDatabase(db!!)
            }
        }

        // Opens the writable database, reopening it if it was closed
        private fun openDatabase(smartechDatabaseHelper: SmartechDatabaseHelper) {
            try {
                if (db == null) {
                    db = smartechDatabaseHelper.writableDatabase
                }
                db?.let {
                    if (!it.isOpen) {
                        db = smartechDatabaseHelper.writableDatabase
                    }
                }
            } catch (t: Throwable) {
                SMTLogger.printStackTrace(t)
                // Rethrown so createInstance fails and instance stays null for a later retry.
                throw t
            }
        }
    }
}
