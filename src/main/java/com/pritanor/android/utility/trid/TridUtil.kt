package com.pritanor.android.utility.trid

import android.util.Pair

class TridUtil {
    companion object {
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
