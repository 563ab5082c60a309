/*
 * Reads and writes strings and booleans in one private preferences file, "codebase_cache"; a
 * missing key reads as an empty string or false.
 */
package app.zenroro.com.codebase.support.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences.
 */
public class CacheUtil {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("codebase_cache", Context.MODE_PRIVATE);
    }

    public static String getPreferenceString(String key, Context context) {
        return preferences(context).getString(key, "");
    }

    public static void putPreferenceString(String key, String value, Context context) {
        // apply() updates the in-memory copy at once and writes the file in the background. A read
        // right after sees the new value, but a crash before the write may lose it.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getPreferenceBoolean(String key, Context context) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putPreferenceBoolean(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
