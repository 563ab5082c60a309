/*
 * Bridges page JavaScript into native code: nativeDo logs the message and passes it to the view's
 * handleJson, while nativeBackPressed only logs it. WebView invokes these on a background thread,
 * not the main thread.
 */
package otto.biller.billerModule.jsInterface

import android.util.Log
import android.webkit.JavascriptInterface
import otto.biller.billerModule.view.WebviewBaseInterface

class JavascriptInterfaceBaseClass(
    private val activity : WebviewBaseInterface
) : JavascriptInterfaceContract {

    @JavascriptInterface
    override fun nativeDo(jsonRaw: String) {
        Log.d("nativeDo", jsonRaw)
        activity.handleJson(jsonRaw)
    }

    @JavascriptInterface
    override fun nativeBackPressed(jsonRaw: String) {
        Log.d("nativeBackPressed", jsonRaw)
    }
}
