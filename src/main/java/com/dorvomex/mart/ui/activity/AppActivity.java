package com.dorvomex.mart.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.zenroro.com.codebase.base.BaseActivity;
import app.zenroro.com.codebase.component.ProgressDialogComponent;

import com.bumptech.glide.Glide;

import com.dorvomex.mart.R;
import com.dorvomex.mart.model.APIModel.Misc.MyLastLocation;

/**
 * Base of the app's screens: asks for the permissions the app needs, keeps the last known
 * position (myLastLocation, and longLat as "lat,long"), and shows the loading dialog.
 */
public class AppActivity extends BaseActivity {
    private static final int REQUEST_PERMISSIONS = 1001;

    public String longLat = "0.0,0.0";
    protected MyLastLocation myLastLocation = new MyLastLocation();

    public void initAllPermission() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
                return;
            }
        }
        readLastLocation();
    }

    /**
     * Asks for the location permission alone (screens that need no camera) and reads the last
     * known position once it is granted.
     */
    public void initLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS);
            return;
        }
        readLastLocation();
    }

    /**
     * The last known position as "lat,long" ("0.0,0.0" while none is known).
     */
    public String getLongLat() {
        return longLat;
    }

    /**
     * Loads the image at url into imageView, with the placeholder while it loads and the error image
     * when it can't.
     */
    public void setImage(ImageView imageView, String url, int placeholder, int error) {
        Glide.with(this).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS)
            readLastLocation();
    }

    private void readLastLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null && manager != null)
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            myLastLocation.setLatitude(String.valueOf(location.getLatitude()));
            myLastLocation.setLongitude(String.valueOf(location.getLongitude()));
            longLat = myLastLocation.getLatitude() + "," + myLastLocation.getLongitude();
        }
    }

    public void showProgressDialog() {
        showProgressDialog(R.string.loading_message);
    }

    /**
     * The loading dialog with the given text.
     */
    public void showProgressDialog(String message) {
        ProgressDialogComponent.showProgressDialog(this, message, false).show();
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }
}
