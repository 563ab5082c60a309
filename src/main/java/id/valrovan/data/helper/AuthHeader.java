package id.valrovan.data.helper;

import id.valrovan.data.pref.PrefHelper;

/**
 * The values of a repository's request headers: the token kept in the preferences under the
 * repository's key, and the device id.
 */
public class AuthHeader {
    private final PrefHelper prefHelper;
    private final String deviceId;
    private String authKey;

    public AuthHeader(PrefHelper prefHelper, String deviceId) {
        this.prefHelper = prefHelper;
        this.deviceId = deviceId;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getAuth() {
        return prefHelper.getString(authKey);
    }

    public String getDeviceId() {
        return deviceId;
    }
}
