/*
 * Clears the app's data as a side effect of construction. The init block asks ActivityManager to
 * clear the app's user data and then deletes the cache directory. deleteDir is a depth-first
 * delete helper.
 */
package com.dorvomex.mart.temp

import android.app.ActivityManager
import android.content.Context

import java.io.File

internal class resetUtil(context: Context)   {

    private fun deleteCache(context: Context) {
        try {
            val dir = File(context.cacheDir.path)
            // Deletes the cache directory and everything under it; any exception is printed and
            // not rethrown.
            dir.deleteRecursively()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes children before the parent and stops at the first child that fails. A null path, or
     * one that is neither a file nor a directory, returns false.
     */
    private fun deleteDir(dir: File?): Boolean {
        return if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
            dir.delete()
        } else if (dir != null && dir.isFile) {
            dir.delete()
        } else {
            false
        }
    }


    init {
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        mActivityManager.clearApplicationUserData()
        this.deleteCache(context)
    }

}
