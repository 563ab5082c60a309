/*
 * Runs the account-binding flow in a WebView. init first asks BinaRepository for a binding URL,
 * using the "norekdata" extra as the account number, and loads that URL. The page's progress and
 * outcome then arrive through BinaWebClient's callback. On a reported success the tokens and
 * account details are posted back through the repository. Every path ends by opening
 * BinaBindingResultpageActivity with "success" or "failed" and finishing this screen.
 */
package com.dorvomex.binaplug.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.ViewAnimator

import androidx.appcompat.app.AppCompatActivity

import com.dorvomex.binaplug.R
import com.dorvomex.binaplug.api.backendProvider.BinaRepository
import com.dorvomex.binaplug.api.model.request.BinaBindingRegistarRequest
import com.dorvomex.binaplug.api.model.request.BinaWebviewUrlRequest
import com.dorvomex.binaplug.api.model.response.BinaResponsebase
import com.dorvomex.binaplug.api.model.response.BinaWebviewurlResponse
import com.dorvomex.binaplug.ui.component.BinaClientCallback
import com.dorvomex.binaplug.ui.component.BinaWebClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BinaBindingWebviewActivity : AppCompatActivity() {

    /**
     * Sent as the code field of both the URL request and the registration request.
     */
    val BINDINGCODE = "BI"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webbina)
        init()
    }

    /**
     * The WebView client is attached before the URL request is enqueued, so its callbacks are in
     * place by the time any page loads.
     */
    fun init() {
        val viewAnimator = findViewById<ViewAnimator>(R.id.view_animator_web_bina)
        val webview = findViewById<WebView>(R.id.webView)
        val webSettings = webview.getSettings()
        // JavaScript is enabled for the binding page. Zoom is allowed by gesture, while the
        // on-screen zoom buttons stay hidden.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webview.setWebViewClient(BinaWebClient(this, object : BinaClientCallback {

            override fun onBindingCallback(
                status: Boolean,
                userToken: String,
                refreshToken: String,
                referenceNo: String,
                accountNo: String,
                username: String,
                errorCode: String?,
                errorMessage: String?
            ) {
                // A failed binding sets a CANCELED result and opens the failed result page.
                if (!status) {
                    // The activity's own launching intent is returned to the caller along with the
                    // canceled result.
                    setResult(Activity.RESULT_CANCELED, intent)
                    val failedIntent = Intent(
                        this@BinaBindingWebviewActivity,
                        BinaBindingResultpageActivity::class.java
                    )
                        .putExtra("result", "failed")
                    startActivity(failedIntent)
                    // Finishing removes the WebView screen, so pressing back on the result page
                    // does not return to it.
                    finish()
                } else {
                    // The request fields map one to one from the callback arguments; errorCode and
                    // errorMessage are not forwarded.
                    val repository = BinaRepository(this@BinaBindingWebviewActivity)
                    val request = BinaBindingRegistarRequest()
                    request.accountNo = accountNo
                    request.username = username
                    request.refreshToken = refreshToken
                    request.referenceNo = referenceNo
                    request.code = BINDINGCODE
                    request.userToken = userToken
                    val bindingResult = repository.postBindingResult(request)

                    // The !! throws if postBindingResult returns null, unlike the safe call used
                    // for the URL request below.
                    bindingResult!!.enqueue(object : Callback<BinaResponsebase> {
                        override fun onResponse(
                            call: Call<BinaResponsebase>,
                            response: Response<BinaResponsebase>
                        ) {
                            val body = response.body()
                            // Success is any meta code whose text contains "200", for example
                            // "200" or "2001". A null body, meta or code counts as failure.
                            if (body?.meta?.code?.contains("200") == true) {
                                val intent = Intent(
                                    this@BinaBindingWebviewActivity,
                                    BinaBindingResultpageActivity::class.java
                                )
                                    .putExtra("result", "success")
                                startActivity(intent)
                                finish()
                            } else {
                                val intent = Intent(
                                    this@BinaBindingWebviewActivity,
                                    BinaBindingResultpageActivity::class.java
                                )
                                    .putExtra("result", "failed")
                                startActivity(intent)
                                finish()
                            }
                        }

                        // Retrofit calls this for network errors and unparseable responses, and
                        // both are handled the same as a rejected binding.
                        override fun onFailure(call: Call<BinaResponsebase>, t: Throwable) {
                            val intent = Intent(
                                this@BinaBindingWebviewActivity,
                                BinaBindingResultpageActivity::class.java
                            )
                                .putExtra("result", "failed")
                            startActivity(intent)
                            finish()
                        }
                    })
                }
            }

            override fun onPaymentCallback(refEnc: String, success: Boolean) {
            }

            override fun onPageFinished() {
                // Child 1 of the animator is shown after the first finished page and stays shown
                // for later pages. Child 0 is visible until then.
                viewAnimator.displayedChild = 1
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
            }
        }))


        val repository = BinaRepository(this)
        val binaUrlRequest = BinaWebviewUrlRequest()
        binaUrlRequest.code = BINDINGCODE
        val extras = intent.extras
        var norek = ""
        if (extras != null) {
            // Any value type is accepted through toString. A missing key or a null bundle leaves
            // an empty account number.
            norek = extras.get("norekdata")?.toString() ?: ""
        }
        binaUrlRequest.accountNo = norek
        val binaRes = repository.getBindingWebUrl(binaUrlRequest)

        // If getBindingWebUrl returns null, nothing is enqueued and the screen stays on the
        // animator's first child.
        binaRes?.enqueue(object : Callback<BinaWebviewurlResponse?> {
            override fun onResponse(
                call: Call<BinaWebviewurlResponse?>,
                response: Response<BinaWebviewurlResponse?>
            ) {
                // Opens the result page with a failed status and closes this screen
                fun terminus(instance: BinaBindingWebviewActivity) {
                    val intent = Intent(instance, BinaBindingResultpageActivity::class.java)
                    intent.putExtra("result", "failed")
                    instance.startActivity(intent)
                    instance.finish()
                }

                val body = response.body()
                // This is the same success test as for the registration response: a meta code
                // whose text contains "200". A 200 code with a null or empty URL still ends in
                // failure.
                if (body?.meta?.code?.contains("200") == true) {
                    val url = response.body()?.data?.webViewUrl
                    if (!url.isNullOrEmpty()) {
                        webview.loadUrl(url)
                        // The URL is loaded in the WebView. Binding callbacks come only from the
                        // WebView's client.
                    } else {
                        terminus(this@BinaBindingWebviewActivity)
                    }
                } else {
                    terminus(this@BinaBindingWebviewActivity)
                }
            }

            // Handles transport errors the same way terminus handles a bad response.
            override fun onFailure(call: Call<BinaWebviewurlResponse?>, t: Throwable) {
                val intent = Intent(
                    this@BinaBindingWebviewActivity,
                    BinaBindingResultpageActivity::class.java
                )
                    .putExtra("result", "failed")
                startActivity(intent)
                finish()
            }
        })

    }
}
