/*
 * Sends an empty LoginRequest2 with the caller's token through ApiClient and routes the reply to a
 * TokenSaver carrying this service, the user, the token and the callback.
 */
package otto.biller.coreModule.data.remote

import android.content.Context
import otto.biller.coreModule.auth.api.ApiClient
import otto.biller.coreModule.data.model.request.LoginRequest2

class TokenService(context: Context) {
    private val api: ApiClient = ApiClient(context)


    fun fetchToken(token: String, user: String, callback: TokenCallback) {
        val request = LoginRequest2()
        api.sendRequest(token, request).enqueue(TokenSaver(this, user, token, callback))
    }
}
