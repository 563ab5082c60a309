/*
 * The calls a WebView screen offers to its presenter and JavaScript bridge: page loading, running
 * script, payment hand-off, clipboard, browser and user feedback.
 */
package otto.biller.billerModule.view

import android.content.Context

interface WebviewBaseInterface {
    fun getContext(): Context
    fun gotoPayment(rrnPayload: String, refNumPayload: String, rawJson: String)
    fun handleJson(rawJson: String)
    fun callJsMethod(script: String)
    fun gotoCopyClipboard(rrn: String)
    fun gotoBrowser(url:String)
    fun showSnackbar(message: String)
    fun showUrl(url: String)
    fun showLoading()
    fun showReloadPage()
    fun killActivity()
}
