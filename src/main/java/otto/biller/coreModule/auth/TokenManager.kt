/*
 * Builds a TokenService from the given context and passes each token request straight to it, along
 * with the caller's TokenCallback.
 */
package otto.biller.coreModule.auth

import android.content.Context
import otto.biller.coreModule.data.remote.TokenCallback
import otto.biller.coreModule.data.remote.TokenService

class TokenManager(private val context: Context) {
    private val tokenService = TokenService(context)

    fun requestToken(token: String, user: String, callback: TokenCallback ) {
        tokenService.fetchToken(token, user, callback)
    }

    companion object
}
