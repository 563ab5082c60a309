package com.dorvomex.mart.ui.activity.register.selfRegister

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ViewAnimator

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.gson.Gson
import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.selfRegister.AndroidInfoRequest
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.support.util.SystemUtil
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.contact.ContactActivity
import com.dorvomex.mart.ui.activity.login.LoginActivity

import java.net.URLEncoder
import java.util.HashMap

class SelfRegisterActivity : AppActivity() {

    /**
     * Extra key under which the registration JSON from the page is handed to LoginActivity.
     */
    companion object {
        val KEY_DATA_SELF_REGISTER = "data_self_register"
    }

    val TAG: String = javaClass.simpleName

    private var windowView: Window? = null

    /**
     * Name under which the bridge is exposed to page scripts; the injected wrappers call it and
     * onDestroy removes it by the same name.
     */
    private val JAVASCRIPT_OBJ = "javascript_obj"

    /**
     * Its host decides which navigations stay inside the WebView in shouldOverrideUrlLoading.
     */
    private val WEB_PAGE_URL_PROD = "https://register.example"

    private val WEB_PAGE_URL_DEV = "https://webview-dev.example"

    /**
     * Sent as the token field of the info pushed to the page.
     */
    val KEY_APP_TOKEN = "YOUR_APP_TOKEN"

    /**
     * Example: a phone extra of +62812 goes out as __phoneNumber=%2B62812, because URLEncoder
     * turns + into %2B.
     */
    private fun initDomain() {
        intent.getStringExtra("phone")
        // A missing "phone" extra is sent as an empty value, and the value is URL-encoded in the
        // query.
        displayContent(WEB_PAGE_URL_PROD + "/?__phoneNumber=" + URLEncoder.encode(intent.getStringExtra("phone") ?: "", "UTF-8"))
    }

    private fun initView() {

    }

    /**
     * The layout must be set before initDomain, since displayContent looks up the WebView by id.
     * windowView is assigned last, so a capture toggle arriving earlier is skipped by its
     * null-safe call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_register)
        initAllPermission()
        initView()
        initDomain()
        windowView = window
    }

    /**
     * Back first walks the WebView history and only closes the activity when there is none.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        findViewById<WebView>(R.id.webView).removeJavascriptInterface(JAVASCRIPT_OBJ)
        super.onDestroy()
    }

    /**
     * Configures the WebView, installs the bridge and the client, then starts the load; the bridge
     * is added before loadUrl so the first page can already reach it.
     */
    private fun displayContent(url: String) {
        val webSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        findViewById<WebView>(R.id.webView).scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        findViewById<WebView>(R.id.webView).settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Hardware layer on API 19 and above, software layer below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById<WebView>(R.id.webView).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            findViewById<WebView>(R.id.webView).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).addJavascriptInterface(JavaScriptInterface(), JAVASCRIPT_OBJ)

        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // A new page starts with a fresh window object, so the wrappers and device info are
            // set again after every load.
            override fun onPageFinished(view: WebView, url: String) {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setEnabled(false)
                injectJavaScriptFunction()
                sendAndroidInfoToWeb()
                // This URL only finishes loading after shouldOverrideUrlLoading returned false for
                // it, so stepping back returns the user to the page they were on.
                if (url == "app://aldelio?page=wa_chat_cs") {
                    if (findViewById<WebView>(R.id.webView).canGoBack()) {
                        findViewById<WebView>(R.id.webView).goBack()
                    }
                } else {
                    // Child 1 is shown again here, ending the loading state that
                    // shouldOverrideUrlLoading set with child 0.
                    findViewById<ViewAnimator>(R.id.viewAnimator).setDisplayedChild(1)
                }
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                val builder = AlertDialog.Builder(this@SelfRegisterActivity)
                var message = "SSL Certificate error."
                // Error codes not listed here keep the generic message.
                when (error.primaryError) {
                    SslError.SSL_UNTRUSTED -> message =
                        "The certificate authority is not trusted."
                    SslError.SSL_EXPIRED -> message = "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                }
                message += "Do you want to continue anyway?"
                builder.setTitle("SSL Certificate Error")
                builder.setMessage(message)
                // Invalid certificates are never accepted; the page load can only be cancelled
                builder.setCancelable(false)
                // Cancelling rejects the load and closes the activity, so the user leaves
                // registration.
                builder.setNegativeButton("Cancel") { dialog, which ->
                    handler.cancel()
                    finish()
                }
                builder.create().show()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Pages on other hosts are opened outside the app and never get the bridge.
                if (url != "app://aldelio?page=wa_chat_cs" && Uri.parse(url ?: "").host != Uri.parse(WEB_PAGE_URL_PROD).host) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        Log.e(TAG, e.toString())
                    }
                    return true
                }
                // Child 0 is shown whenever a navigation stays in the WebView; onPageFinished
                // switches back to child 1.
                findViewById<ViewAnimator>(R.id.viewAnimator).setDisplayedChild(0)
                // The chat opens in WhatsApp, and false lets the WebView also load the URL, which
                // onPageFinished then undoes by going back.
                if (url == "app://aldelio?page=wa_chat_cs") {
                    openWhatsApp("+620000000000", "")
                    return false
                } else {
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
        }

        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    /**
     * Serializes the device info with Gson and calls window.setAndroidInfo with it as a string
     * argument.
     */
    private fun sendAndroidInfoToWeb() {
        val token = KEY_APP_TOKEN
        val latitude = myLastLocation.latitude
        val longitude = myLastLocation.longitude
        val deviceId = SystemUtil.getDeviceId(OttoMartApp.getContext()).toString() + ""
        val androidInfoRequest = AndroidInfoRequest()
        androidInfoRequest.token = token
        androidInfoRequest.appVersion = 180
        androidInfoRequest.deviceId = deviceId
        androidInfoRequest.latitude = latitude
        androidInfoRequest.longitude = longitude
        var androidInfoRequestStr = Gson().toJson(androidInfoRequest)
        // Quotes are escaped so the JSON fits inside a double-quoted JS string. Example:
        // {"token":"x"} becomes window.setAndroidInfo("{\"token\":\"x\"}"), and the page receives
        // the text {"token":"x"}.
        androidInfoRequestStr = androidInfoRequestStr.replace("\"", "\\\"")
        findViewById<WebView>(R.id.webView).evaluateJavascript(
            "javascript: window.setAndroidInfo(\"" + androidInfoRequestStr + "\")", null
        )
    }

    /**
     * Each javascript: URL runs in the current page and defines a window function that forwards to
     * the bridge, so page scripts call window.registerSuccess and similar names without knowing
     * the bridge name.
     */
    private fun injectJavaScriptFunction() {
        findViewById<WebView>(R.id.webView).loadUrl(
            "javascript: window.registerSuccess = " +
                    "function(dataJSON) { " +
                    "$JAVASCRIPT_OBJ.registerSuccess(dataJSON) }"
        )
        findViewById<WebView>(R.id.webView).loadUrl(
            "javascript: window.webPageClosed = " +
                    "function() { " +
                    "$JAVASCRIPT_OBJ.webPageClosed() }"
        )
        findViewById<WebView>(R.id.webView).loadUrl(
            "javascript: window.webPageEnableCapture = " +
                    "function() { " +
                    "$JAVASCRIPT_OBJ.webPageEnableCapture() }"
        )
        findViewById<WebView>(R.id.webView).loadUrl(
            "javascript: window.webPageDisableCapture = " +
                    "function() { " +
                    "$JAVASCRIPT_OBJ.webPageDisableCapture() }"
        )
    }

    /**
     * The WebView calls these methods on a background thread, so changes to window flags are
     * posted to the UI thread.
     */
    private inner class JavaScriptInterface {
        @JavascriptInterface
        fun registerSuccess(dataJSON: String) {
            initAppsFlyerRegistrasi()
            val intent = Intent(this@SelfRegisterActivity, LoginActivity::class.java)
            intent.putExtra(KEY_DATA_SELF_REGISTER, dataJSON)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }

        @JavascriptInterface
        fun webPageClosed() {
            finish()
        }

        @JavascriptInterface
        fun webPageEnableCapture() {
            runOnUiThread {
                windowView?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        @JavascriptInterface
        fun webPageDisableCapture() {
            // FLAG_SECURE blocks screenshots and recording, and the screen shows blank in the
            // recent-apps view.
            runOnUiThread {
                windowView?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }
    }

    /**
     * Logs REGISTRATION_EVENT with registration_success = 1. The send result is only logged, and
     * any exception is caught, so registerSuccess always goes on to LoginActivity.
     */
    private fun initAppsFlyerRegistrasi() {

        try {
            val eventValue: MutableMap<String, Any> = HashMap()
            eventValue["registration_success"] = 1
            AppsFlyerLib.getInstance().logEvent(
                this,
                "REGISTRATION_EVENT",
                eventValue,
                object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        Log.d("TestClickMenu", "Event sent successfully")
                    }

                    override fun onError(errorCode: Int, errorDesc: String) {
                        Log.d(
                            "TestClickMenu",
                            "Event failed to be sent:\n" +
                                    "Error code: " + errorCode + "\n"
                                    + "Error description: " + errorDesc
                        )
                    }
                })
        } catch (e: Exception) {
            Log.e("Flyer Registrasi e: ", e.message.toString())
        }
    }

    /**
     * Opens a chat with phoneNumber through the WhatsApp send URL, limited to the WhatsApp
     * package. If no activity resolves, ContactActivity opens instead, and any exception only
     * shows a toast.
     */
    private fun openWhatsApp(
        phoneNumber: String,
        message: String
    ) {
        try {
            // Create an intent to open the WhatsApp app
            val pm = packageManager
            val whatsappIntent = Intent(Intent.ACTION_VIEW)
            val url = "https://api.whatsapp.com/send?phone=" + phoneNumber +
                    "&text=" + URLEncoder.encode(message, "UTF-8")

            // Set the WhatsApp package name (com.whatsapp)
            whatsappIntent.setPackage("com.whatsapp")

            // Set the data to the URL
            whatsappIntent.data = Uri.parse(url)

            // Check if WhatsApp is installed on the device
            if (whatsappIntent.resolveActivity(pm) != null) {
                // If WhatsApp is installed, open the chat with the specified phone number
                startActivity(whatsappIntent)
            } else {
                startActivity(Intent(this, ContactActivity::class.java))
            }
        } catch (e: Exception) {
            Log.e("ERROR WHATSAPP", e.toString())
            showToast("Aplikasi Whatsapp tidak tersedia", this)
        }
    }
}
