/*
 * Declares the two methods that page JavaScript may call, each receiving the raw JSON message
 * text.
 */
package otto.biller.billerModule.jsInterface

import android.webkit.JavascriptInterface

interface JavascriptInterfaceContract {
    @JavascriptInterface
    fun nativeDo(jsonRaw: String)
    @JavascriptInterface
    fun nativeBackPressed(jsonRaw : String)
}
