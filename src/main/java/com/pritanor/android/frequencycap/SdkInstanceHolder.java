package com.pritanor.android.frequencycap;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's settings and state (push amplification, permission asked, base URLs), kept in
 * the app's shared preferences under the given name, "smartech" when none is given.
 */
public class SdkInstanceHolder {
    private final SharedPreferences prefs;

    protected SdkInstanceHolder(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name == null ? "smartech" : name, Context.MODE_PRIVATE);
    }

    public static SdkInstanceHolder getInstance(Context context, String name) {
        return new SdkInstanceHolder(context, name);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /** The same store, as the inbox names it. */
    public static class PreferenceStore {
        public static SdkInstanceHolder getInstance(Context context, String name) {
            return SdkInstanceHolder.getInstance(context, name);
        }
    }
}
