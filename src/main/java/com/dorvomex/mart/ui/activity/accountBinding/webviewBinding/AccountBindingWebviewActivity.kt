/*
 * Runs an account-binding flow inside a WebView. On create it configures the WebView, asks the
 * server for a binding page URL for the account number passed in the intent, and loads that URL.
 * The web client reports the binding outcome through onBindingCallback, which submits the returned
 * tokens to the server. It then opens the result page with "success", "pending" or "failed" and
 * finishes. When the page asks for a file, a camera intent is launched and the captured URI is
 * returned to the stored chooser callback in onActivityResult.
 */
package com.dorvomex.mart.ui.activity.accountBinding.webviewBinding

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewAnimator

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import app.zenroro.com.codebase.support.util.CacheUtil

import com.google.gson.Gson
import com.dorvomex.binaplug.api.model.request.BinaBindingRegistarRequest
import com.dorvomex.binaplug.api.model.request.BinaWebviewUrlRequest
import com.dorvomex.binaplug.api.model.response.BinaResponsebase
import com.dorvomex.binaplug.api.model.response.BinaWebviewurlResponse
import com.dorvomex.binaplug.ui.activity.BinaBindingResultpageActivity
import com.dorvomex.binaplug.ui.component.BinaClientCallback
import com.dorvomex.binaplug.ui.component.BinaWebClient
import com.dorvomex.mart.R
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.grantCaptureTo
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet
import com.dorvomex.mart.ui.activity.AppActivity

import java.io.File

class AccountBindingWebviewActivity: AppActivity() {

    // Bina Code
    val BINDINGCODE: String = "BI"

    // Runtime Permission
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.MODIFY_AUDIO_SETTINGS,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Identifies the single runtime-permission request made from onCreate.
     */
    private val PERMISSION_REQUEST_CODE = 100

    /**
     * Request code for the camera intent; onActivityResult returns at once for any result carrying
     * another code.
     */
    private val FILECHOOSER_RESULTCODE = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_bina)

        // init runs before the permission check, so WebView setup and the URL request start
        // whether or not the permissions are granted yet.
        init()
        if(!isPermissionGranted()) {
            askPermissions()
        }
    }

    private fun askPermissions() {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE)
    }

    /**
     * Stops at the first permission not granted, so a single missing permission makes
     * askPermissions request the whole array again.
     */
    private fun isPermissionGranted(): Boolean {
        for(permission in permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    override fun onBackPressed() {
        // Steps back through web history first; only when there is no history left does the exit
        // confirmation appear.
        if (webview?.canGoBack() == true) {
            webview?.goBack()
        } else {
            displayConfirmationDialog()
        }
    }

    var webview: WebView? = null

    var viewAnimator: ViewAnimator? = null
    /**
     * Once set to true it is never reset, so only the first onBindingCallback starts
     * callBindingCallback and any later report is dropped.
     */
    var onProgress = false

    /**
     * The clients are attached before the URL request is sent, so they are already in place when
     * onResponseSuccess calls loadUrl.
     */
    fun init() {
        viewAnimator = findViewById(R.id.view_animator_web_bina)
        webview  = findViewById(com.dorvomex.mart.R.id.webView)

        val ctx = this
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            ctx.onBackPressed()
        }

        findViewById<LinearLayout>(R.id.btnToolbarRight).setOnClickListener {
            displayConfirmationDialog()
        }
        findViewById<ImageView>(R.id.imgToolbarRight).setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_close))
        findViewById<LinearLayout>(R.id.btnToolbarRight).visible()

        val websettings = webview?.settings
        websettings?.javaScriptEnabled = true
        websettings?.domStorageEnabled = true
        websettings?.allowFileAccess = false
        websettings?.allowContentAccess = true
        websettings?.allowFileAccessFromFileURLs = false
        websettings?.allowUniversalAccessFromFileURLs = false
        webview?.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        webview?.settings?.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webview?.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webview?.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        val cookieManager: CookieManager = CookieManager.getInstance()
        // Keeps cookies that frames from other hosts set in this WebView; below Lollipop the
        // default cookie policy is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webview, true)
        }

        webview?.webChromeClient = object: WebChromeClient() {

            // Handle Permission Requests for WebView
            override fun onPermissionRequest(request: PermissionRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Passes the current mWebViewUrl to grantCaptureTo; before the server URL
                    // arrives, that value is still the empty string.
                    request.grantCaptureTo(mWebViewUrl)
                }
            }

            // Handle file chooser for WebView
            override fun onShowFileChooser(
                mWebView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Overwrites any earlier pending callback. Returning true means this activity must
                // call the callback, which happens in handleUploadMessages or in the catch of
                // openImageChooser.
                mUploadMessages = filePathCallback
                openImageChooser()
                return true
            }
        }

        webview?.webViewClient = BinaWebClient(this, object: BinaClientCallback {
            // Payment results are not used in the binding flow.
            override fun onPaymentCallback(refEnc: String, success: Boolean) { }

            override fun onBindingCallback(
                status: Boolean, userToken: String, refreshToken: String, referenceNo: String,
                accountNo: String, username: String, errorCode: String?, errorMessage: String?
            ) {
                // Guards against duplicate binding reports, for example when the callback page
                // fires more than once.
                if (!onProgress) {
                    onProgress = true
                    callBindingCallback(status, userToken, refreshToken, referenceNo, accountNo, username, errorCode, errorMessage)
                }
            }

            override fun onPageFinished() {
                // Switches to child 1 once the page has loaded; callBindingCallback switches back
                // to child 0 while the result is submitted.
                viewAnimator?.displayedChild = 1
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The load is cancelled before the dialog is built, so the page never continues on
                // a certificate error. The dialog cannot be dismissed, and its only button
                // finishes the activity.
                handler?.cancel()
                val builder: AlertDialog.Builder = AlertDialog.Builder(this@AccountBindingWebviewActivity)
                // For example, SSL_EXPIRED gives "The certificate has expired.", while a null
                // error or any other code gives the generic message.
                val message = when(error?.primaryError) {
                    SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
                    SslError.SSL_EXPIRED -> "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
                    else -> "SSL Certificate error."
                }
                builder.setTitle("SSL Certificate Error")
                builder.setMessage(message)
                builder.setCancelable(false)
                builder.setNegativeButton("Cancel") { _, _ ->
                    finish()
                }
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }
        })
        val request = BinaWebviewUrlRequest()
        request.code = BINDINGCODE
        // When the "norekdata" extra is absent, an empty account number is sent rather than
        // aborting.
        request.accountNo = intent.extras?.get("norekdata")?.toString() ?: ""
        OttofinAPI.accountBindWebviewUrl(this, request, object: ApiCallback<BinaWebviewurlResponse>() {

            // Sends the user to the result page as failed and closes this screen; the response
            // branches below use it for a bad code or an empty URL.
            fun goToFailedResult(ctx: AccountBindingWebviewActivity) {
                val i = Intent(ctx, BinaBindingResultpageActivity::class.java)
                i.putExtra("result", "failed")
                ctx.startActivity(i)
                ctx.finish()
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                val i = Intent(this@AccountBindingWebviewActivity, BinaBindingResultpageActivity::class.java)
                i.putExtra("result", "failed")
                startActivity(i)
                finish()
            }

            override fun onResponseSuccess(body: BinaWebviewurlResponse) {
                // This is a substring test, so a meta code of "200" passes, and so would a code
                // such as "12003".
                if (body.meta.code.contains("200")) {
                    val webViewUrl = body.data?.webViewUrl
                    // A null or empty URL fails the flow at once instead of leaving a blank
                    // WebView.
                    if (!webViewUrl.isNullOrEmpty()) {
                        mWebViewUrl = webViewUrl
                        webview?.loadUrl(mWebViewUrl)
                    } else {
                        goToFailedResult(this@AccountBindingWebviewActivity)
                    }
                } else {
                    goToFailedResult(this@AccountBindingWebviewActivity)
                }
            }
        })

    }

    /**
     * Reads binding fields from the query string of a callback URL. The fields are filled only
     * when status equals "success" in any case. For example, "?status=SUCCESS&accountNo=123"
     * yields accountNo "123". Any other status, or none at all, returns an empty request.
     */
    fun getBindingCallbackRequest(url: String): BinaBindingRegistarRequest {
        val sanitizer = UrlQuerySanitizer(url)
        val request = BinaBindingRegistarRequest()
        if (sanitizer.getValue("status").equals("success", ignoreCase = true)) {
            request.inAppId = CacheUtil.getPreferenceString("pref_bina_in_app_id", this)
            request.code = BINDINGCODE
            request.accountNo = sanitizer.getValue("accountNo")
            request.username = sanitizer.getValue("username")
            request.userToken = sanitizer.getValue("userToken")
            request.refreshToken = sanitizer.getValue("refreshToken")
            request.referenceNo = sanitizer.getValue("referenceNo")
        }
        return request
    }

    /**
     * Handles the binding result reported by the webview. On success the
     * binding data is cached and submitted to the server, then the result
     * page is opened with the outcome; otherwise the result page is opened
     * with a failed result.
     */

    private fun callBindingCallback(status: Boolean, userToken: String, refreshToken: String, referenceNo: String,
                                    accountNo: String, username: String, errorCode: String?, errorMessage: String?) {
        // Hides the web page again while the submission runs.
        viewAnimator?.displayedChild = 0

        val ctx = this
        // One intent serves every branch; its "result" extra is set just before it is started.
        val i = Intent(this, BinaBindingResultpageActivity::class.java)
        if (status) {
            val request = BinaBindingRegistarRequest()
            request.inAppId = CacheUtil.getPreferenceString("pref_bina_in_app_id", ctx)
            request.code = BINDINGCODE
            request.userToken = userToken
            request.refreshToken = refreshToken
            request.referenceNo = referenceNo
            request.accountNo = accountNo
            request.username = username
            // The request JSON is cached and the status flag cleared before the network call. The
            // flag turns true only after a confirmed 200 response, so a stored false marks a
            // submission the server never confirmed.
            CacheUtil.putPreferenceString("binding_bina_request_json", Gson().toJson(request), ctx)
            CacheUtil.putPreferenceBoolean("pref_binding_bina_callback_status", false, ctx)
            OttofinAPI.submitAccountBindResult(ctx, request, object : ApiCallback<BinaResponsebase>() {
                override fun onResponseSuccess(body: BinaResponsebase) {
                    if (body.meta.code.contains("200")) {
                        CacheUtil.putPreferenceBoolean("pref_binding_bina_callback_status", true, ctx)
                        SessionManager.updateBindingStatus(ctx, "BI", true)
                        i.putExtra("result", "success")
                    } else {
                        // A reply without a 200 code is reported as pending, not failed; only a
                        // service failure in onApiServiceFailed gives failed.
                        i.putExtra("result", "pending")
                    }
                    ctx.startActivity(i)
                    ctx.finish()
                }

                override fun onApiServiceFailed(throwable: Throwable?) {
                    i.putExtra("result", "failed")
                    ctx.startActivity(i)
                    ctx.finish()
                }
            })
        } else {
            i.putExtra("result", "failed")
            ctx.startActivity(i)
            ctx.finish()
        }
    }

    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Holds the multi-URI callback from onShowFileChooser until the camera result arrives; it is
     * cleared after each delivery.
     */
    private var mUploadMessages: ValueCallback<Array<Uri>>? = null

    /**
     * Creates Pictures/SampleApp in public storage and a file named like IMG_1700000000000.jpg
     * from the current millis. It then wraps the file in a FileProvider URI under the authority
     * from the content_provider string, so the camera app can write to it.
     */
    private fun openImageChooser() {
        try {
            val imageStorageDir = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ),
                "SampleApp"
            )
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs()
            }
            val file = File(
                imageStorageDir.toString() + File.separator + "IMG_"
                        + System.currentTimeMillis().toString() + ".jpg"
            )
            mCapturedImageURI = FileProvider.getUriForFile(
                this@AccountBindingWebviewActivity,
                getString(R.string.content_provider), file
            )
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI)
            startActivityForResult(captureIntent, FILECHOOSER_RESULTCODE)
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the WebView receives null and the callback is dropped, so the page is
            // not left waiting for a file.
            mUploadMessages?.onReceiveValue(null)
            mUploadMessages = null
        }
    }

    /**
     * With RESULT_OK it returns the intent data, or the captured URI when no intent came back. Any
     * other result code, or an exception, returns null.
     */
    private fun handleUploadMessage(requestCode: Int, resultCode: Int, intent: Intent?) {
        var results: Uri? = null
        try {
            if (resultCode == Activity.RESULT_OK) {
                results = if (intent == null) mCapturedImageURI else intent.data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mUploadMessage?.onReceiveValue(results)
        mUploadMessage = null
    }

    private var mCapturedImageURI: Uri? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode != FILECHOOSER_RESULTCODE) return
        // With no callback waiting, the result is ignored.
        if (mUploadMessage == null && mUploadMessages == null) {
            return
        }

        // The single-URI callback takes precedence when both are set.
        if (mUploadMessage != null) {
            handleUploadMessage(requestCode, resultCode, intent)
        } else if (mUploadMessages != null) {
            handleUploadMessages(requestCode, resultCode, intent)
        }
    }

    /**
     * With RESULT_OK, clipData fills the array first, then a dataString replaces it, and the
     * captured URI is the fallback. A camera that returns an intent with neither gives
     * [mCapturedImageURI]. Any other result code passes null.
     */
    private fun handleUploadMessages(requestCode: Int, resultCode: Int, intent: Intent?) {
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (intent != null) {
                    val dataString = intent.dataString
                    val clipData = intent.clipData
                    if (clipData != null) {
                        results = Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                    }
                    if (dataString != null) results = arrayOf(Uri.parse(dataString))
                    if (results == null) mCapturedImageURI?.let { results = arrayOf(it) }
                } else mCapturedImageURI?.let { results = arrayOf(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mUploadMessages?.onReceiveValue(results)
        mUploadMessages = null
    }

    private fun displayConfirmationDialog() {
        // Only the negative button gets an action here, and that action finishes the activity; the
        // positive button carries just its label.
        val bottomSheet = ConfirmationDialogBottomSheet(this, supportFragmentManager)
        bottomSheet.setIsShowIcon(false)
        bottomSheet.setTitle("Apakah kamu yakin akan keluar dari halaman ini?")
        bottomSheet.setMessage("Data yang sudah diisi tidak akan tersimpan jika kamu keluar dari halaman ini")
        bottomSheet.setPositiveButton("Batal")
        bottomSheet.setNegativeButton("Ya, keluar")
        bottomSheet.setNegativeAction {
            finish()
        }

        bottomSheet.show()
    }

    /**
     * Empty until the server returns the binding URL; it is then loaded into the WebView and
     * passed on for page permission requests.
     */
    var mWebViewUrl: String = ""
}
