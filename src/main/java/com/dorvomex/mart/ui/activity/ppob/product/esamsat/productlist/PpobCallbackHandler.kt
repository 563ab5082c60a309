/*
 * Turns a Retrofit reply for the e-Samsat product list into one of two outcomes. A parsed body
 * whose meta code lies in 200..299 goes to onSuccess; anything else goes to onFailed with a title
 * and message. Subclasses override onSuccess to use the data and may override onFailed, which by
 * default opens an ErrorDialog on ctx.
 */
package com.dorvomex.mart.ui.activity.ppob.product.esamsat.productlist

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobEsamsatProductlistResponse
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class PpobCallbackHandler(val ctx: AppCompatActivity) : Callback<PpobEsamsatProductlistResponse> {

    open fun onSuccess(response: Response<PpobEsamsatProductlistResponse>) {

    }

    var errcount = 0
    override fun onResponse(
        call: Call<PpobEsamsatProductlistResponse>,
        response: Response<PpobEsamsatProductlistResponse>
    ) {
        Log.wtf("PpobCallbackHandler", "code:" + response.body()?.meta?.code)

        // An HTTP error status or a body without meta both fall to the generic server-error text.
        // An HTTP 200 whose meta.code is 404 instead shows the server's own meta title and
        // message.
        if (response.isSuccessful && response.body()?.meta != null) {

            if (response.body()!!.meta.code in 200..299) {
                onSuccess(response)

            } else {
                onFailed(
                    ctx, response.body()!!.meta.title,
                    response.body()!!.meta.message
                )

            }
        } else {
            onFailed(
                ctx, "Terjadi kesalahan pada server",
                "Terjadi kesalahan pada server, Cobalah beberapa saat lagi"
            )

        }
    }

    /**
     * Network and conversion failures also route through onFailed, so an override there sees every
     * failure path.
     */
    override fun onFailure(call: Call<PpobEsamsatProductlistResponse>, t: Throwable) {
        onFailed(
            ctx, "Tidak dapat terhubung dengan server",
            "Tidak dapat terhubung dengan server, Cobalah beberapa saat lagi"
        )
    }

    open fun onFailed(ctx: AppCompatActivity, title: String, body: String) {
        ErrorDialog(ctx, ctx, false, false, title, body)

    }
}
