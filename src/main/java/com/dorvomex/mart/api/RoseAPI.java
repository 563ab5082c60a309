/*
 * Sends merchant lookups to the rose-api-service over Retrofit through the shared RoseAPI
 * instance. Each request first sets that instance's base URL, then has BaseApi.setupApi build a
 * RoseApiServices client with a Chucker interceptor, so HTTP traffic can be inspected in the app,
 * and enqueues the call asynchronously.
 */
package com.dorvomex.mart.api;

import app.zenroro.com.codebase.IConfig;
import app.zenroro.com.codebase.base.BaseApi;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.dorvomex.mart.GLOBAL;
import com.dorvomex.mart.OttoMartApp;
import com.dorvomex.mart.model.APIModel.Request.pinjaman.FindDataMerchantRequestModel;

import retrofit2.Callback;

public class RoseAPI extends BaseApi implements GLOBAL {

    private static RoseApiServices initApiDomain() {
        RoseAPI.getInstance().setApiDomain("https://payments.example/rose-api-service/v0.0.1/");
        // The 180 sits where initApiDomain15s passes IConfig.TIMEOUT_SHORT_INSECOND, giving this
        // client the longer limit.
        return (RoseApiServices) RoseAPI.getInstance().setupApi(OttoMartApp.getAppComponent(), RoseApiServices.class, false, 180, false, null, new ChuckerInterceptor(OttoMartApp.getContext()));
    }

    private static RoseApiServices initApiDomain15s() {
        RoseAPI.getInstance().setApiDomain("https://payments.example/rose-api-service/v0.0.1/");
        return (RoseApiServices) RoseAPI.getInstance().setupApi(OttoMartApp.getAppComponent(), RoseApiServices.class, false, IConfig.TIMEOUT_SHORT_INSECOND, false, null, new ChuckerInterceptor(OttoMartApp.getContext()));
    }

    public static void getDataMerchant(FindDataMerchantRequestModel request, Callback responseCallback) {
        // The client is rebuilt on each call, and the response or failure is delivered only
        // through responseCallback.
        initApiDomain().getDataMerchant(request).enqueue(responseCallback);
    }
}
