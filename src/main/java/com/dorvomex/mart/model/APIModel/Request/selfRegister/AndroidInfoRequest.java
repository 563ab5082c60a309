/*
 * Holds device data sent in a self-registration request: a token, the app version as an int, a
 * device id, and the location as latitude and longitude strings. Each value sits behind a one-line
 * getter and setter.
 */
package com.dorvomex.mart.model.APIModel.Request.selfRegister;

public class AndroidInfoRequest {
    private String token;
    /**
     * An int, so it is 0 until set.
     */
    private int appVersion;
    private String deviceId;
    private String latitude;
    private String longitude;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public int getAppVersion() { return appVersion; }
    public void setAppVersion(int appVersion) { this.appVersion = appVersion; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
}
