/*
 * The screen side of login, which receives the token to continue with.
 */
package otto.biller.coreModule.view

interface LoginView {
    fun onLoaded(token: String)
}
