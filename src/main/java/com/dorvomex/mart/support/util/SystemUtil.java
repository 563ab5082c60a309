/*
 * Small device and text checks. isInstalled asks the package manager for the package and treats
 * its not-found exception as false.
 */
package com.dorvomex.mart.support.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class SystemUtil {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // On Android 8 and later this value differs per app signing key and user, and it can
        // change after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNullOrEmpty(String text) {
        // Whitespace-only text counts as empty, so "  " gives true.
        return text == null || text.trim().isEmpty();
    }

    /**
     * Whether the package of that name is installed on the device.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
