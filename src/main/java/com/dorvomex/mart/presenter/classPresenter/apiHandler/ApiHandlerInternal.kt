/*
 * Sorts Retrofit responses into success, API-level failure or HTTP failure. Both failure paths
 * call this class's own onFailure and wrap the reason in custThrow.
 */
package com.dorvomex.mart.presenter.classPresenter.apiHandler

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiHandlerInternal : Callback<BaseResponse> , Apihandler {
    override fun implOnRetry(retries: Int, dao: BaseDao) {

    }

    override fun onFailed(code: Int, title: String, message: String) {

    }

    override fun onSuccess(resp: Response<BaseResponse>) {

    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {

    }

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {

        // Success needs both an HTTP 2xx and a meta code in 200..299. A null body or code fails
        // the range check.
        if (response.isSuccessful and (response.body()?.baseMeta?.code in 200..299)) {



        } else if (response.isSuccessful and !(response.body()?.baseMeta?.code in 200..299)) {

            // For example, HTTP 200 with meta code 401 lands here, using the meta message or a
            // default.
            onFailure(call, custThrow(response.body()?.baseMeta?.message ?: "error with no message found"))

        } else if (!response.isSuccessful) {

            // Any non-2xx HTTP status ends up here.
            onFailure(call, custThrow("API error occured"))

        }

    }

    class custThrow(msg : String) : Exception(msg)
}
