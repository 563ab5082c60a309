package com.pritanor.android.utility.trid

import android.util.Pair

class TridUtil {
    /**
     * The trid that an id with a suffix after its last "-" (such as "AR" or "IR") stands for.
     */
    fun extractTrid(trid: String) = trid.substringBeforeLast("-")

    fun parseTrid(trid: String) = splitXrTrid(trid)

    companion object {
        val instance = TridUtil()

        /**
         * Replaces the text after the last "-", for example "a-b-7" becomes "a-b-XR".
         */
        fun appendXrSuffix(trid: String): String {
            return trid.substring(0, trid.lastIndexOf("-")) + "-XR"
        }

        /**
         * "a-b-XR" gives (true, "a-b"). Any other id comes back unchanged with false.
         */
        fun splitXrTrid(trid: String): Pair<Boolean, String> {
            if(trid.endsWith("XR")){
                return Pair(true, trid.substring(0, trid.lastIndexOf("-")))
            }
            return Pair(false, trid)
        }
    }
}
