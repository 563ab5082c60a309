/*
 * Adds an extension that enqueues a call and counts its failures in one counter at file level.
 */
package com.dorvomex.mart.presenter.classPresenter.apiHandler

import app.zenroro.com.codebase.base.response.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun Call<Any>.customHandler(): Call<Any> {
    clone()
    enqueue(object : Callback<Any> {

        override fun onFailure(call: Call<Any>, t: Throwable) {

            // Every call that uses this extension adds to the same counter.
            counter++

        }

        override fun onResponse(call: Call<Any>, response: Response<Any>) {

            val resp = response.body() as? BaseResponse

            resp?.baseMeta?.apply {

                val errorCode = code

            }

        }

    })

    // The call returned here is already enqueued, so Retrofit will not run it again.
    return this
}

var counter = 0
