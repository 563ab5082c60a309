package com.dorvomex.ottosdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the OttoPoint SDK's shared preferences (the store Pref writes) for a screen.
 */
public class SharedPreferenceHelper {
    private final SharedPreferences preferences;

    public SharedPreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("ottopoint_pref", Context.MODE_PRIVATE);
    }
}
