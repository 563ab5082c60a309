package com.dorvomex.mart.ui.activity.register.selfRegister

import android.webkit.JavascriptInterface

/**
 * Android javascript interface for the web page to call
 */
interface SelfRegisterWebJavascriptInterface {

    /**
     * Method called from web when registration succeeds
     */
    @JavascriptInterface
    fun registerSuccess(dataJSON: String)

    /**
     * Method called from web when the web page is closed
     */
    @JavascriptInterface
    fun webPageClosed()

    /**
     * Method called from web to enable capture
     */
    @JavascriptInterface
    fun webPageEnableCapture()

    /**
     * Method called from web to disable capture
     */
    @JavascriptInterface
    fun webPageDisableCapture()
}
