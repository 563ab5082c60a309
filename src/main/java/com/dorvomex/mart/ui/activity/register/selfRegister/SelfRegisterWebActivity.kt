/*
 * Hosts a self-registration web page in a WebView and acts as its native bridge. onCreate builds
 * the start URL from session values, the last location and the "phone" extra, and displayContent
 * configures and loads it. After every finished page load, bridge functions are injected into the
 * page and device data is pushed to it as JSON. File inputs are answered by launching
 * SelfRegisterCameraActivity and returning its image through the stored mUploadMessages callback.
 * Page calls can open LoginActivity with the registration result, close the screen or toggle
 * FLAG_SECURE on windowView.
 */
package com.dorvomex.mart.ui.activity.register.selfRegister

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.google.gson.Gson
import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.R
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.service.LocationService
import com.dorvomex.mart.support.util.SystemUtil
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.login.LoginActivity

import id.zelory.compressor.Compressor

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.activity_self_register.*

import timber.log.Timber

class SelfRegisterWebActivity : AppActivity() {

    val TAG = this::class.java.simpleName
    /**
     * Request code for SelfRegisterCameraActivity; onActivityResult tells it apart from
     * FILECHOOSER_RESULTCODE (200) by value.
     */
    val camReqCode = 4422
    /**
     * isPermissionGranted returns false as soon as any one of these is missing, and askPermissions
     * then asks for the whole set again.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.MODIFY_AUDIO_SETTINGS,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Pending answer for the page's file input. onShowFileChooser sets it, and it is cleared after
     * each delivery so a single callback is not answered twice.
     */
    private var mUploadMessages: ValueCallback<Array<Uri?>>? = null
    /**
     * Content URI of the file the system camera writes in openImageChooser; handleUploadMessages
     * falls back to it when the result intent is null.
     */
    private var mCapturedImageURI: Uri? = null
    private val FILECHOOSER_RESULTCODE = 200
    private val PERMISSION_REQUEST_CODE = 100
    /**
     * Assigned at the end of onCreate; the bridge's capture toggles do nothing while it is still
     * null.
     */
    private var windowView: Window? = null
    /**
     * Name under which the bridge object appears on window; the injected functions and the removal
     * in onDestroy must use the same name.
     */
    private val JAVASCRIPT_OBJ = "javascript_obj"
    /**
     * This value and selfieImage are sent to SelfRegisterCameraActivity as the "Key" extra, and
     * onActivityResult reads the image path back under the same key.
     */
    private val KTPImage = "backcam"
    private val selfieImage = "frontcam"
    /**
     * Replaced in onCreate by the "checkStatus" extra, and stays false when the extra is absent.
     */
    var status = false

    /**
     * Passed to the page as the token field in sendAndroidInfoToWeb.
     */
    val KEY_APP_TOKEN = "YOUR_APP_TOKEN"

    /**
     * Produces a file-scheme URI; onActivityResult uses it to turn camera result paths into values
     * for the file input.
     */
    fun File.toUri(): Uri = Uri.fromFile(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_register)
        status = intent.getBooleanExtra("checkStatus", status)
        initAllPermission()
        initLocationPermission()
        // The page starts loading before the permission check below, and the request is
        // asynchronous, so loading never waits for the user's answer.
        initDomain()

        if (!isPermissionGranted()) {
            askPermissions()
        }
        windowView = window
    }

    private fun askPermissions() {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE)
    }

    private fun isPermissionGranted(): Boolean {
        for (permission in permissions){
            if(ActivityCompat.checkSelfPermission(this, permission)!=PackageManager.PERMISSION_GRANTED){
                return false
            }
        }

        return true
    }


    /**
     * Only phone and firebaseToken are passed through Uri.encode; the other values are inserted as
     * they are. For example, the phone "+62 812" becomes "%2B62%20812".
     */
    private fun initDomain() {
        val url = "https://selfregister.merchant.example/"
        intent.getStringExtra("phone")
        val mid = SessionManager.getMID()
        val mpan = SessionManager.getMPAN()
        // Reads whatever location was last stored when the activity is created; it is not
        // refreshed for this URL.
        val lon = myLastLocation.longitude
        val lat = myLastLocation.latitude
        val phone = intent.getStringExtra("phone")
        // A null token is turned into the text "null" by toString before encoding.
        val firebaseToken = SessionManager.getFirebaseToken()
        val appId = "OP"
        displayContent("$url?appId=$appId&mid=$mid&mpan=$mpan&deviceId=${SystemUtil.getDeviceId(this)}&longitude=$lon&latitude=$lat&mobilePhone=${Uri.encode(phone)}&versionId=180&firebaseToken=${Uri.encode(firebaseToken.toString())}")
    }

    /**
     * Back steps through the WebView history first and only leaves the activity when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Detaches the bridge registered in displayContent before the activity is torn down.
     */
    override fun onDestroy() {
        webView.removeJavascriptInterface(JAVASCRIPT_OBJ)
        super.onDestroy()
    }

    /**
     * Applies the WebView settings, attaches both clients and starts the load; initDomain calls it
     * once from onCreate.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun displayContent(url: String) {
        val settings = webView.settings
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setSupportZoom(false)

        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadsImagesAutomatically = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An HTTPS page cannot load plain HTTP subresources.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        settings.allowContentAccess = true

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Uses a hardware layer from KitKat on and a software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        webView.settings.setJavaScriptEnabled(true)
        // Only the @JavascriptInterface methods of this object can be called from page script, as
        // window.javascript_obj.
        webView.addJavascriptInterface(JavaScriptInterface(), JAVASCRIPT_OBJ)

        webView.webViewClient = object : WebViewClient() {

            // Runs for each page that finishes loading, so the bridge functions and device data
            // are supplied again after every navigation inside the WebView. It also stops the
            // refresh spinner and disables pull-to-refresh.
            override fun onPageFinished(view: WebView, url: String) {
                swipeRefreshLayout.isRefreshing = false
                swipeRefreshLayout.isEnabled = false
                injectJavaScriptFunction()
                sendAndroidInfoToWeb()
                viewAnimator.displayedChild = 1
            }

            // The load is cancelled first, then a dialog shows the reason for the first error
            // type; its Cancel button finishes the activity.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()
                val builder = AlertDialog.Builder(this@SelfRegisterWebActivity)
                val message = when (error.primaryError) {
                    SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
                    SslError.SSL_EXPIRED -> "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
                    SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
                    else -> "SSL Certificate error."
                }

                builder.setTitle("SSL Certificate Error")
                builder.setMessage(message)
                builder.setNegativeButton("Cancel") { _, _ ->
                    finish()
                }
                val dialog = builder.create()
                dialog.show()
            }

            // whatsapp, tel and mailto links, and https links to any other host, go to
            // navigateToNewActivity and return true, so the WebView does not load them. Pages on
            // the registration host and http links fall through to the default handling. Because
            // `or` does not short-circuit, every test is evaluated.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (url.startsWith("whatsapp://") or url.startsWith("tel:")
                    or url.startsWith("mailto:")
                    // Pages of the registration site itself stay in the WebView.
                    or (url.startsWith("https://") && Uri.parse(url).host != "selfregister.merchant.example")
                ) {
                    navigateToNewActivity(url)
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
        }
        webView.loadUrl(url)
        val cookieManager = CookieManager.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }
        // Shows child 1 straight away without waiting for the page; onPageFinished sets it again.
        viewAnimator.displayedChild = 1
        webView.setWebChromeClient(object : WebChromeClient() {
            // Camera and microphone requests are granted only for the https origin of the
            // registration host; requests from any other origin are denied.
            override fun onPermissionRequest(request: PermissionRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val origin = request.origin
                    if (origin.scheme == "https" && origin.host == "selfregister.merchant.example") {
                        request.grant(request.resources)
                    } else {
                        request.deny()
                    }
                }
            }

            // Returning true means the app will answer filePathCallback later. A capture-enabled
            // input picks the selfie key, and any other input picks the KTP key.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri?>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                mUploadMessages = filePathCallback
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val captureEnabled = fileChooserParams != null && fileChooserParams.isCaptureEnabled
                    openImageChooser2(captureEnabled)
                }
                return true
            }
        })
    }


    /**
     * Halts the current load, then maps the link type to an external intent.
     */
    private fun navigateToNewActivity(url: String) {
        webView.stopLoading()
        if (url.startsWith("whatsapp://")) {
            val phone = url.split("=")[1].replace("-", "").replace(" ", "")
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://wa.me/$phone?text=Saya%20memerlukan%20bantuan\n")
                )
            )
        } else if (url.startsWith("tel:")) {
            // For example, "tel:021123" is split into "tel" and "021123", and the number is
            // redialed as "tel:021123".
            val data = url.split(":")
            val dialIntent = Intent(Intent.ACTION_DIAL)
            dialIntent.data = Uri.parse("tel:" + data[1])
            startActivity(dialIntent)

        } else if (url.startsWith("mailto:")) {
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.type = "text/plain"
            // The address in the clicked link is not used; the chooser always targets this fixed
            // support address.
            emailIntent.data = Uri.parse("mailto:support@merchant.example")
            startActivity(
                Intent.createChooser(
                    emailIntent,
                    getString(R.string.label_working_hour)
                )
            )
        } else if (url.startsWith("https://")) {
            val webIntent = Intent(Intent.ACTION_VIEW)
            webIntent.type = "text/plain"
            // The clicked link is not used; the chooser always opens this fixed site address.
            webIntent.data = Uri.parse("https://www.merchant.example")
            startActivity(
                Intent.createChooser(
                    webIntent,
                    getString(R.string.label_working_hour)
                )
            )
        }
    }

    /**
     * Creates a timestamped JPEG in a subfolder of the public Pictures directory, exposes it
     * through FileProvider and asks the system camera to write to it. The result comes back under
     * FILECHOOSER_RESULTCODE and is handled by handleUploadMessages.
     */
    private fun openImageChooser(useFrontCamera: Boolean) {
        try {
            val imageStorage =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MerchantApp")

            if (!imageStorage.exists()) {
                imageStorage.mkdirs()
            }

            // The name has the form IMG_<current millis>.jpg, so each capture gets a new file.
            val file = File(imageStorage.toString() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg")
            askPermissions()
            mCapturedImageURI =
                FileProvider.getUriForFile(this, getString(R.string.content_provider), file)
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            if (useFrontCamera) {
                // The facing extras are hints to the camera app. Below API 22 the back lens is
                // requested even when the front one was asked for.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    captureIntent.putExtra("android.intent.extras.CAMERA_FACING", CameraCharacteristics.LENS_FACING_FRONT)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    captureIntent.putExtra("android.intent.extras.CAMERA_FACING", CameraCharacteristics.LENS_FACING_FRONT)
                    captureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
                } else {
                    captureIntent.putExtra("android.intent.extras.CAMERA_FACING", CameraCharacteristics.LENS_FACING_BACK)
                }
            }

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI)
            startActivityForResult(captureIntent, FILECHOOSER_RESULTCODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The permission request is asynchronous, so the camera activity is opened without waiting for
     * the user's answer.
     */
    private fun openImageChooser2(useFrontCamera: Boolean) {
        try {
            askPermissions()
            openCamera(if (useFrontCamera) selfieImage else KTPImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The result arrives in the camReqCode branch of onActivityResult, carrying the image path
     * under the same key.
     */
    open fun openCamera(key: String) {
        val intent = Intent(this, SelfRegisterCameraActivity::class.java)
        intent.putExtra("Key", key)
        startActivityForResult(intent, camReqCode)
    }

    private fun sendAndroidInfoToWeb() {
        val token = KEY_APP_TOKEN
        val latitude = LocationService.myLastLocation.latitude
        val longitude = LocationService.myLastLocation.longitude
        SystemUtil.getDeviceId(OttoMartApp.getContext())
        val androidInfo = SelfRegisterDataPojo()
        androidInfo.token = token
        // The same build number is sent twice: as a number in appVersion and as text in versionId,
        // matching versionId in the start URL.
        androidInfo.appVersion = 180
        androidInfo.deviceId = SystemUtil.getDeviceId(this)
        androidInfo.latitude = latitude
        androidInfo.longitude = longitude
        androidInfo.firebaseToken = SessionManager.getFirebaseToken()
        androidInfo.mpan = SessionManager.getMPAN()
        androidInfo.mid = SessionManager.getMID()
        androidInfo.mobilePhone = intent.getStringExtra("phone")
        androidInfo.versionId = 180.toString()
        androidInfo.appId = "OP"

        // For example, Gson output {"mid":"1"} becomes {\"mid\":\"1\"}, which the page receives
        // back as the original JSON text.
        var jsonAndroidInfo = Gson().toJson(androidInfo)
        // Escape backslashes first so the JSON stays inside the JS string literal
        jsonAndroidInfo = jsonAndroidInfo.replace("\\", "\\\\").replace("\"", "\\\"")

        webView.evaluateJavascript(
            "javascript: window.setAndroidInfo(\"$jsonAndroidInfo\")",
            null
        )
    }

    /**
     * Each javascript: URL runs in the current document and defines a window function that
     * forwards to the bridge. A new page loses these functions, which is why onPageFinished calls
     * this again.
     */
    private fun injectJavaScriptFunction() {
        webView.loadUrl(
            "javascript: window.registerSuccess = function(dataJSON) { " +
                JAVASCRIPT_OBJ + ".registerSuccess(dataJSON) }"
        )

        webView.loadUrl(
            "javascript: window.webPageClosed = function() { " +
                JAVASCRIPT_OBJ + ".webPageClosed() }"
        )

        webView.loadUrl(
            "javascript: window.webPageEnableCapture = function() { " +
                JAVASCRIPT_OBJ + ".webPageEnableCapture() }"
        )

        webView.loadUrl(
            "javascript: window.webPageDisableCapture = function() { " +
                JAVASCRIPT_OBJ + ".webPageDisableCapture() }"
        )
    }

    /**
     * Bridge methods are called on a WebView background thread, so the window changes below are
     * posted to the UI thread.
     */
    private inner class JavaScriptInterface {
        @JavascriptInterface
        fun registerSuccess(dataJSON: String) {
            val intent = Intent(this@SelfRegisterWebActivity, LoginActivity::class.java)
            // LoginActivity receives the page's JSON unchanged under KEY_DATA_SELF_REGISTER; this
            // activity finishes after starting it.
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
                if (windowView != null) {
                    // Clearing FLAG_SECURE allows screenshots and screen recording again.
                    windowView!!.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }

        @JavascriptInterface
        fun webPageDisableCapture() {
            runOnUiThread {
                if (windowView != null) {
                    // Setting FLAG_SECURE blocks screenshots and screen recording of this window.
                    windowView!!.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                }
            }
        }
    }

    /**
     * FILECHOOSER_RESULTCODE results come from the system camera in openImageChooser, and
     * camReqCode results come from SelfRegisterCameraActivity.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessages != null) {
                handleUploadMessages(requestCode, resultCode, intent)
            }
        } else if (requestCode == camReqCode) {
            if (resultCode == RESULT_OK) {
                when {
                    // The KTP key is checked first, so if both keys are present only the KTP image
                    // is delivered. The path string is parsed and returned as a file URI.
                    intent!!.getStringExtra(KTPImage) != null -> {
                        val imagePath = Uri.parse(intent.getStringExtra(KTPImage)).path
                        val imageFile = File(imagePath!!)
                        val ktpImage = imageFile.toUri()
                        mUploadMessages?.onReceiveValue(arrayOf(ktpImage))
                        mUploadMessages = null
                    }
                    intent.getStringExtra(selfieImage) != null -> {
                        val imagePath = Uri.parse(intent.getStringExtra(selfieImage)).path
                        val imageFile = File(imagePath!!)
                        val selfieImages = imageFile.toUri()
                        mUploadMessages?.onReceiveValue(arrayOf(selfieImages))
                        mUploadMessages = null
                    }
                }
            } else {
                // Any result other than OK answers null, which cancels the page's file selection.
                mUploadMessages?.onReceiveValue(null)
                mUploadMessages = null
            }
        }
    }

    /**
     * A non-OK result gives null. A result intent with clip data gives one URI per item. A result
     * intent with no intent data falls back to mCapturedImageURI. A non-null dataString, with no
     * exception, replaces the clip data with a single parsed URI: a result with two clip items and
     * a dataString yields just that one URI.
     */
    private fun handleUploadMessages(requestCode: Int, resultCode: Int, intent: Intent?) {
        var results: Array<Uri?>? = null
        var throwable: java.lang.Exception? = null
        if (resultCode != RESULT_OK) {
            results = null
        } else if (intent != null) {
            // Result carries the picked content as clip data or a data URI
            var dataString: String? = null
            try {
                dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData == null) {
                    results = null
                } else {
                    // Sized to the clip item count; any slot not reached before an exception stays
                    // null.
                    results = arrayOfNulls(clipData.itemCount)
                    try {
                        for (i in 0 until clipData.itemCount) {
                            val item = clipData.getItemAt(i)
                            results[i] = item.uri
                        }
                    } catch (e: java.lang.Exception) {
                        throwable = e
                    }
                }
            } catch (e: java.lang.Exception) {
                throwable = e
                results = null
            }
            if (throwable == null && dataString != null) {
                try {
                    results = arrayOf(Uri.parse(dataString))
                } catch (e: java.lang.Exception) {
                    throwable = e
                }
            }
        } else {
            // No result data: use the file written by the camera
            try {
                results = arrayOf(mCapturedImageURI)
            } catch (e: java.lang.Exception) {
                throwable = e
                results = null
            }
        }

        // Errors are only printed; the callback still receives results, which may be null.
        throwable?.printStackTrace()

        mUploadMessages?.onReceiveValue(results)
        mUploadMessages = null
    }

    /**
     * Each pass recompresses the original file at a lower quality, not the previous output. For
     * example, a 200 KB image is compressed at 45, 40 and so on down to 0 until a result is under
     * 80 KB. After the quality-0 attempt the last result is returned. An IOException keeps the
     * previous file for the next size check.
     */
    fun compressImage(context: Context?, actualImage: File?): File? {
        if (actualImage != null) {
            var compressImage: File = actualImage
            var quality = 50
            while (quality > 0) {
                if (compressImage.length() / 1024 < 80) {
                    return compressImage
                }
                quality -= 5
                try {
                    compressImage = Compressor(context).setQuality(quality).compressToFile(actualImage)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return compressImage
        } else {
            Timber.d("Compress Error", "compressImage: image is empty")
            // A null input is returned as null.
            return actualImage
        }
    }

    companion object {
        /**
         * Extra key under which registerSuccess passes the page's JSON to LoginActivity.
         */
        val KEY_DATA_SELF_REGISTER = "data_self_register"
    }

}
