package com.dorvomex.mart.presenter.sessionManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvomex.mart.OttoMartApp;
import com.dorvomex.mart.model.APIModel.Misc.MerchantTheme;
import com.dorvomex.mart.model.APIModel.Misc.AuthDataModel;
import com.google.gson.Gson;

/**
 * The signed-in merchant's session, kept in shared preferences under the SESSION_CONFIG keys.
 */
public class SessionManager implements SESSION_CONFIG {
    private static final String PREF_NAME = "ottomart_session";
    private static final String KEY_PREF_LOGIN = "pref_login";
    private static final String KEY_PHONE = "pref_phone";
    private static final String KEY_LANGUAGE = "pref_language";
    private static final String KEY_FIREBASE_TOKEN = "pref_firebase_token";
    private static final String KEY_MERCHANT_THEME = "pref_merchant_theme";

    private static SharedPreferences pref() {
        return OttoMartApp.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keeps a successful login: its token and merchant data; the session counts as logged in.
     */
    public static void login(AuthDataModel data) {
        pref().edit()
                .putBoolean(KEY_IS_LOGIN_KEY, true)
                .putString(KEY_ACCESS_TOKEN, data.getAccess_token())
                .putString(KEY_PREF_LOGIN, new Gson().toJson(data))
                .putString(KEY_PHONE, data.getPhone())
                .putString(KEY_NAME, data.getName())
                .putString(KEY_MERCHID, data.getMid())
                .apply();
    }

    public static boolean isLoggedIn() {
        return pref().getBoolean(KEY_IS_LOGIN_KEY, false);
    }

    public static String getAccessToken() {
        return pref().getString(KEY_ACCESS_TOKEN, null);
    }

    public static AuthDataModel getPrefLogin() {
        String json = pref().getString(KEY_PREF_LOGIN, null);
        return json == null ? new AuthDataModel() : new Gson().fromJson(json, AuthDataModel.class);
    }

    public static MerchantTheme getMerchantTheme() {
        String json = pref().getString(KEY_MERCHANT_THEME, null);
        return json == null ? null : new Gson().fromJson(json, MerchantTheme.class);
    }

    public static void setMerchantTheme(MerchantTheme theme) {
        pref().edit().putString(KEY_MERCHANT_THEME, new Gson().toJson(theme)).apply();
    }

    public static String getPhone() {
        return pref().getString(KEY_PHONE, "");
    }

    public static String getMID() {
        return pref().getString(KEY_MERCHID, "");
    }

    public static String getLanguageCode() {
        return pref().getString(KEY_LANGUAGE, "in");
    }

    public static String getFirebaseToken() {
        return pref().getString(KEY_FIREBASE_TOKEN, "");
    }

    /**
     * Ends the session: every value kept here is cleared.
     */
    public static void logout() {
        pref().edit().clear().apply();
    }
}
