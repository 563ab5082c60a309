/*
 * Downloads the content at url over an HTTP connection and writes it to a file chosen by
 * FileStore. The method returns the saved path, or null when url is null or any step throws.
 */
package com.pritanor.android.download

import android.content.Context
import com.pritanor.android.logger.SMTLogger
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class FileDownloader(val context: Context, val url: String?, var type: String, val isForInbox: Boolean) {

    private val tag = "c"

    fun download(): String? {
        var filePath: String? = null
        var inputStream: InputStream? = null
        var urlConnection: HttpURLConnection? = null

        if (url != null) {
            try {
                urlConnection = URL(url).openConnection() as HttpURLConnection
                inputStream = urlConnection.inputStream

                // The target file depends on url, type and isForInbox, and is only requested after
                // the response stream has opened.
                val file = FileStore.getFile(context, url, type, isForInbox)
                if (inputStream != null) {
                    filePath = FileStore.saveStream(inputStream, file)
                }

            } catch (ignored: Throwable) {
                SMTLogger.e(tag, ignored.message.toString())
                SMTLogger.printStackTrace(ignored)
            } finally {
                // Runs on both success and failure. Its own catch means a disconnect or close
                // error is logged, not thrown.
                try {
                    urlConnection?.disconnect()
                    inputStream?.close()
                } catch (ignored: Throwable) {
                    SMTLogger.e(tag, ignored.message.toString())
                    SMTLogger.printStackTrace(ignored)
                }
            }
        }

        // Still null if the stream was null or anything threw before saveStream returned.
        return filePath
    }
}
