/*
 * Runs one Retrofit call and turns its outcome into an OttoPointCallback result. A successful HTTP
 * response is judged again by the meta code in its BaseResponse body, and only data under an
 * accepted code reaches onSuccess. Everything else becomes an Error holding a code string and a
 * message. This includes HTTP errors, transport failures and exceptions thrown while building the
 * call.
 */
package com.dorvomex.ottosdk.api.ottopoint

import com.dorvomex.ottosdk.model.APIModel.ottopoint.base.BaseResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error
import java.net.SocketException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun <T> safeApiCall(
    callback: OttoPointCallback<T>,
    service: () -> Call<BaseResponse<T>>
) {
    try {
        // Invoking the lambda builds the Call. The try covers only this and enqueue, because
        // onResponse and onFailure run later, outside it.
        service.invoke()
            .enqueue(object : Callback<BaseResponse<T>> {
                override fun onResponse(
                    call: Call<BaseResponse<T>>,
                    response: Response<BaseResponse<T>>
                ) {
                    if (response.isSuccessful) {
                        // Both "00" and "200" are treated as a successful meta code
                        if (response.body()?.meta?.code == 0 || response.body()?.meta?.code == 200) {
                            if (response.body()?.data != null) {
                                // Example: meta code 200 with data present hands that data to
                                // onSuccess. Meta code 0 without data goes to the branch below as
                                // Error("0", message).
                                callback.onSuccess(response.body()?.data!!)
                            } else {
                                // A success without data has nothing to hand on; its meta code
                                // and message become the error.
                                callback.onError(
                                    Error(
                                        response.body()!!.meta.code.toString(),
                                        response.body()!!.meta.message.toString()
                                    )
                                )
                            }
                        } else {
                            // The meta code and message become the error, both converted with
                            // toString. Without a body or meta, the HTTP status and reason phrase
                            // do.
                            response.body()?.meta?.let {
                                callback.onError(
                                    Error(
                                        it.code.toString(),
                                        it.message.toString()
                                    )
                                )
                            } ?: callback.onError(Error(response.code().toString(), response.message()))
                        }
                    } else {
                        // An HTTP failure skips the body entirely. A 404, for example, becomes
                        // Error("404", reason phrase).
                        callback.onError(
                            Error(
                                response.code().toString(),
                                response.message()
                            )
                        )
                    }
                }

                override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
                    // Failures before any response is read, such as network errors, get the fixed
                    // code "504". A null message becomes the text "null" through toString.
                    callback.onError(Error("504", t.message.toString()))
                }
            })
    } catch (exception: SocketException) {
        // Exceptions thrown while creating or enqueuing the call end in the same "504" error, so
        // the caller still gets a callback.
        callback.onError(Error("504", exception.message.toString()))
    } catch (exception: Exception) {
        callback.onError(Error("504", exception.message.toString()))
    }
}
