/*
 * Reads and writes keys in one private shared-preferences file, "ottomart_pref". Each access
 * builds a new Pref, but Android hands back the same SharedPreferences object for a given name
 * within a process, so all instances see the same data. Writes use apply, which updates memory at
 * once and saves to disk in the background. A read right after a put therefore sees the new value
 * even before it reaches disk.
 */
package com.dorvomex.mart.support.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvomex.mart.OttoMartApp;

/**
 * The app's client-side cache in shared preferences.
 */
public class Pref {
    private final SharedPreferences preferences;

    private Pref(Context context) {
        preferences = context.getSharedPreferences("ottomart_pref", Context.MODE_PRIVATE);
    }

    public static Pref getPreference() {
        return new Pref(OttoMartApp.getContext());
    }

    /**
     * The text under the key in the same store, reached through the caller's context; "" when
     * there is none.
     */
    public static String getPreferenceString(String key, Context context) {
        String value = new Pref(context).getString(key);
        return value == null ? "" : value;
    }

    public static void putPreferenceString(String key, String value, Context context) {
        new Pref(context).putString(key, value);
    }

    public String getString(String key) {
        // Returns null for a missing key, unlike getPreferenceString, which turns that into "".
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
