/*
 * Sends the e-Samsat inquiry reply to one of two outcomes: onSuccess when the HTTP call succeeded
 * and the body's meta code is in 200..299, onFailed otherwise. Server rejections pass the body's
 * own title and message to onFailed. HTTP errors, a missing meta and network failures use fixed
 * messages. Subclasses override onSuccess, which does nothing here, and may override onFailed,
 * which shows an ErrorDialog.
 */
package com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry

import androidx.appcompat.app.AppCompatActivity

import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobEsamsatInquiryResponse
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class PpobCallbackHandler(val ctx: AppCompatActivity) : Callback<PpobEsamsatInquiryResponse> {
    override fun onResponse(call: Call<PpobEsamsatInquiryResponse?>,
                            response: Response<PpobEsamsatInquiryResponse?>) {

        // A null body or meta goes to the generic server message, so the later !! calls run only
        // when meta is present.
        if (response.isSuccessful && response.body()?.meta != null) {
            if (response.body()!!.meta.code in 200..299) {
                onSuccess(response)
            } else {
                onFailed(ctx, response.body()!!.meta.title,
                        response.body()!!.meta.message)
            }
        } else {
            onFailed(ctx, "Terjadi kesalahan pada server",
                    "Terjadi kesalahan pada server, Cobalah beberapa saat lagi")
        }
    }

    override fun onFailure(call: Call<PpobEsamsatInquiryResponse?>, t: Throwable) {
        onFailed(ctx, "Tidak dapat terhubung dengan server",
                "Tidak dapat terhubung dengan server, Cobalah beberapa saat lagi")
    }

    open fun onFailed(ctx: AppCompatActivity, title: String, body: String) {
        ErrorDialog(ctx, ctx, false, false,
                title,
                body)
    }

    open fun onSuccess(response: Response<PpobEsamsatInquiryResponse?>) {

    }

}
