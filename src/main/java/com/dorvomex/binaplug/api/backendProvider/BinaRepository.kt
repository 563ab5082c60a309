/*
 * Gives callers the binding and payment backend calls by forwarding each one to a
 * BinaServiceHelperImpl built from the stored context. Each returned Call has not run yet, so the
 * caller chooses between execute and enqueue and handles the result.
 */
package com.dorvomex.binaplug.api.backendProvider

import android.content.Context
import com.dorvomex.binaplug.api.model.request.BinaBindingRegistarRequest
import com.dorvomex.binaplug.api.model.request.BinaWebviewUrlRequest
import com.dorvomex.binaplug.api.model.response.BinaResponsebase
import com.dorvomex.binaplug.api.model.response.BinaWebviewurlResponse
import retrofit2.Call

class BinaRepository(var mctx:Context) {
    /**
     * The helper is created once per repository, and every forwarded call goes through it.
     */
    val halp: BinaServiceHelper = BinaServiceHelperImpl(mctx)

    fun getBindingWebUrl(req:BinaWebviewUrlRequest): Call<BinaWebviewurlResponse> {
       return halp.getWebviewBindingUrl(req)
    }

    fun postBindingResult(req:BinaBindingRegistarRequest): Call<BinaResponsebase> {
        return halp.postBindBina(req)
    }

    fun getPaymentWebUrl(): Call<BinaWebviewurlResponse> {
        return halp.getWebviewPaymentUrl()
    }
}
