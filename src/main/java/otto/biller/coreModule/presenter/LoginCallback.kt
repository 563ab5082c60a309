/*
 * Forwards each received token unchanged to whatever view the presenter currently returns, through
 * onLoaded.
 */
package otto.biller.coreModule.presenter

import otto.biller.coreModule.data.remote.TokenCallback

class LoginCallback(private val presenter: LoginPresenter) : TokenCallback {
    override fun onTokenReceived(token: String) {
        presenter.getView().onLoaded(token)
    }
}
