/*
 * Base Retrofit callback that turns every outcome into success or failure hooks for subclasses to
 * override, all of which do nothing by default. onResponse casts the body to BaseResponseModel and
 * splits meta.code into a three-digit primary code and a secondary remainder. processResponses
 * then routes the result: 2xx calls both onSuccess overloads, 400 reports the server title and
 * message, 498 ends the session, and anything else reports an unknown error. Each failure reaches
 * onFailure(msg, call) as a "primary|secondary|text" string.
 */
package com.dorvomex.mart.api

import android.content.Intent
import android.widget.Toast

import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.ui.activity.login.LoginActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class CallbackOverride<T> : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            // A null or non-BaseResponseModel body, or a code the sub-code can't be read from,
            // reaches the failure hook as "0|0|<message>", as processResponses reports its own.
            val codes = try {
                val model: BaseResponseModel = response.body() as BaseResponseModel
                Pair(getMainCode(model), getSubCode(model))
            } catch (e: Exception) {
                onFailure(call, Throwable("0|0|" + e.message))
                return
            }
            processResponses(call, response, codes.first, codes.second)
        } else {
            // A non-2xx HTTP status is reported with that status as the primary code.
            onFailure(call, Throwable("${response.code()}|null|unknown Error"))
        }
    }

    /**
     * A Throwable with a null message is dropped, so the subclass failure hook never runs for it.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t.message != null) {
            onFailure(t.message!!, call)
        }
    }

    private fun processResponses(call: Call<T>, response: Response<T>, primary: kotlin.Int, secondary: kotlin.String?) {
        var okResponse = false
        if (primary in 200..299) {
            okResponse = true
        }

        try {
            when {
                okResponse -> {

                    onPrivateSuccess(response, primary, secondary)
                }
                // The body is cast again here, and title and message are joined with "><" so a
                // receiver can split them apart.
                primary == 400 -> {
                    onFailure(
                        call, Throwable(
                            "$primary|$secondary|" + (response.body() as BaseResponseModel).meta.title
                                .toString() + "><" + (response.body() as BaseResponseModel).meta.message.toString()
                       ))
                }
                // Code 498 skips the failure hook entirely and logs the user out instead.
                primary == 498 -> {
                    sessionExpired()
                }
                else -> {
                    onFailure(call, Throwable("$primary|$secondary|unknown Error"))
                }
            }
        } catch (e: Exception) {
            onFailure(call, Throwable("0|0|" + e.message))
        }

    }

    /**
     * Codes longer than three digits keep only their first three, so 4001234 gives 400. Codes such
     * as 200 pass through unchanged.
     */
    private fun getMainCode(model: BaseResponseModel): Int {
        return if (model.meta.code.toString().length > 3) {
            model.meta.code.toString().substring(0, 3).toInt()
        } else {
            model.meta.code
        }
    }

    private fun getSubCode(model: BaseResponseModel): String? {
        return if (model.meta.code.toString().length > 3) {
            // Everything after the primary code, so 4001234 gives "1234" and 4001 gives "1".
            model.meta.code.toString().substring(3)
        } else {
            null
        }
    }

    /**
     * The plain overload runs first, then the overload that receives the codes.
     */
    private fun onPrivateSuccess(response: Response<T>, primary: Int, secondary: String?) {
        onSuccess(response)
        onSuccess(response, primary, secondary)
    }

    open fun onSuccess(response: Response<T>) {

    }

    open fun onSuccess(response: Response<T>, primary: Int, secondary: String?) {

    }

    open fun onFailure(msg: String, call: Call<T>) {

    }

    /**
     * The session is cleared before the login screen opens. The activity is started from the
     * application context, which is why NEW_TASK is set, and CLEAR_TASK drops the current back
     * stack.
     */
    private fun sessionExpired() {
        SessionManager.logout()
        Toast.makeText(OttoMartApp.getContext(), "Maaf sesi aplikasi kamu telah habis - mohon login ulang", Toast.LENGTH_SHORT).show()
        val intent = Intent(OttoMartApp.getContext(), LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP;
        OttoMartApp.getContext().startActivity(intent);
    }

}
