/*
 * Supplies an identifier for each installation. The first call writes a random UUID to a file in
 * the app's private files directory. Later calls, and later launches, read it back, and the value
 * is cached in memory for the rest of the process.
 */
package com.dorvomex.binaplug.api.utl

import android.content.Context
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID

object DeviceId {
    private var sID: String? = null
    private const val INSTALLATION = "ALDELIO_KEY"

    /**
     * Synchronized so that two threads making the first call cannot both create the file. Any read
     * or write exception is rethrown as an unchecked RuntimeException.
     */
    @Synchronized
    fun getDeviceID(context: Context): String? {
        if (sID == null) {
            val installation = File(context.filesDir.absolutePath + "/" + INSTALLATION)
            try {
                if (!installation.exists()) writeInstallationFile(installation)
                sID = readInstallationFile(installation)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
        Log.d("path",sID!!)
        return sID
    }

    @Throws(IOException::class)
    private fun readInstallationFile(installation: File): String {
        RandomAccessFile(installation, "r").use { f ->
            val bytes = ByteArray(f.length().toInt())
            f.readFully(bytes)
            return String(bytes)
        }
    }

    @Throws(IOException::class)
    private fun writeInstallationFile(installation: File) {
        try {
            FileOutputStream(installation).use { out ->
                val id = UUID.randomUUID().toString()
                out.write(id.toByteArray())
            }
        } catch (e: IOException) {
            // Deleting a partly written file means the next call writes a fresh ID instead of
            // reading a truncated one.
            installation.delete()
            throw e
        }
    }
}
