package com.dorvomex.ottosdk.support.util;

import android.util.Log;

/**
 * Writes the OttoPoint screens' errors to the log.
 */
public class LogHelper {

    public static void showError(String tag, String message) {
        Log.e(tag, message == null ? "null" : message);
    }
}
