/*
 * Defines the events BinaWebClient reports to its host: a finished page, TLS errors, and payment
 * and binding results parsed from visited URLs. BinaPaymentWebviewActivity implements it
 * anonymously.
 */
package com.dorvomex.binaplug.ui.component

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView

interface BinaClientCallback {
    fun onPageFinished()
    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?)
    fun onPaymentCallback(refEnc: String, success: Boolean)
    fun onBindingCallback(status: Boolean, userToken: String, refreshToken: String, referenceNo: String,accountNo: String,username:String, errorCode: String?, errorMessage: String?)
}
