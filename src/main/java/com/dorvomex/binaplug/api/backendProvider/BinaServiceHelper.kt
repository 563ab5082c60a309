/*
 * Defines the four backend calls, taking only request bodies and no headers or client. An
 * implementation therefore has to supply the Retrofit service, the authorization header and the
 * device headers itself.
 */
package com.dorvomex.binaplug.api.backendProvider

import com.dorvomex.binaplug.api.model.request.BinaBindingRegistarRequest
import com.dorvomex.binaplug.api.model.request.BinaWebviewUrlRequest
import com.dorvomex.binaplug.api.model.response.BinaResponsebase
import com.dorvomex.binaplug.api.model.response.BinaWebviewurlResponse
import retrofit2.Call

interface BinaServiceHelper {
    fun getWebviewBindingUrl(req: BinaWebviewUrlRequest):Call<BinaWebviewurlResponse>
     fun postBindBina(req: BinaBindingRegistarRequest):Call<BinaResponsebase>
     fun postPaymentBina(req: BinaBindingRegistarRequest):Call<BinaResponsebase>
     /**
      * Takes no argument, because the payment URL endpoint needs only headers.
      */
     fun getWebviewPaymentUrl():Call<BinaWebviewurlResponse>
}
