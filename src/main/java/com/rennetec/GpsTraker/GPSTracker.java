/*
 * Reads the device's location from LocationManager (GPS, else network); the settings alert
 * offers the location settings screen.
 */
package com.rennetec.GpsTraker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class GPSTracker implements LocationListener {

    /**
     * This is the minimum distance in metres between location updates.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * This is the minimum time between updates: 1000 × 60 = 60000 ms, which is one minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;

    private final Context mContext;
    private final Activity mActivity;
    LocationManager locationManager;
    /**
     * This becomes true only when a location permission is granted and a provider is enabled.
     */
    boolean canGetLocation = false;
    /**
     * Latitude and longitude stay at 0.0 until a last known fix or an update arrives, so 0,0 can
     * mean "no fix yet".
     */
    double latitude;
    double longitude;

    public GPSTracker(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
        // The lookup and listener registration happen once, here. getLocation is private, so a
        // provider enabled later is only picked up by a new GPSTracker.
        getLocation();
    }

    private void getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Having neither the fine nor the coarse permission returns early, leaving canGetLocation
        // false and both coordinates at 0.0.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String provider = null;
        // GPS is preferred, and the network provider is used only when GPS is disabled.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            return;
        }
        canGetLocation = true;
        // This object is registered as the listener, so onLocationChanged keeps overwriting the
        // coordinates after construction.
        locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
        // The last known fix gives a value right away. It can be null, and then the coordinates
        // stay 0.0 until the first update.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This opens the system location settings. Coming back does not refresh this
                // tracker.
                mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update replaces both coordinates.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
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
