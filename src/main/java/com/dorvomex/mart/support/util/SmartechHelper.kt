package com.dorvomex.mart.support.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * The app's calls into the push and analytics service: events go to the log, and a push's deep
 * link ("deeplink" extra) is opened.
 */
object SmartechHelper {
    private const val KEY_DEEPLINK = "deeplink"

    @JvmStatic
    fun trackEvent(context: Context?, eventName: String) {
        Log.i("Smartech", eventName)
    }

    @JvmStatic
    fun handleDeepLinkAndCustomPayload(context: Context, intent: Intent?) {
        val link = intent?.getStringExtra(KEY_DEEPLINK) ?: return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No app can open this deeplink; nothing opens.
        }
    }
}
