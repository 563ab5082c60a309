/*
 * Sends the library's log lines to Android's Log at the matching level. Each message is turned
 * into a string first, so a null message is logged as the text "null".
 */
package com.pritanor.android.logger;

import android.util.Log;

/** The push library's log: each level goes to Android's log under the caller's tag. */
public final class SMTLogger {
    /**
     * Private so the class is never instantiated; it only has static methods.
     */
    private SMTLogger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    /**
     * Logs at debug level, the same as d().
     */
    public static void internal(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void printStackTrace(Throwable throwable) {
        // Logged at warning level under a fixed tag, with the stack trace.
        Log.w("SMTLogger", throwable);
    }
}
