/*
 * Builds the login request. Each call creates a new OkHttp and Retrofit client and returns a Call
 * that has not run yet; the caller must execute or enqueue it.
 */
package otto.biller.coreModule.auth.api

import android.content.Context
import android.content.pm.ApplicationInfo
import app.zenroro.com.codebase.base.BaseApi
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import otto.biller.coreModule.auth.model.request.LoginRequest
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient(private val context: Context) {
    fun sendRequest(token:String, requestModel: LoginRequest): Call<JsonObject> {
        // Konfigurasi Retrofit
        val clientBuilder = OkHttpClient.Builder()
        // Both read and connect timeouts are 180 seconds, so a slow login can keep the call
        // waiting up to three minutes per phase.
        clientBuilder.readTimeout(180, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(180, TimeUnit.SECONDS)
        // Request and response bodies are logged only when the app is built with the debuggable
        // flag; otherwise logging is set to NONE.
        val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        clientBuilder.addInterceptor(HttpLoggingInterceptor().setLevel(
            if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
        val retrofit = Retrofit.Builder()
            .baseUrl(BaseApi.backendDomain("https://api.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
        val myApi = retrofit.create(ApiService::class.java)

        return myApi.login(token, requestModel)
    }

    companion object
}
