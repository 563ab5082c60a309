/*
 * Form-encodes a string as UTF-8 for a URL, so a space becomes "+", and returns an empty string if
 * encoding throws.
 */
package com.pritanor.android.utility.urlcodec

import com.pritanor.android.logger.SMTLogger
import java.net.URLEncoder

class UrlEncoder {
    companion object {
        fun encode(string: String): String {
            return try {
                URLEncoder.encode(string, "UTF-8")
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
                ""
            }
        }
    }

}
