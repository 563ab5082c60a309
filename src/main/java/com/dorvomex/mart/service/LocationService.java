/*
 * A started service. When fine-location permission is granted, it seeds the shared position from
 * the last known GPS or network fix. It then registers for updates from every enabled provider,
 * and each fix overwrites the two string fields of myLastLocation. Updates stop in onDestroy.
 * Readers get the same mutable object through getMyLastLocation.
 */
package com.dorvomex.mart.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.dorvomex.mart.model.APIModel.Misc.MyLastLocation;

/**
 * Background service that follows the device's position and keeps the latest fix in the static
 * myLastLocation ("0.0" until a fix is known), which the register screens read.
 */
public class LocationService extends Service implements LocationListener {

    /**
     * Passed to requestLocationUpdates as the spacing between updates: 10 000 ms and 10 m.
     */
    private static final long MIN_TIME_MS = 10_000;
    private static final float MIN_DISTANCE_M = 10f;

    public static MyLastLocation myLastLocation = new MyLastLocation();

    public static MyLastLocation getMyLastLocation() {
        return myLastLocation;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without the permission nothing is registered, and myLastLocation keeps whatever it held
        // before.
        if (manager != null && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Tries GPS first and falls back to network. Both may return null, in which case
            // nothing is seeded.
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null)
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null)
                onLocationChanged(last);
            for (String provider : manager.getProviders(true))
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
        }
        // With START_STICKY the system restarts the service after killing it and calls this again
        // with a null intent. The intent is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Unregisters this listener so the manager stops calling back into a destroyed service.
        if (manager != null)
            manager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is stored as text, so a latitude of -6.2 becomes "-6.2".
        myLastLocation.setLatitude(String.valueOf(location.getLatitude()));
        myLastLocation.setLongitude(String.valueOf(location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
