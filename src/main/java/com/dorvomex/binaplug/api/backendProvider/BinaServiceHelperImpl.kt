/*
 * Implements each backend call by building a fresh Retrofit service through BaseNetworkProvider
 * against the same base URL. It then calls the matching BinaService method. Both header maps are
 * built at call time: bearerHead reads the access token from a new InmoduleAppdataLoader, and
 * headerMap adds the device id and fixed language, content type, location and app id values.
 * Because nothing is cached, a token stored between two requests is used by the second one.
 */
package com.dorvomex.binaplug.api.backendProvider

import android.content.Context
import com.dorvomex.binaplug.api.backendProvider.inmoduleRepo.InmoduleAppdataLoader
import com.dorvomex.binaplug.api.model.request.BinaBindingRegistarRequest
import com.dorvomex.binaplug.api.model.request.BinaWebviewUrlRequest
import com.dorvomex.binaplug.api.model.response.BinaResponsebase
import com.dorvomex.binaplug.api.model.response.BinaWebviewurlResponse
import com.dorvomex.binaplug.api.utl.DeviceId
import retrofit2.Call

class BinaServiceHelperImpl(var mctx:Context):BinaServiceHelper {
    override fun getWebviewBindingUrl(req: BinaWebviewUrlRequest): Call<BinaWebviewurlResponse> {
       // The Call is only created here. No network traffic happens until the caller executes or
       // enqueues it.
       return BaseNetworkProvider().retrofitProvider(mctx,
           "https://apim-api.example/",
           BinaService::class.java).getWebviewUrl(bearerHead(), headerMap(mctx),req)
    }


    override fun postBindBina(req: BinaBindingRegistarRequest): Call<BinaResponsebase> {
        return BaseNetworkProvider().retrofitProvider(mctx,
            "https://apim-api.example/",
            BinaService::class.java).postBindBina(bearerHead(), headerMap(mctx),req)
    }

    override fun postPaymentBina(req: BinaBindingRegistarRequest): Call<BinaResponsebase> {
        return BaseNetworkProvider().retrofitProvider(mctx,
            "https://apim-api.example/",
            BinaService::class.java).postPaymentBina(bearerHead(), headerMap(mctx),req)
    }

    override fun getWebviewPaymentUrl(): Call<BinaWebviewurlResponse> {
        return BaseNetworkProvider().retrofitProvider(mctx,
            "https://apim-api.example/",
            BinaService::class.java)
            .getPaymentWebviewUrl(bearerHead(), headerMap(mctx))
    }

    private fun bearerHead():Map<String,String>{
        val cfg =InmoduleAppdataLoader()
        val hashMap: HashMap<String,String> = HashMap()
        // The value is the token after "Bearer " and a single space; a token abc gives "Bearer
        // abc".
        val bearer = """Bearer ${cfg.getAccessToken()}"""
        hashMap["Authorization"] = bearer
        return hashMap

    }

    private fun headerMap(mctx: Context):Map<String,String>{
        var deviceId = DeviceId.getDeviceID(mctx)
        val hashMap: HashMap<String,String> = HashMap()
        // If DeviceId returns null, !! throws NullPointerException, so the method fails before any
        // Call is created.
        hashMap["Device-Id"] = deviceId!!
        // Apart from Device-Id, every value in this map is a fixed string sent with every request.
        hashMap["Language-Id"] = "en"
        hashMap["ContentType"] = "application/json; charset=utf-8"
        hashMap["Lat"] = "0.0"
        hashMap["Long"] = "0.0"
        hashMap["App-Id"] = "1"
        return hashMap
    }
}
