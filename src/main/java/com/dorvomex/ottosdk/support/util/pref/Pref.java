package com.dorvomex.ottosdk.support.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvomex.mart.OttoMartApp;

/**
 * The OttoPoint SDK's own values (login from the host app, token, category) in shared
 * preferences, apart from the app's.
 */
public class Pref {
    private final SharedPreferences preferences;

    private Pref(Context context) {
        preferences = context.getSharedPreferences("ottopoint_pref", Context.MODE_PRIVATE);
    }

    public static Pref getPreference() {
        return new Pref(OttoMartApp.getContext());
    }

    /**
     * The text under the key; "" when there is none.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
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
}
