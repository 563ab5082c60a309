/*
 * Configures the biller web flow through chained setters that each return the same instance, then
 * Initialize opens WebviewBaseActivity. The callback and URL go into the static Databank, so they
 * are shared across the process instead of being kept per instance.
 */
package otto.biller.billerModule.initiator

import android.content.Context
import android.content.Intent
import otto.biller.billerModule.interactor.CallbackListener
import otto.biller.billerModule.interactor.Databank
import otto.biller.billerModule.view.WebviewBaseActivity

class BillerModule(
    var context: Context
) {

    private var user: String? = null

    private var isListener = false
    private var isReady = false
    private var hasHostAuth = false

    fun setCallback(listener: CallbackListener): BillerModule {
        Databank.listener = listener
        isListener = true
        return this
    }

    fun setUrl(url: String): BillerModule {
        Databank.url = url
        isReady = true
        return this
    }

    fun setHostAuth(user: String): BillerModule {
        this.user = user
        hasHostAuth = true
        return this
    }

    /**
     * Call setUrl first: an unset Databank.url is concatenated as the text null ahead of the fixed
     * token query parameter, and that same token is stored in Databank.token.
     */
    fun Initialize() {
        val intent = Intent(context, WebviewBaseActivity::class.java)
        intent.putExtra("targeturl", Databank.url + "?token=1234")
        Databank.token = "1234"
        context.startActivity(intent)
    }
}
