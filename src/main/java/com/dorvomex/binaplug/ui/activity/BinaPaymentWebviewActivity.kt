/*
 * Hosts the payment page in a WebView: onCreate inflates the layout, then init configures the
 * view, attaches a BinaWebClient and loads the URL passed in the "payuri" extra. The client
 * reports back through the anonymous BinaClientCallback. A finished page flips the ViewAnimator to
 * its second child. A TLS error cancels the load and shows a dialog. A payment result opens a
 * status screen by class name and closes this one.
 */
package com.dorvomex.binaplug.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ViewAnimator
import androidx.appcompat.app.AppCompatActivity
import com.dorvomex.binaplug.R
import com.dorvomex.binaplug.ui.component.BinaClientCallback
import com.dorvomex.binaplug.ui.component.BinaWebClient

class BinaPaymentWebviewActivity : AppCompatActivity() {

    var mWebViewUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webbina)
        init()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun init() {
        // Both views come from the inflated layout, so init must run after setContentView.
        val viewAnimator = this.findViewById<ViewAnimator>(R.id.view_animator_web_bina)
        val webView = this.findViewById<WebView>(R.id.webView)
        // JavaScript and DOM storage are enabled for the page, while content access and file
        // access (including from file URLs) stay off.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess = false
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.allowFileAccess = false
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        // Third-party cookies are accepted for this WebView; that setting exists only from
        // Lollipop, so older releases skip it.
        val cookieManager: CookieManager = CookieManager.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }
        webView.webViewClient = BinaWebClient(this,object : BinaClientCallback{
            override fun onPageFinished() {
                // Child 1 is shown whenever any page finishes, so each later page load repeats
                // this switch.
                viewAnimator.displayedChild = 1
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this@BinaPaymentWebviewActivity)
                var message = "SSL Certificate error."
                // A null error or a code not listed here keeps the generic message.
                when (error?.primaryError) {
                    SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                    SslError.SSL_EXPIRED -> message = "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                }
                // The load is cancelled before the dialog appears, so the dialog can only let the
                // user leave, never continue.
                handler?.cancel()

                builder.setTitle("SSL Certificate Error")
                builder.setMessage(message)
                builder.setNegativeButton("Cancel") { dialog, which ->
                    handler?.cancel()
                    // Leaving the dialog through Cancel closes the whole activity.
                    finish()
                }
                val dialog = builder.create()
                dialog.show()
            }

            override fun onPaymentCallback(refEnc: String, success: Boolean) {
                // refEnc and success are not passed on, so every payment callback leads to the
                // same status screen.
                gotoPaymentStatus()
            }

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

            }

        })

        val bundle = intent.extras
        var uriPayment: Any? = null
        if(bundle != null){
            uriPayment = bundle["payuri"]
        }
        // The "payuri" extra must be present and a String, otherwise this cast throws; with no
        // extras at all uriPayment stays null.
        webView.loadUrl(uriPayment as String)
    }

    private fun gotoPaymentStatus(){
        val intent = Intent()
        // The target is resolved by class name within this app's package, and the boolean extra
        // marks the entry as coming from this payment flow.
        intent.setClassName(this@BinaPaymentWebviewActivity, "id.aldelio.imp.ui.activity.paymentStatus.PaymentStatusActivity")
        intent.putExtra("is_from_bina_payment", true)
        startActivity(intent)
        // Finishing here drops the WebView screen from the back stack, so going back from the
        // status screen does not return to it.
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Marks the flow as cancelled for any caller waiting on a result.
        setResult(Activity.RESULT_CANCELED)
    }
}
