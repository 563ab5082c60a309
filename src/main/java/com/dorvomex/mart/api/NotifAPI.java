/*
 * Sends inbox-creation requests to the QR pay backend with the same two header maps the loan
 * client uses: common device, language, location and app-id headers, plus a bearer token.
 * postInboxCreated builds a NotifServices client on the shared BaseApi instance and then queues
 * the call with the caller's Callback.
 */
package com.dorvomex.mart.api;

import android.content.Context;
import android.content.Intent;

import app.zenroro.com.codebase.IConfig;
import app.zenroro.com.codebase.base.BaseApi;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.dorvomex.mart.GLOBAL;
import com.dorvomex.mart.OttoMartApp;
import com.dorvomex.mart.Room.CartRoomDatabase;
import com.dorvomex.mart.Room.Location;
import com.dorvomex.mart.model.APIModel.Request.inbox.InboxCreatedRequest;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.support.util.AppId;
import com.dorvomex.mart.support.util.SystemUtil;
import com.dorvomex.mart.ui.activity.login.LoginActivity;
import com.dorvomex.mart.ui.activity.settings.LanguageIdConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;

public class NotifAPI extends BaseApi implements GLOBAL {
    /**
     * Redirects a TokenNaN session to LoginActivity before building headers, as LoanAPI does. It
     * also checks the location list for null, so a null from getAll falls back to Lat and Long
     * 0.0.
     */
    private static Map<String, String> initHeader(){
        if (SessionManager.getAccessToken() != null && SessionManager.isLoggedIn() && SessionManager.getAccessToken().equals("TokenNaN"))
        {
            SessionManager.logout();
            Intent i = new Intent(OttoMartApp.getContext(), LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            OttoMartApp.getContext().startActivity(i);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Device-Id", SystemUtil.getDeviceId(OttoMartApp.getContext()));
        map.put("Language-Id", new LanguageIdConverter().getLanguageId());
        List<Location> locations = new ArrayList<>();
        locations = CartRoomDatabase.Companion.getDatabase(OttoMartApp.getContext()).getLocationDao().getAll();
        String lat = "0.0";
        String lng = "0.0";
        if (locations != null && locations.size() > 0){
            lat = locations.get(0).getLattitude();
            lng= locations.get(0).getLongitude();
        }
        map.put("Lat",lat);
        map.put("Long",lng);
        map.put("App-Id", new AppId().getAppId());
        return map;
    }
    private static Map<String, String> initAccessTokenHeader(){
        HashMap<String, String > map = new HashMap<>();
        map.put("Authorization","Bearer "+ SessionManager.getAccessToken());
        return map;
    }
    /**
     * The ChuckerInterceptor uses the caller's Context, while the headers still use the
     * application context.
     */
    private static NotifServices initApiDomain(Context context){
        getInstance().setApiDomain("https://qr.payapp.example/pay/v0.2.0/");
        return (NotifServices) getInstance().setupApi(OttoMartApp.getAppComponent(), NotifServices.class,
                false, 180, false, null,new ChuckerInterceptor(context));
    }
    /**
     * Same domain, with IConfig.TIMEOUT_SHORT_INSECOND in place of 180.
     */
    private static NotifServices initApiDomain15s(){
        getInstance().setApiDomain("https://qr.payapp.example/pay/v0.2.0/");
        return (NotifServices) getInstance().setupApi(OttoMartApp.getAppComponent(), NotifServices.class,
                false, IConfig.TIMEOUT_SHORT_INSECOND, false, null,new ChuckerInterceptor(OttoMartApp.getContext()));
    }
    /**
     * Being synchronized on NotifAPI.class, concurrent callers set the domain and build the client
     * one at a time. enqueue returns at once, so the lock is not held during the network call.
     */
    public synchronized static void postInboxCreated(Context context,InboxCreatedRequest reqModel, Callback cb){
        initApiDomain(context).createInbox(initHeader(), initAccessTokenHeader(), reqModel).enqueue(cb);
    }
}
