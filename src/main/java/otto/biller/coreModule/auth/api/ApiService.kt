package otto.biller.coreModule.auth.api

import com.google.gson.JsonObject
import otto.biller.coreModule.auth.model.request.LoginRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiService {
    /**
     * Trades the host's token for the biller's; the reply's data carries the new token.
     */
    @POST("v1/login")
    fun login(@Header("Authorization") token: String, @Body request: LoginRequest): Call<JsonObject>
}
