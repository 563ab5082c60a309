/*
 * Fetches the loyalty-point balance: each call builds headers from the device id and session
 * token, points the shared BaseApi instance at the points host, builds the service and enqueues
 * the request with the caller's callback.
 */
package com.dorvomex.mart.api;

import android.content.Context;

import app.zenroro.com.codebase.base.BaseApi;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.dorvomex.mart.GLOBAL;
import com.dorvomex.mart.OttoMartApp;
import com.dorvomex.mart.model.APIModel.Response.ottopoint.OttopointOasisBalanceResponse;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.support.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Callback;

/**
 * Static entry points for the loyalty-point API, with the device and session headers.
 */
public class OttoPointAPI extends BaseApi implements GLOBAL {

    /**
     * Built anew on every call, so a token renewed in SessionManager reaches the next request;
     * unlike the merchant API's builder, Authorization is added even when no one is signed in.
     */
    private static Map<String, String> initHeader(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Device-Id", SystemUtil.getDeviceId(context));
        map.put("Authorization", "Bearer " + SessionManager.getAccessToken());
        return map;
    }

    /**
     * The domain is set on the shared instance just before setupApi, so the service targets the
     * points host whatever host was set last.
     */
    private static OttoPointApiServices initApiDomain(Context context) {
        getInstance().setApiDomain("https://api.points.example/ottopoint/v1/");
        return (OttoPointApiServices) getInstance().setupApi(OttoMartApp.getAppComponent(), OttoPointApiServices.class,
                false, 60, false, null, new ChuckerInterceptor(context));
    }

    public static void getOttopointCollection(Context context, Callback<OttopointOasisBalanceResponse> cb) {
        initApiDomain(context).collection(initHeader(context)).enqueue(cb);
    }
}
