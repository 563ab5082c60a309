/*
 * Static accessors over one private SharedPreferences file. login() writes the token, the login
 * JSON and the merchant fields in one edit; later getters read them back. Most string getters
 * return "" when a key is unset, but the access token returns null and the language returns "in".
 * Objects are stored as Gson JSON and rebuilt on each read. Per-item flags use a key prefix plus
 * an id, and the point balance is stored as raw long bits. Writes use apply(), so they are visible
 * in memory at once and reach disk in the background. logout() empties the file. The two
 * selected-source getters read through CacheUtil instead.
 */
package com.dorvomex.mart.presenter.sessionManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvomex.mart.OttoMartApp;
import com.dorvomex.mart.model.APIModel.Misc.MerchantTheme;
import com.dorvomex.mart.model.APIModel.Misc.AuthDataModel;
import com.dorvomex.mart.model.APIModel.Response.grosir.DirectDebitResponse;
import com.google.gson.Gson;
import com.dorvomex.mart.model.APIModel.Misc.ProfileResponseData;
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalance;
import app.zenroro.com.codebase.support.util.CacheUtil;

/**
 * The signed-in merchant's session, kept in shared preferences under the SESSION_CONFIG keys.
 */
public class SessionManager implements SESSION_CONFIG {
    /**
     * Both pref() overloads open the file by this one name, so any value written through either is
     * read by the other, and clear() in logout() removes them all.
     */
    private static final String PREF_NAME = "ottomart_session";
    private static final String KEY_PREF_LOGIN = "pref_login";
    private static final String KEY_PHONE = "pref_phone";
    private static final String KEY_LANGUAGE = "pref_language";
    private static final String KEY_FIREBASE_TOKEN = "pref_firebase_token";
    private static final String KEY_MERCHANT_THEME = "pref_merchant_theme";
    private static final String KEY_MPAN = "pref_mpan";
    private static final String KEY_NMID = "pref_nmid";
    private static final String KEY_TID = "pref_tid";
    private static final String KEY_MAIL_ADDRESS = "pref_mail_address";
    /**
     * A prefix: the source code is appended, so code "A1" gives "pref_binding_status_A1". Each
     * source of funds gets its own boolean.
     */
    private static final String KEY_BINDING_STATUS = "pref_binding_status_";
    /**
     * Also a prefix, with the notification id appended. Each id gets its own hidden flag.
     */
    private static final String KEY_IN_APP_NOTIF_HIDE = "pref_in_app_notif_hide_";
    private static final String KEY_DIRECT_DEBIT_RESPONSE = "pref_direct_debit_response";
    private static final String KEY_BOARDING_APPROVE_KTP_MANDIRI = "pref_boarding_approve_ktp_mandiri";
    private static final String KEY_KTP_KUM = "pref_ktp_kum";
    private static final String KEY_SELFIE_KUM = "pref_selfie_kum";
    private static final String KEY_NPWP_KUM = "pref_npwp_kum";
    /**
     * OttoPointDao.getBalance writes the status and point keys of this group after each successful
     * balance response. The other KEY_OP_ keys are written only through their own setters.
     */
    private static final String KEY_OP_ACCOUNT_STATUS = "pref_op_account_status";
    private static final String KEY_OP_TOKEN = "pref_op_token";
    private static final String KEY_OP_BIRTHDATE = "pref_op_birthdate";
    private static final String KEY_OP_EMAIL = "pref_op_email";
    private static final String KEY_OP_FIRST_NAME = "pref_op_first_name";
    private static final String KEY_OP_LAST_NAME = "pref_op_last_name";
    private static final String KEY_OP_GENDER = "pref_op_gender";
    private static final String KEY_OP_SIGNATURE = "pref_op_signature";
    private static final String KEY_OP_TIMESTAMP_STATUS = "pref_op_timestamp_status";
    private static final String KEY_OP_CHANNEL_ID = "pref_op_channel_id";
    private static final String KEY_OP_EXPIRE_TIME = "pref_op_expire_time";
    private static final String KEY_OP_LOGIN_SIGNATURE = "pref_op_login_signature";
    private static final String KEY_OP_APPS_ID = "pref_op_apps_id";
    private static final String KEY_OP_INSTITUTION_ID = "pref_op_institution_id";
    private static final String KEY_OP_LOCATION = "pref_op_location";
    private static final String KEY_OP_POINT = "pref_op_point";

    /**
     * Uses the application context from OttoMartApp, so these static methods need no context from
     * the caller.
     */
    private static SharedPreferences pref() {
        return OttoMartApp.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The same preferences, reached through the caller's context when it has one.
     */
    private static SharedPreferences pref(Context context) {
        // A null context falls back to pref(). Otherwise the caller's application context is used,
        // and both paths reach the same named file.
        return context == null ? pref()
                : context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads as "", so callers of these getters can compare or concatenate without a
     * null check.
     */
    private static String getString(String key) {
        return pref().getString(key, "");
    }

    /**
     * apply() updates the in-memory map at once, so a getString right after, in the same process,
     * already sees the new value.
     */
    private static void putString(String key, String value) {
        pref().edit().putString(key, value).apply();
    }

    /**
     * Keeps a successful login: its token and merchant data; the session counts as logged in.
     */
    public static void login(AuthDataModel data) {
        // One editor and one apply() commit the flag, the token and the copies together. The whole
        // model is kept as JSON for getPrefLogin, while phone, name and MID are also stored under
        // their own keys for direct reads.
        pref().edit()
                .putBoolean(KEY_IS_LOGIN_KEY, true)
                .putString(KEY_ACCESS_TOKEN, data.getAccess_token())
                .putString(KEY_PREF_LOGIN, new Gson().toJson(data))
                .putString(KEY_PHONE, data.getPhone())
                .putString(KEY_NAME, data.getName())
                .putString(KEY_MERCHID, data.getMid())
                .apply();
    }

    /**
     * Reads false until login() runs, and again after logout() clears the file.
     */
    public static boolean isLoggedIn() {
        return pref().getBoolean(KEY_IS_LOGIN_KEY, false);
    }

    public static String getAccessToken() {
        // Defaults to null rather than "", so a missing session shows up as null. Callers must
        // handle that case.
        return pref().getString(KEY_ACCESS_TOKEN, null);
    }

    public static AuthDataModel getPrefLogin() {
        String json = pref().getString(KEY_PREF_LOGIN, null);
        // With no stored login this returns a fresh empty model rather than null, so
        // getDefaultAddress and getUserProfile can call its getters directly.
        return json == null ? new AuthDataModel() : new Gson().fromJson(json, AuthDataModel.class);
    }

    public static MerchantTheme getMerchantTheme() {
        String json = pref().getString(KEY_MERCHANT_THEME, null);
        // Same fallback as getPrefLogin: an empty theme object rather than null when nothing was
        // saved.
        return json == null ? new MerchantTheme() : new Gson().fromJson(json, MerchantTheme.class);
    }

    public static void setMerchantTheme(MerchantTheme theme) {
        // The whole theme is serialised by Gson and later rebuilt by getMerchantTheme. Each call
        // replaces the earlier theme.
        pref().edit().putString(KEY_MERCHANT_THEME, new Gson().toJson(theme)).apply();
    }

    public static String getPhone() {
        // Reads the copy that login() stored under KEY_PHONE, not the one inside the login JSON.
        return pref().getString(KEY_PHONE, "");
    }

    public static String getMID() {
        return pref().getString(KEY_MERCHID, "");
    }

    public static String getLanguageCode() {
        // Returns "in" when the key was never written. No method in this class writes
        // KEY_LANGUAGE.
        return pref().getString(KEY_LANGUAGE, "in");
    }

    public static String getFirebaseToken() {
        // Returns "" when unset. No method in this class writes this key.
        return pref().getString(KEY_FIREBASE_TOKEN, "");
    }

    /**
     * The merchant's address: that of the login.
     */
    public static String getDefaultAddress() {
        String address = getPrefLogin().getAddress();
        // A login without an address, or no login at all, yields "" instead of null.
        return address == null ? "" : address;
    }

    public static String getMPAN() {
        // MPAN, NMID, TID and mail address are plain string pairs that default to "". login() does
        // not fill them, so they hold only what their setters stored.
        return getString(KEY_MPAN);
    }

    public static void setMPAN(String mpan) {
        putString(KEY_MPAN, mpan);
    }

    public static String getNMID() {
        return getString(KEY_NMID);
    }

    public static void setNMID(String nmid) {
        putString(KEY_NMID, nmid);
    }

    public static String getTID() {
        return getString(KEY_TID);
    }

    public static void setTID(String tid) {
        putString(KEY_TID, tid);
    }

    public static String getMailAddress() {
        return getString(KEY_MAIL_ADDRESS);
    }

    public static void setMailAddress(String mailAddress) {
        putString(KEY_MAIL_ADDRESS, mailAddress);
    }

    public static String getUserName() {
        // KEY_USERNAME is separate from the KEY_NAME that login() writes, so this returns only
        // what setUserName stored.
        return getString(KEY_USERNAME);
    }

    public static void setUserName(String userName) {
        putString(KEY_USERNAME, userName);
    }

    public static String getMerchantName() {
        // Reads KEY_STORENAME, which login() does not write. setMerchantName is its only writer
        // here.
        return getString(KEY_STORENAME);
    }

    public static void setMerchantName(String merchantName) {
        putString(KEY_STORENAME, merchantName);
    }

    /**
     * Whether the source of funds with that code is bound to this merchant.
     */
    /**
     * The merchant's profile as the login gave it.
     */
    public static ProfileResponseData getUserProfile() {
        // The profile is rebuilt from the stored login on every call and is not cached. Without a
        // login, its fields come from the empty model.
        AuthDataModel login = getPrefLogin();
        ProfileResponseData profile = new ProfileResponseData();
        profile.setName(login.getName());
        // merchant_name gets the same login name as name.
        profile.setMerchant_name(login.getName());
        profile.setMid(login.getMid());
        return profile;
    }

    /**
     * The source of funds the user picked in the list of sources, or null.
     */
    public static SofBalance getSelectedSof(Context context) {
        // The picked source and the picked payment method use two separate cache keys, so one
        // choice never overwrites the other.
        return cachedSof("pref_selected_sof", context);
    }

    /**
     * The payment method the user picked for a checkout, or null.
     */
    public static SofBalance getSelectedPaymentMethod(Context context) {
        return cachedSof("pref_selected_payment_method", context);
    }

    private static SofBalance cachedSof(String key, Context context) {
        String json = CacheUtil.getPreferenceString(key, context);
        // An empty cached string means nothing was picked and yields null. Otherwise the JSON is
        // rebuilt as a SofBalance.
        return json.isEmpty() ? null : new Gson().fromJson(json, SofBalance.class);
    }

    public static boolean getBindingStatus(Context context, String sofCode) {
        // Reads false for any code that was never updated.
        return pref(context).getBoolean(KEY_BINDING_STATUS + sofCode, false);
    }

    public static void updateBindingStatus(Context context, String sofCode, boolean isBound) {
        // Writes only this code's entry and leaves other sources' flags unchanged.
        pref(context).edit().putBoolean(KEY_BINDING_STATUS + sofCode, isBound).apply();
    }

    /**
     * Whether the user closed the in-app notification with that id.
     */
    public static boolean getInAppNotifHideStatus(Context context, String inAppId) {
        // Reads false for an id never updated, so a new notification starts out shown.
        return pref(context).getBoolean(KEY_IN_APP_NOTIF_HIDE + inAppId, false);
    }

    public static void updateInAppNotifHideStatus(Context context, String inAppId, boolean isHidden) {
        pref(context).edit().putBoolean(KEY_IN_APP_NOTIF_HIDE + inAppId, isHidden).apply();
    }

    /**
     * The last direct-debit payment started; an empty one when there is none.
     */
    public static DirectDebitResponse getDirectDebitResponse(Context context) {
        // With nothing saved, this returns an empty response object, never null.
        String json = pref(context).getString(KEY_DIRECT_DEBIT_RESPONSE, null);
        return json == null ? new DirectDebitResponse() : new Gson().fromJson(json, DirectDebitResponse.class);
    }

    public static void setDirectDebitResponse(Context context, DirectDebitResponse response) {
        // Replaces the previously saved response, so only the latest one is kept.
        pref(context).edit().putString(KEY_DIRECT_DEBIT_RESPONSE, new Gson().toJson(response)).apply();
    }

    public static boolean isBoardingApproveKTPMandiri() {
        // Reads false until setBoardingApproveKTPMandiri(true) is called.
        return pref().getBoolean(KEY_BOARDING_APPROVE_KTP_MANDIRI, false);
    }

    public static void setBoardingApproveKTPMandiri(boolean approved) {
        pref().edit().putBoolean(KEY_BOARDING_APPROVE_KTP_MANDIRI, approved).apply();
    }

    /**
     * The photos of a loan (KUM) application in progress: KTP, selfie and NPWP.
     */
    public static String getKTPKUM() {
        // Each photo is a plain string under its own key and reads as "" when unset.
        return getString(KEY_KTP_KUM);
    }

    public static void setKTPKUM(String ktp) {
        putString(KEY_KTP_KUM, ktp);
    }

    public static String getSELFIEKUM() {
        return getString(KEY_SELFIE_KUM);
    }

    public static void setSELFIEKUM(String selfie) {
        putString(KEY_SELFIE_KUM, selfie);
    }

    public static String getNPWPKUM() {
        return getString(KEY_NPWP_KUM);
    }

    public static void setNPWPKUM(String npwp) {
        putString(KEY_NPWP_KUM, npwp);
    }

    public static void clearImageKUM() {
        // Removes exactly these three keys in one edit and leaves the rest of the session in
        // place.
        pref().edit().remove(KEY_KTP_KUM).remove(KEY_SELFIE_KUM).remove(KEY_NPWP_KUM).apply();
    }

    /**
     * The OttoPoint account as its collection call returns it; "" until then.
     */
    public static String getAccountStatusOttopoint() {
        return getString(KEY_OP_ACCOUNT_STATUS);
    }

    public static void setAccountStatusOttopoint(String accountStatus) {
        // OttoPointDao.getBalance passes the status from each successful response. That same
        // status also decides the 200, 201 or 400 code it reports.
        putString(KEY_OP_ACCOUNT_STATUS, accountStatus);
    }

    public static String getTokenOttopoint() {
        // The token, profile, signature and id fields below are independent string pairs that
        // default to "". Nothing in this class links them or checks them against each other.
        return getString(KEY_OP_TOKEN);
    }

    public static void setTokenOttopoint(String token) {
        putString(KEY_OP_TOKEN, token);
    }

    public static String getBirthdateOttopoint() {
        return getString(KEY_OP_BIRTHDATE);
    }

    public static void setBirthdateOttopoint(String birthdate) {
        putString(KEY_OP_BIRTHDATE, birthdate);
    }

    public static String getEmailOttopoint() {
        return getString(KEY_OP_EMAIL);
    }

    public static void setEmailOttopoint(String email) {
        putString(KEY_OP_EMAIL, email);
    }

    public static String getFirstNameOttopoint() {
        return getString(KEY_OP_FIRST_NAME);
    }

    public static void setFirstNameOttopoint(String firstName) {
        putString(KEY_OP_FIRST_NAME, firstName);
    }

    public static String getLastNameOttopoint() {
        return getString(KEY_OP_LAST_NAME);
    }

    public static void setLastNameOttopoint(String lastName) {
        putString(KEY_OP_LAST_NAME, lastName);
    }

    public static String getGenderOttopoint() {
        return getString(KEY_OP_GENDER);
    }

    public static void setGenderOttopoint(String gender) {
        putString(KEY_OP_GENDER, gender);
    }

    public static String getSignatureOttopoint() {
        return getString(KEY_OP_SIGNATURE);
    }

    public static void setSignatureOttopoint(String signature) {
        putString(KEY_OP_SIGNATURE, signature);
    }

    public static String getTimestampStatusOttopoint() {
        return getString(KEY_OP_TIMESTAMP_STATUS);
    }

    public static void setTimestampStatusOttopoint(String timestamp) {
        putString(KEY_OP_TIMESTAMP_STATUS, timestamp);
    }

    public static String getChannelidOttopoint() {
        return getString(KEY_OP_CHANNEL_ID);
    }

    public static void setChannelidOttopoint(String channelId) {
        putString(KEY_OP_CHANNEL_ID, channelId);
    }

    public static String getExpireTimeOttopoint() {
        // The expiry is kept as raw text, and nothing here compares it with the clock.
        return getString(KEY_OP_EXPIRE_TIME);
    }

    public static void setExpireTimeOttopoint(String expireTime) {
        putString(KEY_OP_EXPIRE_TIME, expireTime);
    }

    public static String getLoginSignatureOttopoint() {
        return getString(KEY_OP_LOGIN_SIGNATURE);
    }

    public static void setLoginSignatureOttopoint(String loginSignature) {
        putString(KEY_OP_LOGIN_SIGNATURE, loginSignature);
    }

    public static String getAppsIdOttopoint() {
        return getString(KEY_OP_APPS_ID);
    }

    public static void setAppsIdOttopoint(String appsId) {
        putString(KEY_OP_APPS_ID, appsId);
    }

    public static String getInstitutionIdOttopoint() {
        return getString(KEY_OP_INSTITUTION_ID);
    }

    public static void setInstitutionIdOttopoint(String institutionId) {
        putString(KEY_OP_INSTITUTION_ID, institutionId);
    }

    /**
     * The "latitude,longitude" sent to OttoPoint.
     */
    public static String getLocationOttopoint() {
        return getString(KEY_OP_LOCATION);
    }

    public static void setLocationOttopoint(String location) {
        putString(KEY_OP_LOCATION, location);
    }

    public static double getOttopointPoint() {
        // SharedPreferences has no double type, so the value's bits are stored as a long. The
        // default bits of 0.0 are 0L and read back as 0.0, and a value such as 1250.5 comes back
        // exactly.
        return Double.longBitsToDouble(pref().getLong(KEY_OP_POINT, Double.doubleToLongBits(0.0)));
    }

    public static void setOttopointPoint(double point) {
        // OttoPointDao.getBalance passes the response's points, or 0.0 when they are missing.
        pref().edit().putLong(KEY_OP_POINT, Double.doubleToLongBits(point)).apply();
    }

    /**
     * Ends the session: every value kept here is cleared.
     */
    public static void logout() {
        // After this runs isLoggedIn reads false at once. Language, theme, binding and
        // notification flags and the KUM photos go as well, not only the login data.
        pref().edit().clear().apply();
    }
}
