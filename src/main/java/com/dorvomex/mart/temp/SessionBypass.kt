/*
 * Keeps two boolean flags in a private SharedPreferences file and clears app data on request.
 * Every companion helper builds a new SessionBypass, which opens the same preference file in init,
 * so the only state shared between calls is what that file holds. toggleOn and toggleOff set the
 * status flag, and toggleOff also sets the reset marker, which isResetAlrd reads back.
 * checkResetPosible builds a resetUtil, whose constructor does the clearing, and then tells the
 * callback. deleteDatabaseFile removes a named database file and its journal from the app's data
 * directory.
 */
package com.dorvomex.mart.temp

import android.content.Context
import android.content.SharedPreferences

import java.io.File

class SessionBypass(ctx: Context) {

    /**
     * Name of the preference file; the next two strings are keys inside that file.
     */
    private val key = "12309-4r8euieogfjd"
    private val keySub = "12309-4r8euieogasfqwr2"
    private val hasRunResetKey = "12309-4r8eubeogfs43t5"
    private var sharedPreferences: SharedPreferences? = null

    init {
        PrefHelper(ctx, key)
    }

    /**
     * Runs once from init, so sharedPreferences is set before any other member reads it.
     */
    private fun PrefHelper(context: Context, preferenceName: String) {
        sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }

    private fun getEditor(): SharedPreferences.Editor? {
        return sharedPreferences!!.edit()
    }

    private fun turnStatusOn() {
        // commit writes synchronously, so a getStatus call made right after sees the new value.
        getEditor()?.putBoolean(keySub, true)?.commit()
    }

    private fun turnStatusOff() {
        getEditor()?.putBoolean(keySub, false)?.commit()
    }

    private fun getStatus(): Boolean {
        // A key that was never written reads as false.
        return sharedPreferences?.getBoolean(keySub, false) ?: false
    }

    private fun setHasRunReset() {
        getEditor()?.putBoolean(hasRunResetKey, true)?.commit()
    }

    private fun hasRunReset(): Boolean {
        return sharedPreferences?.getBoolean(hasRunResetKey, false) ?: false
    }

    companion object {

        fun toggleOn(ctx: Context) {
            SessionBypass(ctx).turnStatusOn()
        }

        fun toggleOff(ctx: Context) {
            // This instance and the one on the next line open the same file, so the status flag is
            // cleared first and the reset marker is set second.
            SessionBypass(ctx).turnStatusOff()
            SessionBypass(ctx).setHasRunReset()
        }

        fun toggleStatus(ctx: Context): Boolean {
            return (SessionBypass(ctx).getStatus())
        }

        fun checkResetPosible(ctx: Context, cb: ResetCallback) {
            // Building resetUtil runs its init block, which does the clearing; the callback is
            // invoked only after that constructor returns.
            resetUtil(ctx)
            cb.onDataCleared()
            SessionBypass(ctx).hasRunReset()
        }

        fun isResetAlrd(ctx: Context): Boolean {
            return (SessionBypass(ctx).hasRunReset())
        }

        fun deleteDatabaseFile(context: Context, databaseName: String) {
            // For a name such as "shop.db", this targets dataDir/databases/shop.db and
            // dataDir/databases/shop.db-journal.
            val databaseDirectory = File(context.applicationInfo.dataDir + "/databases")
            val databaseFile = File(databaseDirectory, databaseName)

            // File.delete also returns false when the file does not exist, so a missing database
            // prints the failure message.
            if (databaseFile.delete()) {
                println("db deleted")
            } else {
                println("Failed to db")
            }

            val databaseJournalFile = File(databaseDirectory, "$databaseName-journal")
            // The journal is only touched if it exists, so a missing journal prints nothing.
            if (databaseJournalFile.exists()) {
                if (databaseJournalFile.delete()) {
                    println("db journal deleted")
                } else {
                    println("Failed to delete db journal")
                }
            }
        }
    }


}
