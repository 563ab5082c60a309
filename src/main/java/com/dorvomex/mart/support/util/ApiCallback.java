/*
 * Wraps Retrofit's Callback so each API call ends in one success path or one failure path. For a
 * 2xx reply, onResponse first copies the meta code and message of a known envelope into the public
 * fields isSuccess200 and responseMessage, then calls onResponseSuccess, so subclasses read those
 * fields inside that callback. An HTTP 401 logs the session out and opens the login screen
 * instead. Other HTTP errors and transport failures go to onApiServiceFailed. The fields belong to
 * the instance, so a fresh instance per call keeps one reply's values from showing in the next.
 */
package com.dorvomex.mart.support.util;

import android.content.Intent;
import android.widget.Toast;

import com.dorvomex.mart.OttoMartApp;
import com.dorvomex.mart.R;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.ui.activity.login.LoginActivity;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;

import app.zenroro.com.codebase.base.response.BaseMetaResponse;
import app.zenroro.com.codebase.base.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {

    /**
     * Starts false, so a body of any other type, or one without meta, reads as not successful
     * unless an earlier reply set it.
     */
    public boolean isSuccess200 = false;
    public String responseMessage = "";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Any 2xx reaches onResponseSuccess, even when the meta code is not 200, so callers check
        // isSuccess200.
        if (response.isSuccessful()) {
            // Two envelope shapes are read, BaseResponseModel through getMeta and BaseResponse
            // through getBaseMeta; a meta code of 400 inside a 2xx gives isSuccess200 false.
            if (response.body() instanceof BaseResponseModel) {
                BaseResponseModel baseResponse = ((BaseResponseModel) response.body());
                // Without meta, isSuccess200 and responseMessage keep their earlier values.
                if (baseResponse.getMeta() != null) {
                    isSuccess200 = baseResponse.getMeta().getCode() == 200;
                    responseMessage = baseResponse.getMeta().getMessage();
                }
            } else if (response.body() instanceof BaseResponse && ((BaseResponse) response.body()).getBaseMeta() != null) {
                BaseMetaResponse meta = ((BaseResponse) response.body()).getBaseMeta();
                isSuccess200 = meta.getCode() == 200;
                responseMessage = meta.getMessage();
            }
            onResponseSuccess(response.body());
        } else if (response.code() == 401) {
            // Neither abstract callback runs for a 401; the caller's flow ends here.
            sessionExpired();
        } else if (response.body() == null) {
            // Retrofit's body() is null for every non-2xx reply, so every error code other than
            // 401 lands here, with the error body left unread.
            onApiServiceFailed(new Throwable("Body has empty"));
        }
    }

    /**
     * Covers network or conversion errors where no HTTP response exists.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onApiServiceFailed(t);
    }

    public abstract void onResponseSuccess(T body);

    public abstract void onApiServiceFailed(Throwable throwable);

    /**
     * Uses the application context for the toast and the activity start because the callback holds
     * no activity; logout runs first so the login screen opens on a cleared session.
     */
    private void sessionExpired() {
        SessionManager.logout();

        Toast.makeText(OttoMartApp.getContext(), R.string.error_msg_session_expired,
                Toast.LENGTH_SHORT).show();
        // NEW_TASK is required outside an activity context; with CLEAR_TASK it drops the back
        // stack.
        Intent loginIntent = new Intent(OttoMartApp.getContext(), LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        OttoMartApp.getContext().startActivity(loginIntent);
    }
}
