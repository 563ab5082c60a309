/*
 * Watches the URLs a WebView visits and turns two kinds into callbacks. A URL containing "binded"
 * is parsed as a binding result from its query string. One containing "debit-success" becomes a
 * payment result taken from its last path segment. Navigation overrides and visited-history
 * updates both feed processBinding and processPayment, so one URL can arrive several times; each
 * of those two remembers the last URL it handled and ignores an exact repeat. Page-finished and
 * TLS-error events are passed on to the callback.
 */
package com.dorvomex.binaplug.ui.component

import android.content.Context
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.net.http.SslError
import android.os.Build
import android.util.ArrayMap
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi

class BinaWebClient(mCtx: Context, val callback: BinaClientCallback) : WebViewClient() {

    /**
     * Only an immediate repeat is suppressed: an earlier URL seen again after a different one is
     * processed once more.
     */
    private var lastPaymentUrl: String? = null
    private var lastBindingUrl: String? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // History updates also include navigations such as script-driven history changes. The
            // real work sits in getUrl, which checks the URL case-insensitively and may fire
            // callbacks. shouldOverrideUrlLoading reads url several times, so the last-URL checks
            // are what collapse this to one callback.
            shouldOverrideUrlLoading(view, object : WebResourceRequest {
                override fun isRedirect(): Boolean {
                    return false
                }

                override fun getUrl(): Uri {
                    url?.let {
                        if (it.contains("binded", ignoreCase = true)) {
                            processBinding(it)
                        }
                    }

                    url?.let {
                        if (it.contains("debit-success", ignoreCase = true)) {
                            processPayment(it, true)
                        }
                    }


                    return Uri.parse(url)
                }

                // The remaining members return fixed values; the override that receives this
                // request reads only its URL.
                override fun getRequestHeaders(): MutableMap<String, String> {
                    return ArrayMap()
                }

                override fun getMethod(): String {
                    return ""
                }

                override fun hasGesture(): Boolean {
                    return false
                }

                override fun isForMainFrame(): Boolean {
                    return false
                }
            })
        }else {
            shouldOverrideUrlLoading(view, url)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Only the part before '?' is logged, so query values such as tokens stay out of the log.
        Log.d("Webview Url:", url?.substringBefore('?').toString())
        callback.onPageFinished()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.d("Webview Url", request?.url?.buildUpon()?.clearQuery()?.build().toString())
        // These checks are case-sensitive, unlike those in doUpdateVisitedHistory. "binded" is
        // tested first, so a URL containing both markers is treated only as a binding.
        if(request?.url.toString().contains("binded")){
            processBinding(request)
        }else if(request?.url.toString().contains("debit-success")){
            processPayment(request?.url.toString(), true)
        }else{
            // Unmatched URLs fall back to the base string overload's decision.
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }
        // Returning false lets the WebView go on loading the matched URL itself.
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Legacy string overload with the same matching order and return values as the request
        // variant.
        Log.d("Webview Url", url?.substringBefore('?').toString())
        if(url.toString().contains("binded")){
            processBinding(url.toString())
        }else if(url.toString().contains("debit-success")){
            processPayment(url.toString(), true)
        }else{
            return super.shouldOverrideUrlLoading(view, url.toString())
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun processBinding(request: WebResourceRequest?){
        processBinding(request?.url.toString())
    }

    fun processBinding(request: String?){
        // Nulls compare equal here, so a second null in a row is ignored.
        if (request == lastBindingUrl) return
        lastBindingUrl = request
        val sanitizer = UrlQuerySanitizer(request.toString())
        // Success only when the errorCode query value equals ESP-200, ignoring case; in that case
        // every token field is read from the query.
        if("ESP-200".equals(sanitizer.getValue("errorCode"),true)){
            callback.onBindingCallback(true, sanitizer.getValue("userToken"), sanitizer.getValue("refreshToken"), sanitizer.getValue("referenceNo"), sanitizer.getValue("accountNo"),sanitizer.getValue("username"), sanitizer.getValue("errorCode"), sanitizer.getValue("errorMessage"))
        }else{
            // Any other code, including a missing one, sends the token fields as empty strings,
            // and only the error fields carry data.
            callback.onBindingCallback(false, "" , "","" ,"","", sanitizer.getValue("errorCode"), sanitizer.getValue("errorMessage"))
        }
    }

    fun processPayment(uri: String, success: Boolean){
        if (uri == lastPaymentUrl) return
        lastPaymentUrl = uri
        // Example: "a/debit-success/XYZ" splits to [a, debit-success, XYZ], giving refEnc XYZ. A
        // query string stays attached to that last part, and a trailing slash makes it empty.
        val uriSplit = uri.split("/").toTypedArray()
        val refEnc = uriSplit[uriSplit.size - 1]
        callback.onPaymentCallback(refEnc, success)
    }


    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The base implementation cancels the request before the callback is told.
        super.onReceivedSslError(view, handler, error)
        callback.onReceivedSslError(view, handler, error)
    }

}
