/*
 * Receives the AppsFlyer event request outcome and only logs it at debug level with the tag
 * TestClickMenu.
 */
package com.dorvomex.mart.ui.activity.ppob.product.pulsa

import android.util.Log

import com.appsflyer.attribution.AppsFlyerRequestListener

class PulsaAppsFlyerListener : AppsFlyerRequestListener {
    override fun onSuccess() {
        Log.d("TestClickMenu", "Event sent successfully")
    }

    /**
     * Joins the code and description into one multi-line message, with no retry or rethrow.
     */
    override fun onError(errorCode: Int, errorDesc: String) {
        Log.d("TestClickMenu", "Event failed to be sent:\nError code: " + errorCode + "\nError description: " + errorDesc)
    }
}
