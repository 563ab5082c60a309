/*
 * Shows the cash-loan web page in a WebView and connects it to Android. The presenter fetches the
 * page URL and calls displayWebContent, which sets up the WebView, its clients and download
 * handling, then loads the page. File inputs on the page reach onShowFileChooser, which stores the
 * WebView's callback and opens a system chooser. onActivityResult then passes the picked URIs
 * through handleUploadMessage or handleUploadMessages and clears the callback. A two-child view
 * animator shows the loading state and is switched by navigation, page-finish and presenter
 * callbacks. Back presses walk the WebView history first, and only then does a bottom sheet ask
 * whether to leave.
 */
package com.dorvomex.mart.ui.activity.loan.cashLoan

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet
import com.dorvomex.mart.support.util.grantCaptureTo
import com.dorvomex.mart.ui.activity.AppActivity
import kotlinx.android.synthetic.main.activity_cash_loan_webview.*
import java.io.File

class CashLoanWebviewActivity : AppActivity(), CashLoanWebviewView {
    val TAG = "CashLoanWebview"

    /**
     * Created in onCreate with this activity as its view. It calls back into displayWebContent and
     * hideLoading.
     */
    var mPresenter: CashLoanWebviewPresenter? = null

    /**
     * Request code shared by startActivityForResult in openImageChooser and by the filter in
     * onActivityResult.
     */
    private val FILECHOOSER_RESULTCODE = 200
    /**
     * Single-URI file chooser callback. When it is set, onActivityResult answers it before
     * mUploadMessages.
     */
    private var mUploadMessage: ValueCallback<Uri?>? = null
    /**
     * Callback handed over by onShowFileChooser. handleUploadMessages answers it once and then
     * sets it to null.
     */
    private var mUploadMessages: ValueCallback<Array<Uri>?>? = null
    /**
     * URI of the file path prepared in openImageChooser. It is used as the result when a
     * successful pick returns no Intent data.
     */
    private var mCapturedImageURI: Uri? = null

    /**
     * Toolbar title. It stays empty unless the starting Intent carries KEY_TOOLBAR_TITLE.
     */
    var mTitle = ""

    companion object {
        /**
         * Intent extra key for the toolbar title, read in onCreate.
         */
        val KEY_TOOLBAR_TITLE = "toolbar_title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_loan_webview)
        mPresenter = CashLoanWebviewPresenterImpl(this, this)

        if(intent.hasExtra(KEY_TOOLBAR_TITLE)) {
            mTitle = intent.getStringExtra(KEY_TOOLBAR_TITLE).toString()
        }

        // initView needs mTitle to be set first. The URL request comes after it, so the toolbar is
        // ready before the presenter calls displayWebContent.
        initView()
        mPresenter?.callCashLoanWebUrl()

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Back first pops the WebView history. On the first page it shows the same leave
                // confirmation that both toolbar buttons use.
                override fun handleOnBackPressed() {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    }
                    else {
                        closePageConfirmationDialog()
                    }
                }
            }
        )
    }

    /**
     * Only results for FILECHOOSER_RESULTCODE are handled, and only while a WebView callback is
     * pending. The single-URI callback is checked first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode != FILECHOOSER_RESULTCODE) {
            return
        }
        if (mUploadMessage == null && mUploadMessages == null) {
            return
        }
        if (mUploadMessage != null) {
            handleUploadMessage(requestCode, resultCode, data)
        } else if (mUploadMessages != null) {
            handleUploadMessages(requestCode, resultCode, data)
        }
    }

    override fun initView() {
        tvToolbarTitle.text = mTitle
        imgToolbarLeft.setImageDrawable(ContextCompat.getDrawable(
            this, R.drawable.ic_close))

        btnToolbarBack.setOnClickListener {
            closePageConfirmationDialog()
        }

        btnToolbarRight.setOnClickListener {
            closePageConfirmationDialog()
        }
    }

    /**
     * Builds a new confirmation sheet on each call. Only the negative action is set, and it calls
     * onClosePage, which finishes the activity.
     */
    private fun closePageConfirmationDialog() {
        val confirmationDialogBottomSheet = ConfirmationDialogBottomSheet(this, supportFragmentManager)

        confirmationDialogBottomSheet.setIsShowIcon(false)
        confirmationDialogBottomSheet.setTitle("Apakah kamu yakin akan keluar dari halaman ini?")
        confirmationDialogBottomSheet.setMessage("Data yang sudah diisi tidak akan tersimpan jika kamu keluar dari halaman ini")
        confirmationDialogBottomSheet.setPositiveButton("Batal")
        confirmationDialogBottomSheet.setNegativeButton("Ya, keluar")
        confirmationDialogBottomSheet.setNegativeAction {
            onClosePage()
        }

        confirmationDialogBottomSheet.show()
    }

    internal fun onClosePage() {
        finish()
    }

    /**
     * Sets up and loads the WebView. The presenter calls it with the fetched URL, which may be
     * empty. JavaScript and DOM storage are on, file and file-URL access are off, and content
     * access stays on. Any exception is printed, and the WebView keeps whatever settings were
     * applied before it.
     */
    override fun displayWebContent(url: String) {
        try {
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true

            webSettings.allowFileAccess = false
            webSettings.allowContentAccess = true
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false

            webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // Downloads go to an external app only for https URLs. Any other scheme is ignored.
            webView.setDownloadListener { url_, userAgent, contentDisposition, mimetype, contentLength ->
                val i = Intent(Intent.ACTION_VIEW)
                if(url_.startsWith("https", ignoreCase = true)) {
                    i.data = Uri.parse(url_)
                    startActivity(i)
                }
            }

            webView.loadUrl(url)

            val mWebviewCookieManager = CookieManager.getInstance()

            // From API 21 on, this WebView accepts third-party cookies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebviewCookieManager.setAcceptThirdPartyCookies(webView, true)
            }

            webView.webChromeClient = object : WebChromeClient() {
                // Permission requests from the page are passed to grantCaptureTo along with the
                // loaded URL. Below API 21 the request gets no answer.
                override fun onPermissionRequest(request: PermissionRequest) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        request.grantCaptureTo(url)
                    }
                }

                // Returning true tells the WebView the chooser is handled. filePathCallback must
                // therefore receive a value later, which handleUploadMessages supplies after
                // onActivityResult.
                override fun onShowFileChooser(
                    mWebView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>?>,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    mUploadMessages = filePathCallback
                    openImageChooser()

                    return true
                }
            }

            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    hideLoading()

                    if (url == "app://acmewallet.example?page=wa_chat_cs") {
                        if (webView.canGoBack()) {
                            webView.goBack()
                        }
                    }
                }

                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                }

                // Builds a dialog that cannot be dismissed and names the certificate problem. Its
                // only button cancels the load and finishes the activity. For example, SSL_EXPIRED
                // gives "The certificate has expired.", and any unlisted code gives the generic
                // message.
                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    val builder = AlertDialog.Builder(this@CashLoanWebviewActivity)
                    val primaryError = error.primaryError
                    var message = ""

                    message += when (primaryError) {
                        SslError.SSL_NOTYETVALID -> {
                            "The certificate is not yet valid."
                        }
                        SslError.SSL_EXPIRED -> {
                            "The certificate has expired."
                        }
                        SslError.SSL_IDMISMATCH -> {
                            "The certificate Hostname mismatch."
                        }
                        SslError.SSL_UNTRUSTED -> {
                            "The certificate authority is not trusted."
                        }
                        else -> {
                            "SSL Certificate error."
                        }
                    }
                    builder.setTitle("SSL Certificate Error")
                    builder.setMessage(message)
                    builder.setCancelable(false)
                    builder.setNegativeButton("Cancel"
                    ) { dialog, which ->
                        handler.cancel()
                        finish()
                    }
                    val dialog = builder.create()
                    dialog.show()
                }

                // Shows the spinner for http(s) navigations. A URL containing "files" and ending
                // in ".pdf" is also opened through ACTION_VIEW with the spinner hidden. Returning
                // false lets the WebView continue its own load as well.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    Log.d("Webview Url", url.toString())

                    if (url.toString().startsWith("http") || url.toString().startsWith("https")) {
                        showLoading()
                    }

                    if (url.toString().contains("files")) {
                        if (url.toString().endsWith(".pdf")) {
                            hideLoading()

                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(browserIntent)

                            return false
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                    super.doUpdateVisitedHistory(view, url, isReload)
                }
            }
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Prepares a timestamped path such as CASH_LOAN_<millis>.pdf under the public Documents folder
     * and keeps its URI as a fallback result. The chooser offers a GET_CONTENT picker limited by
     * EXTRA_MIME_TYPES to PNG, JPG/JPEG and PDF. It also adds an ACTION_OPEN_DOCUMENT intent as an
     * extra option. Failures are only printed.
     */
    private fun openImageChooser() {
        try {
            val imageStorageDir = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS
                ), "Acmewallet_cash_loan"
            )

            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs()
            }

            val file = File(
                imageStorageDir.toString() + File.separator + "CASH_LOAN_" +
                        System.currentTimeMillis() + ".pdf"
            )

            mCapturedImageURI = Uri.fromFile(file)

            val intentDocument = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intentDocument.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI)

            val imageMimeTypes = arrayOf(
                "image/png",
                "image/jpg",
                "image/jpeg",
                "application/pdf"
            )

            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            val mimeTypes = "image/png|image/jpg|image/jpeg|application/pdf"
            i.type = mimeTypes
            i.putExtra(Intent.EXTRA_MIME_TYPES, imageMimeTypes)

            val chooserIntent = Intent.createChooser(i, "File Chooser")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(intentDocument))

            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE)
        }
        catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the result to one URI. Anything other than RESULT_OK gives null, no Intent gives
     * mCapturedImageURI, and otherwise the Intent's data is used. The callback is then cleared.
     */
    private fun handleUploadMessage(requestCode: Int, resultCode: Int, data: Intent?) {
        var result: Uri? = null

        try {
            result = if (resultCode != RESULT_OK) {
                null;
            }
            else {
                if (data == null) mCapturedImageURI else data.data
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

        mUploadMessage?.onReceiveValue(result)
        mUploadMessage = null
    }

    /**
     * Builds the array for the multi-URI callback. Anything other than RESULT_OK gives null, and
     * no Intent gives the prepared file URI. Otherwise clipData items fill the array, but a
     * non-null dataString replaces it with one element. For example, two clip items and no
     * dataString give two elements, while one picked file with dataString set gives one.
     */
    private fun handleUploadMessages(requestCode: Int, resultCode: Int, data: Intent?) {
        var results: Array<Uri?>? = null
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // Without data, fall back to the prepared file uri
                try {
                    results = arrayOf<Uri?>(mCapturedImageURI)
                }
                catch (ignore: java.lang.Exception) {
                    ignore.printStackTrace()
                }
            }
            else {
                var dataString: String? = null
                var clipData: ClipData? = null

                ////start calculating results
                try {
                    dataString = data.dataString
                    clipData = data.clipData

                    // Safety check first.
                    if (clipData != null) {
                        results = arrayOfNulls(clipData.itemCount)
                    }
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    dataString = null
                }

                if (clipData != null && results != null) {
                    try {
                        // Checking if there are multiple data.
                        for (i in 0 until clipData.itemCount) {
                            val item = clipData.getItemAt(i)
                            results[i] = item.uri
                        }
                    }
                    catch (ignore: java.lang.Exception) {
                        ignore.printStackTrace()
                        dataString = null
                    }
                }

                if (dataString != null) {
                    try {
                        results =
                            arrayOf(Uri.parse(dataString))
                    }
                    catch (ignore: java.lang.Exception) {
                        ignore.printStackTrace()
                    }
                }
            }
        }

        // The cast is not checked at runtime. The callback receives the array as built, or null
        // when nothing was picked.
        @Suppress("UNCHECKED_CAST")
        mUploadMessages?.onReceiveValue(results as Array<Uri>?)
        mUploadMessages = null
    }

    /**
     * Child 0 of viewAnimator is the loading view and child 1 is the web content.
     */
    override fun showLoading() {
        viewAnimator.displayedChild = 0
    }

    override fun hideLoading() {
        viewAnimator.displayedChild = 1
    }

    /**
     * Coming back to the screen, for example from the file chooser, always hides the spinner.
     */
    override fun onResume() {
        super.onResume()

        hideLoading()
    }
}
