/*
 * Shows a guide page in a WebView. The TITLE and URL extras set the toolbar title and the page to
 * load, the back button calls onBackPressed, and the WebView background is made transparent.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.SmartechHelper

class PanduanDetailActivity : AppCompatActivity() {

    var pageTitle : String = ""
    var url : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panduan_detail)

        // Bundle.getString gives null for a missing key, and toString turns it into the text
        // "null" for the title or URL.
        val b : Bundle? = intent.extras
        if (b!= null){
            pageTitle =  b.getString("TITLE").toString()
            url = b.getString("URL").toString()
        }
        findViewById<TextView>(R.id.tvToolbarTitle).text = pageTitle
        findViewById<LinearLayout>(R.id.btnToolbarRight).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener{
            onBackPressed()
        }

        findViewById<WebView>(R.id.webview).loadUrl(url)
        findViewById<WebView>(R.id.webview).setBackgroundColor(Color.TRANSPARENT)

    }

    override fun onDestroy() {
        // Records an "Application_close" event through SmartechHelper every time this screen is
        // destroyed, before super.onDestroy.
        SmartechHelper.trackEvent(this, "Application_close")
        super.onDestroy()
    }
}
