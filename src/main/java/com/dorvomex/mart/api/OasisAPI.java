package com.dorvomex.mart.api;

import android.content.Context;

import app.zenroro.com.codebase.base.BaseApi;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.dorvomex.mart.OttoMartApp;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCheckSupplierRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRegisterSupplierRequest;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.support.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Callback;

/**
 * Static entry points for the wholesale (grosir) API, built like OttofinAPI: the device and
 * session headers go with every call.
 */
public class OasisAPI extends BaseApi {
    private static Map<String, String> initHeader() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Device-Id", SystemUtil.getDeviceId(OttoMartApp.getContext()));
        map.put("Authorization", "Bearer " + SessionManager.getAccessToken());
        return map;
    }

    private static OasisApiServices initApiDomain(Context context) {
        getInstance().setApiDomain("https://api.grosir.example/oasis/v1/");
        return (OasisApiServices) getInstance().setupApi(OttoMartApp.getAppComponent(), OasisApiServices.class,
                false, 180, false, null, new ChuckerInterceptor(context));
    }

    public static void opGrosirCheckSupplier(Context context, GrosirCheckSupplierRequest request, Callback cb) {
        initApiDomain(context).checkSupplier(initHeader(), request).enqueue(cb);
    }

    public static void opGrosirCheckSupplierMitra(Context context, GrosirCheckSupplierRequest request, Callback cb) {
        initApiDomain(context).checkSupplierMitra(initHeader(), request).enqueue(cb);
    }

    public static void opGrosirRegisterSupplier(Context context, GrosirRegisterSupplierRequest request, Callback cb) {
        initApiDomain(context).registerSupplier(initHeader(), request).enqueue(cb);
    }

    public static void opGrosirRegisterSupplierMitra(Context context, GrosirRegisterSupplierRequest request, Callback cb) {
        initApiDomain(context).registerSupplierMitra(initHeader(), request).enqueue(cb);
    }
}
