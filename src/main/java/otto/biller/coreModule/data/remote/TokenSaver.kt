package otto.biller.coreModule.data.remote

import com.google.gson.JsonObject
import otto.biller.billerModule.interactor.Databank
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the token of a successful login as the biller's token and hands it on; a refused or failed
 * login keeps nothing and hands on the token already held, so the screen waiting for it goes on.
 */
class TokenSaver(
    service: TokenService,
    user: String,
    private val token: String,
    private val callback: TokenCallback
) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val newToken = response.body()?.getAsJsonObject("data")?.get("token")?.asString
            ?: return callback.onTokenReceived(token)
        Databank.token = newToken
        callback.onTokenReceived(newToken)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        callback.onTokenReceived(token)
    }
}
