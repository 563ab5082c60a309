/*
 * Shows a web page in a WebView and forwards what the page asks for to the rest of the app. The
 * launching intent's "targeturl" extra goes into WebviewBasePresenter. initView then reads the URL
 * and the bridge name back through presenter.getData(), so the presenter must hold them before
 * initView runs. Load progress drives a progress bar, and load errors swap the WebView for an
 * offline layout with a retry button. Payment requests go to the listener kept in Databank, and
 * then the activity closes.
 */
package otto.biller.billerModule.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.androidadvance.topsnackbar.TSnackbar
import kotlinx.android.synthetic.main.wv_main.*
import otto.biller.billerModule.R
import otto.biller.billerModule.interactor.Databank
import otto.biller.billerModule.jsInterface.JavascriptInterfaceBaseClass
import otto.biller.billerModule.presenter.WebviewBasePresenter

class WebviewBaseActivity : Activity(), WebviewBaseInterface {
    private val presenter = WebviewBasePresenter(this)

    override fun getContext(): Context {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wv_main)
        // If the extra is missing, the listener gets "canceled" and the activity finishes. If the
        // extra is present but null, no URL is set on the presenter.
        when {
            intent.hasExtra("targeturl") -> {
                val lastUrl = intent.getStringExtra("targeturl")
                if(lastUrl != null){
                    presenter.setUrl(lastUrl)
                }
            }
            else -> {
                Databank.listener?.onCancel("canceled")
                finish()
            }
        }
        initView()
    }


    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    fun initView() {
        wv_content.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        wv_content.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // JavaScript and DOM storage are switched on so the page can run its scripts and reach the
        // bridge registered below.
        wv_content.settings.javaScriptEnabled = true
        wv_content.settings.domStorageEnabled = true

        wv_content.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progress_bar.progress = newProgress
                // Only a value of exactly 100 hides the bar. A value such as 40 shows it again, so
                // a later load brings the bar back.
                if (newProgress == 100) progress_bar.visibility = View.GONE
                else progress_bar.visibility = View.VISIBLE
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Page console output goes to logcat with its line number and source, so script
                // errors can be seen while debugging.
                Log.d(
                    "Webview logs",
                    consoleMessage.message() + " -- From line " +
                            consoleMessage.lineNumber() + " of " +
                            consoleMessage.sourceId()
                )
                return super.onConsoleMessage(consoleMessage)
            }
        }
        wv_content.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning the superclass result leaves the WebView to load the link itself; this
                // override only shows the bar.
                progress_bar.visibility = View.VISIBLE
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Error details are read only on API 23 and up; on older devices the WebView stays
                // visible whatever the error. The offline layout appears only when the code is not
                // -1 and the description is not net::ERR_FAILED. A null error turns both into the
                // string "null", so it also shows the offline layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (error?.errorCode.toString() != "-1" && error?.description.toString() != "net::ERR_FAILED"){
                        layout_offline.visibility = View.VISIBLE
                        wv_content.visibility = View.GONE
                    }
                }
                super.onReceivedError(view, request, error)
            }
        }

        // Retry reloads the URL stored in the presenter and restores the WebView in place of the
        // offline layout.
        btn_try_again.setOnClickListener {
            showUrl(presenter.getData().url)
            layout_offline.visibility = View.GONE
            wv_content.visibility = View.VISIBLE
        }

        // The bridge is registered under the presenter's interface name before the first load,
        // because an added JavaScript interface only shows up in pages loaded after it.
        wv_content.addJavascriptInterface(JavascriptInterfaceBaseClass(this), presenter.getData().interfaceName)
        showUrl(presenter.getData().url)
    }

    override fun callJsMethod(script: String) {
        Log.d("callJsMethod", script)
        // Posting to the WebView runs the script on the UI thread, so callers on other threads,
        // such as JavaScript bridge methods, can use this.
        wv_content.post { wv_content.evaluateJavascript(script, null) }
    }

    override fun gotoBrowser(url: String) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    override fun onBackPressed() {
        // Back steps through the WebView's history first and closes the activity only when there
        // is no page to go back to.
        if (wv_content.canGoBack()) wv_content.goBack()
        else finish()
    }

    override fun killActivity() {
        finish()
    }

    /**
     * Loads the URL with no-cache request headers, clears the WebView cache including disk files,
     * then loads the same URL again without those headers.
     */
    override fun showUrl(url: String) {
        val mapRequestHeaders = HashMap<String, String>(2)
        mapRequestHeaders["Pragma"] = "no-cache"
        mapRequestHeaders["Cache-Control"] = "no-cache"
        wv_content.loadUrl(url, mapRequestHeaders)
        wv_content.clearCache(true)
        wv_content.loadUrl(url)
    }

    override fun showReloadPage() {
    }

    override fun handleJson(rawJson: String) {
        Log.d("handleJson", rawJson)
        presenter.handleRawJson(rawJson)
    }

    override fun gotoPayment(rrn: String, refNum: String, rawJson: String) {
        // Databank.token must be set before a payment request, or the !! throws. The activity
        // finishes only after the listener call returns.
        Databank.listener?.onPaymentRequested(rrn, refNum, Databank.token!!, rawJson)
        finish()
    }

    override fun gotoCopyClipboard(rrn: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The reference number goes onto the system clipboard as plain text with the label "No
        // ref".
        val clip = ClipData.newPlainText("No ref", rrn)
        clipboard.setPrimaryClip(clip)
    }

    override fun showLoading() {
    }

    /**
     * Shows a red top snackbar with white text, attached to llParent. Any exception while building
     * it is caught and printed, so the caller never sees it fail.
     */
    override fun showSnackbar(message: String) {
        try {
            val snackBar = TSnackbar.make(
                llParent,
                message,
                TSnackbar.LENGTH_LONG
            )
            snackBar.setActionTextColor(Color.WHITE)
            val snackBarView = snackBar.view
            snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.snackbar_red))
            val tv =
                snackBarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text) as TextView
            tv.setTextColor(Color.WHITE)
            snackBar.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
