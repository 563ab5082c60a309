/*
 * Hosts a payment page in a WebView and routes the user according to how the flow ends. onCreate
 * inflates the layout and calls init, which wires the toolbar, configures the WebView, installs a
 * BinaWebClient with a callback for page load, payment completion and SSL errors, then loads the
 * URL from the "payuri" extra. A payment callback opens a status screen and finishes this
 * activity. Back navigation first walks the WebView's own history; otherwise leaving goes through
 * a confirmation bottom sheet whose exit action finishes the activity.
 */
package com.dorvomex.mart.ui.activity.accountBinding.webviewPayment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewAnimator

import androidx.core.content.ContextCompat

import com.dorvomex.binaplug.ui.component.BinaClientCallback
import com.dorvomex.binaplug.ui.component.BinaWebClient
import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet
import com.dorvomex.mart.ui.activity.AppActivity

class PaymentSofBinaWebviewActivity : AppActivity() {
    var mWebViewUrl: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_bina)
        init()
    }

    @SuppressLint("SourceLockedOrientationActivity", "SetJavaScriptEnabled")
    fun init() {
        // The animator starts on its default child and is switched to child 1 by onPageFinished.
        val viewAnimator = findViewById<ViewAnimator>(R.id.view_animator_web_bina)
        val web = findViewById<WebView>(com.dorvomex.mart.R.id.webView)
        // Keeps a reference to the activity, because inside web.run below `this` is the WebView.
        val context = this

        // The toolbar back button reuses onBackPressed, so it follows the same history-first rule
        // as the system back key.
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            context.onBackPressed()
        }

        //Handling Toolbar
        findViewById<LinearLayout>(R.id.btnToolbarRight).setOnClickListener {
            displayConfirmationDialog()
        }
        findViewById<ImageView>(R.id.imgToolbarRight).setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_close)
        )
        // The close button is wired and given its icon above, then made visible through the
        // visible() extension.
        findViewById<LinearLayout>(R.id.btnToolbarRight).visible()

        web.run {
            // Scripts and DOM storage are enabled for the payment page, while file access and
            // file-URL access are turned off and content access stays on.
            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowContentAccess = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                allowFileAccess = false
            }
            scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            // Uses a hardware layer on API 19 and above and a software layer on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
            } else {
                setLayerType(WebView.LAYER_TYPE_SOFTWARE, null)
            }
            CookieManager.getInstance().let {
                // setAcceptThirdPartyCookies exists only from API 21, so older devices skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    it.setAcceptThirdPartyCookies(web, true)
                }
            }

            webViewClient = BinaWebClient(context, object : BinaClientCallback {
                override fun onPageFinished() {
                    // Runs on every finished page load, so later navigations also leave child 1
                    // showing.
                    viewAnimator.displayedChild = 1
                }

                override fun onBindingCallback(status: Boolean, userToken: String, refreshToken: String, referenceNo: String, accountNo: String, username: String, errorCode: String?, errorMessage: String?) {
                    // not used for payment
                }

                // refEnc and success are not read, so every payment callback leads to the status
                // screen, whatever the outcome.
                override fun onPaymentCallback(refEnc: String, success: Boolean) {
                    gotoPaymentStatus()
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Cancels the load first, so the page with the bad certificate is never shown.
                    handler?.cancel()
                    val builder = AlertDialog.Builder(this@PaymentSofBinaWebviewActivity)
                    // A null error, or any code not listed here, gets the generic message.
                    val message = when (error?.primaryError) {
                        SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
                        SslError.SSL_EXPIRED -> "The certificate has expired."
                        SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
                        SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
                        else -> "SSL Certificate error."
                    }

                    builder.setTitle("SSL Certificate Error")
                    builder.setMessage(message)
                    // The dialog cannot be dismissed by back or an outside tap, so Cancel, which
                    // finishes the activity, is the only way out.
                    builder.setCancelable(false)
                    builder.setNegativeButton("Cancel") { dialog, which ->
                        finish()
                    }
                    val dialog: AlertDialog = builder.create()
                    dialog.show()
                }
            })
            val b = intent.extras
            // The URL comes from the "payuri" string extra set by the caller.
            val paymentUri = b?.get("payuri") as String
            loadUrl(paymentUri)
        }
    }

    private fun gotoPaymentStatus(){
        val paymentStatusIntent = Intent()
        // The target screen is given by its fully qualified class name, and the extra tells it the
        // payment came from this flow.
        paymentStatusIntent.setClassName(this, "id.aldelio.imp.ui.activity.paymentStatus.PaymentStatusActivity")
        paymentStatusIntent.putExtra("is_from_bina_payment", true)
        startActivity(paymentStatusIntent)
        // Finishing here means back from the status screen does not return to the payment page.
        finish()
    }

    override fun onBackPressed() {
        // Steps back through WebView history while there is any; only on the first page does back
        // ask for confirmation.
        if (findViewById<WebView>(R.id.webView)?.canGoBack() == true) {
            findViewById<WebView>(R.id.webView)?.goBack()
        } else {
            displayConfirmationDialog()
        }
    }

    private fun displayConfirmationDialog(){
        ConfirmationDialogBottomSheet(this, supportFragmentManager).apply {
            setIsShowIcon(false)
            setTitle("Apakah kamu yakin akan keluar dari halaman ini?")
            setMessage("Data yang sudah diisi tidak akan tersimpan jika kamu keluar dari halaman ini")
            // The positive button only gets a label here; the negative action is the one that
            // finishes the activity.
            setPositiveButton("Batal")
            setNegativeButton("Ya, keluar")
            setNegativeAction {
                finish()
            }
        }.show()
    }

}
