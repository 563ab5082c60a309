/*
 * Gives the app's package name and a query string of the device's ANDROID_ID and the app's
 * versionName; a null versionName appears as the text null.
 */
package com.pritanor.android.event

import android.content.Context
import android.provider.Settings

/** The device's details that go with the library's requests. */
class DeviceInfoProvider(private val context: Context) {
    val appBundleId: String = context.packageName

    fun getQueryParams(): String {
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val appVersion = context.packageManager.getPackageInfo(appBundleId, 0).versionName
        return "deviceId=$deviceId&appVersion=$appVersion"
    }
}
