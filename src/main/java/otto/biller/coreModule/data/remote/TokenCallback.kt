/*
 * Receives the token once a login attempt ends, whether or not it succeeded.
 */
package otto.biller.coreModule.data.remote

interface TokenCallback {
    fun onTokenReceived(token: String)
}
