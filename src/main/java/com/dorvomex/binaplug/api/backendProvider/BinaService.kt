/*
 * Declares the Retrofit endpoints, with paths relative to the base URL set in BaseNetworkProvider.
 * Every method takes two header maps, and Retrofit adds both to the request headers. The three
 * POST methods send their request object as a JSON body through the Gson converter.
 */
package com.dorvomex.binaplug.api.backendProvider

import com.dorvomex.binaplug.api.model.request.BinaBindingRegistarRequest
import com.dorvomex.binaplug.api.model.request.BinaWebviewUrlRequest
import com.dorvomex.binaplug.api.model.response.BinaResponsebase
import com.dorvomex.binaplug.api.model.response.BinaWebviewurlResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface BinaService {
    /**
     * The request object is sent as the body, and the response is parsed as a
     * BinaWebviewurlResponse.
     */
    @POST("cbs/apkdriver/v1/account-bind")
   fun getWebviewUrl(
        @HeaderMap authHeader: Map<String, String>,
        @HeaderMap deviceHeaders: Map<String, String>,
        @Body req: BinaWebviewUrlRequest
    ): Call<BinaWebviewurlResponse>

    @POST("cbs/apkdriver/v1/callback/account-bind")
   fun postBindBina(
        @HeaderMap authHeader: Map<String, String>,
        @HeaderMap deviceHeaders: Map<String, String>,
        @Body req: BinaBindingRegistarRequest
    ): Call<BinaResponsebase>

    /**
     * Sends the same request type as postBindBina, but to the payment callback path.
     */
    @POST("cbs/apkdriver/v1/callback/payment")
   fun postPaymentBina(
        @HeaderMap authHeader: Map<String, String>,
        @HeaderMap deviceHeaders: Map<String, String>,
        @Body req: BinaBindingRegistarRequest
    ): Call<BinaResponsebase>

    /**
     * This is the only GET endpoint and it has no body, so only the two header maps go with the
     * request.
     */
    @GET("payment-svc/v1/payment")
   fun getPaymentWebviewUrl(
        @HeaderMap authHeader: Map<String, String>,
        @HeaderMap deviceHeaders: Map<String, String>
    ): Call<BinaWebviewurlResponse>
}
