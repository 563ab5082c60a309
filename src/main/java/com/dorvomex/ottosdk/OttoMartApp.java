package com.dorvomex.ottosdk;

import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;

/**
 * The host's place as the SDK knows it: the coordinate of the geolocation ("latitude,longitude")
 * that the host handed in with the login (OttoPointSessionManager.saveInfoLogin). A missing or
 * unreadable geolocation gives 0,0.
 */
public class OttoMartApp {

    /** A point on the map, in degrees. */
    public static class Coordinate {
        public final double latitude;
        public final double longitude;

        public Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static Coordinate getCoordinate() {
        String geolocation = new OttoPointSessionManager().getInfoLogin().geolocation;
        if (geolocation != null) {
            String[] parts = geolocation.split(",");
            if (parts.length == 2) {
                try {
                    return new Coordinate(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return new Coordinate(0, 0);
    }
}
