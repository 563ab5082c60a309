/*
 * Starts a login: load hands the token and user to TokenManager with a LoginCallback built on this
 * presenter, whose getView exposes the LoginView.
 */
package otto.biller.coreModule.presenter

import android.content.Context
import otto.biller.coreModule.auth.TokenManager
import otto.biller.coreModule.view.LoginView

class LoginPresenter(private val view: LoginView, context: Context) {
    private val store = TokenManager(context)

    fun getView(): LoginView {
        return view
    }

    fun load(
        token: String,
        user: String
    ) {
        store.requestToken(token, user, LoginCallback(this))
    }
}
