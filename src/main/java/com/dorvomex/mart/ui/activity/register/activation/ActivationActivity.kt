package com.dorvomex.mart.ui.activity.register.activation

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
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
import com.dorvomex.mart.ui.activity.register.selfRegister.SelfRegisterActivity

import kotlinx.android.synthetic.main.activity_activation.*

import java.net.URLEncoder

class ActivationActivity : AppActivity(){

    /**
     * Assigned only at the end of onCreate; while it is null the capture toggles do nothing
     * because they use a safe call.
     */
    private var windowView: Window? = null
    val TAG: String = javaClass.simpleName
    /**
     * Name the bridge is registered under and that every injected window function calls; onDestroy
     * removes the same name.
     */
    private val JAVASCRIPT_OBJ = "javascript_obj"

    private val WEB_PAGE_URL_DEV = "https://dev-activation.example"
    private val WEB_PAGE_URL_PROD = "https://activation.example"
    val KEY_APP_TOKEN = "YOUR_APP_TOKEN"

    companion object{
        val KEY_DATA_SELF_REGISTER = "data_self_register"
        /**
         * Extra set to true next to the activation JSON when LoginActivity is started from the
         * bridge.
         */
        val FLAG_DATA_SELF_REGISTER = "flag_self_register"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation)
        // setContentView must come first, because the synthetic lookups of webView and the other
        // views in the following calls need the inflated layout.
        initAllPermission()
        initView()
        initDomain()
        windowView = window

    }

    private fun initDomain() {

        intent.getStringExtra("phone")
        // Form encoding turns "+62 812" into "%2B62+812"; a missing extra gives an empty parameter
        // value instead of a null.
        displayContent(WEB_PAGE_URL_PROD + "/?__phoneNumber=" + URLEncoder.encode(intent.getStringExtra("phone") ?: "", "UTF-8"))
    }

    override fun onBackPressed() {
        // Back walks the WebView history first and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack())
            webView.goBack()
        else
            super.onBackPressed()
    }

    override fun onDestroy() {
        webView.removeJavascriptInterface(JAVASCRIPT_OBJ)
        super.onDestroy()
    }

    private fun displayContent(url: String) {

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }

        webView.apply {

            scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY

            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            else
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)


            settings.javaScriptEnabled = true
            // The bridge is registered before loadUrl, so pages can reach it; only the methods
            // marked @JavascriptInterface are exposed.
            addJavascriptInterface(JavaScriptInterface(), JAVASCRIPT_OBJ)

            webViewClient = object : WebViewClient() {

                // Runs for every finished load; a new document drops the window functions of the
                // old one, so they and the device info are sent again each time.
                override fun onPageFinished(view: WebView, url: String) {
                    swipeRefreshLayout.isRefreshing = false
                    swipeRefreshLayout.isEnabled = false
                    injectJavaScriptFunction()
                    sendAndroidInfoToWeb()

                    // The chat URL is let through by shouldOverrideUrlLoading, so when it finishes
                    // loading the WebView steps back to the previous page; any other page switches
                    // viewAnimator to child 1, undoing the switch to child 0 made when navigation
                    // starts.
                    if ( url.equals("app://merchant.example?page=wa_chat_cs") ){
                        if (webView.canGoBack())
                            webView.goBack()
                    }else{
                        viewAnimator.displayedChild = 1
                    }

                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Pages on other hosts are opened outside the app and never get the bridge.
                    if (!url.equals("app://merchant.example?page=wa_chat_cs") && Uri.parse(url ?: "").host != Uri.parse(WEB_PAGE_URL_PROD).host) {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: Exception) {
                            Log.e(TAG, e.toString())
                        }
                        return true
                    }
                    viewAnimator.displayedChild = 0
                    if (url.equals("app://merchant.example?page=wa_chat_cs")){
                        // Returning false lets the WebView load the URL as well, and
                        // onPageFinished then goes back.
                        openWhatsApp("+620000000000","")
                        return false
                    }

                    // Same-host URLs fall through to the default handling, which loads them in
                    // this WebView.
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    // The failing load is cancelled before the dialog shows; the dialog cannot be
                    // dismissed with back, and its only button closes the activity.
                    handler.cancel()
                    val builder = AlertDialog.Builder(this@ActivationActivity)
                    val message: String = when (error.primaryError) {
                        SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
                        SslError.SSL_EXPIRED -> "The certificate has expired."
                        SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
                        SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
                        else -> "SSL Certificate error."
                    }
                    builder.setTitle("SSL Certificate Error")
                    builder.setMessage(message)
                    builder.setCancelable(false)

                    builder.setNegativeButton("Cancel") { dialog, which ->
                        finish()
                    }
                    val dialog = builder.create()
                    dialog.show()

                }

            }

        }

        webView.loadUrl(url)

    }

    /**
     * The WebView calls these methods on its own background thread, not the main thread, so the
     * window flag changes are posted with runOnUiThread.
     */
    private inner class JavaScriptInterface {

        @JavascriptInterface
        fun activationSuccess( dataJSON:String) {

            // The analytics call catches its own exceptions, so a failure there never stops the
            // move to LoginActivity.
            initAppsFlyerAktivasi()
            val intent = Intent(this@ActivationActivity, LoginActivity::class.java)
            intent.putExtra(SelfRegisterActivity.KEY_DATA_SELF_REGISTER, dataJSON)
            // NEW_TASK with CLEAR_TOP starts LoginActivity and clears activities above an existing
            // instance of it in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(FLAG_DATA_SELF_REGISTER,true)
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
            runOnUiThread {
                windowView?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

    }

    private fun sendAndroidInfoToWeb() {

        val token = KEY_APP_TOKEN

        val latitude = myLastLocation.latitude
        val longitude = myLastLocation.longitude
        // String concatenation turns a null device id into the text "null" rather than passing
        // null.
        val deviceId = "" + SystemUtil.getDeviceId(OttoMartApp.getContext())

        val androidInfoRequest = AndroidInfoRequest()

        androidInfoRequest.setToken(token)
        // The version number is fixed here and does not come from the package info.
        androidInfoRequest.setAppVersion(180)
        androidInfoRequest.setDeviceId(deviceId)
        androidInfoRequest.setLatitude(latitude)
        androidInfoRequest.setLongitude(longitude)
        val androidInfoRequestJSON = Gson().toJson(androidInfoRequest)

        // Escape quotes so the JSON can be passed as a JavaScript string literal
        var androidInfoRequestJSONquote = androidInfoRequestJSON.replace("\"", "\\\"")
        // For example {"a":"b"} is sent as "{\"a\":\"b\"}", so window.setAndroidInfo receives a
        // string that it must parse itself.
        webView.evaluateJavascript("javascript: window.setAndroidInfo(\"" + androidInfoRequestJSONquote + "\")", null)
    }

    private fun injectJavaScriptFunction() {
        // Each javascript: URL runs in the current page and defines a window function that
        // forwards to the bridge; this runs before sendAndroidInfoToWeb in onPageFinished.
        webView.loadUrl("javascript: window.activationSuccess = function(dataJSON) { " + JAVASCRIPT_OBJ + ".activationSuccess(dataJSON) }")
        webView.loadUrl("javascript: window.webPageClosed = function() { " + JAVASCRIPT_OBJ + ".webPageClosed() }")
        webView.loadUrl("javascript: window.webPageEnableCapture = function() { " + JAVASCRIPT_OBJ + ".webPageEnableCapture() }")
        webView.loadUrl("javascript: window.webPageDisableCapture = function() { " + JAVASCRIPT_OBJ + ".webPageDisableCapture() }")
    }

    private fun initAppsFlyerAktivasi() {
        try {
            val eventValue: MutableMap<String, Any> = HashMap()
            // The event carries activation_success = 1; the listener only logs whether sending
            // worked.
            eventValue["activation_success"] = 1
            AppsFlyerLib.getInstance()
                .logEvent(this, "ACTIVATION_EVENT", eventValue, object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        Log.d("TestClickMenu", "Event sent successfully")
                    }

                    override fun onError(errorCode: Int, errorDesc: String) {
                        Log.d("TestClickMenu", """
                     Event failed to be sent:
                     Error code: $errorCode
                     Error description: $errorDesc
                     """.trimIndent())
                    }
                })
        } catch (e: java.lang.Exception) {
            Log.e("Flyer Aktivasi e: ",e.localizedMessage)
        }
    }


    private fun openWhatsApp(number: String, message:String) {
        try {

            val packageManager: PackageManager = this.packageManager
            val i = Intent(Intent.ACTION_VIEW)

            // The message is form-encoded into the text parameter; the single caller passes an
            // empty message, so text is empty.
            val url = "https://api.whatsapp.com/send?phone=$number&text=" + URLEncoder.encode(message, "UTF-8")
            i.setPackage("com.whatsapp")
            i.data = Uri.parse(url)
            // Because the intent is limited to the com.whatsapp package, it resolves only when
            // that app is installed; otherwise ContactActivity opens.
            if (i.resolveActivity(packageManager) != null) {
                this.startActivity(i)
            } else {
                val i = Intent(this@ActivationActivity, ContactActivity::class.java)
                this.startActivity(i)
            }
        } catch (e: Exception) {
            Log.e("ERROR WHATSAPP", e.toString())
            // Any exception while building or starting the intent is logged and shown as a toast,
            // so the activation screen stays open.
            showToast("Aplikasi Whatsapp tidak tersedia",this@ActivationActivity)
        }
    }

    private fun initView() = with(this) {

    }

}
