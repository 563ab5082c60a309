/*
 * Lists the operations Processor can request while handling bridge messages: calling page
 * JavaScript, reading context and stored user data, and forwarding payment, snackbar, browser,
 * clipboard and close actions to the view.
 */
package otto.biller.billerModule.presenter

import android.content.Context
import otto.biller.billerModule.model.statepack.DatapackModel

interface WebviewBasePresenterInterface {
    fun callJsMethod(method: String, item : String?)
    fun showLoading()
    fun hideLoading()
    fun killActivity()
    fun getContext(): Context
    fun getData() : DatapackModel
    fun doPayment(rrn: String, refNum: String, rawJson: String)
    fun showSnackbar(item : String)
    fun openNativeBrowser(url : String)
    fun copyClipboard(item : String)
}
