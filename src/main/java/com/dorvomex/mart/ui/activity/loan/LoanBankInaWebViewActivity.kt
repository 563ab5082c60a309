/*
 * Shows the Bank INA loan form in a WebView, using the title and address passed in as a
 * WebViewContent. A ViewAnimator moves to its second child once a page finishes loading.
 * JavaScript and DOM storage are switched on for the loaded page.
 */
package com.dorvomex.mart.ui.activity.loan

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.WebViewContent
import com.dorvomex.mart.ui.activity.AppActivity

/**
 * The bank's Bank INA loan form: the page at the address in "webview_content", under its title.
 */
class LoanBankInaWebViewActivity : AppActivity() {

    /**
     * Silences the lint warning about enabling JavaScript in this WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_bina)
        // With no extra, content is null; the title stays empty and nothing is loaded.
        val content = intent.getParcelableExtra<WebViewContent>("webview_content")
        findViewById<TextView>(R.id.tvToolbarTitle).text = content?.title
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }

        val viewAnimator = findViewById<ViewAnimator>(R.id.view_animator_web_bina)
        findViewById<WebView>(R.id.webView).run {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Runs for every finished page, redirects included; setting the same child
                    // again leaves the screen unchanged.
                    viewAnimator.displayedChild = 1
                }
            }
            // A null address leaves the WebView blank, with the first child of the animator still
            // showing.
            content?.url?.let { loadUrl(it) }
        }
    }
}
