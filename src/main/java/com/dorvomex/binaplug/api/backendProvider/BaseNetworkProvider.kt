/*
 * Builds a Retrofit implementation of the backend service interface, and builds it anew on each
 * call. retrofitProvider turns on header and body logging only when the app is debuggable, and
 * both loggers redact the Authorization header. Requests pass through Chucker first, then the
 * header logger, then the body logger. Connect and read timeouts are 60 seconds. Retrofit gets its
 * base URL from BaseApi.backendDomain and parses JSON with Gson.
 */
package com.dorvomex.binaplug.api.backendProvider

import android.content.Context
import android.content.pm.ApplicationInfo
import app.zenroro.com.codebase.base.BaseApi
import com.chuckerteam.chucker.api.ChuckerInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BaseNetworkProvider {
    fun retrofitProvider(mctx:Context, baseUrl:String, service:Class<BinaService>):BinaService{
        // FLAG_DEBUGGABLE is a single bit within flags, so masking with it and comparing to zero
        // tests only that bit.
        val debuggable = (mctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val headerLogger = HttpLoggingInterceptor()
        headerLogger.level = if (debuggable) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
        val bodyLogger = HttpLoggingInterceptor()
        bodyLogger.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // keep the bearer token out of the log output
        headerLogger.redactHeader("Authorization")
        bodyLogger.redactHeader("Authorization")
        // A new client is built on every call, so separate calls share no OkHttp connection pool
        // or cache.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(ChuckerInterceptor(mctx))
            .addInterceptor(headerLogger)
            .addInterceptor(bodyLogger)
            .build()


        val retrofit= Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client( client)
            .baseUrl(BaseApi.backendDomain(baseUrl))
            .build()
        return retrofit.create(service)
    }

     private fun okHttpClient(mctx:Context){
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
    }
}
