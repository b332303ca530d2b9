package com.ralretra.weatherbug.weatherapp.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's position through LocationManager: the last known location of each enabled
 * provider, then its updates. The address look-ups reverse-geocode that position.
 */
public class GPSTracker implements LocationListener {
    private static final long MIN_TIME_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_UPDATES = 100;

    private Context context;
    private Geocoder geocoder;
    private boolean isGPSTrackingEnabled;
    private Location location;
    private AlertDialog settingsAlert;

    public GPSTracker(Context context) {
        this.context = context;
        geocoder = new Geocoder(context, Locale.getDefault());
    }

    /**
     * Tracking counts as enabled when the GPS or the network provider is on. Without the location
     * permission nothing is registered and the position stays unknown.
     */
    public Location getLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        isGPSTrackingEnabled = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                isGPSTrackingEnabled = true;
                try {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_UPDATES, MIN_DISTANCE_UPDATES, this);
                    Location lastKnown = locationManager.getLastKnownLocation(provider);
                    if (location == null && lastKnown != null) {
                        location = lastKnown;
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        return location;
    }

    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    public boolean isLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public String getCountryName(Context context) {
        Address address = getAddress(context);
        return address == null ? null : address.getCountryName();
    }

    public String getLocality(Context context) {
        Address address = getAddress(context);
        return address == null ? null : address.getLocality();
    }

    public String getPostalCode(Context context) {
        Address address = getAddress(context);
        return address == null ? null : address.getPostalCode();
    }

    public String getAddressLine(Context context) {
        Address address = getAddress(context);
        return address == null ? null : address.getAddressLine(0);
    }

    /**
     * null while the position is unknown or when the geocoder finds nothing.
     */
    private Address getAddress(Context context) {
        if (location == null) {
            return null;
        }
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Offers the location settings; while one such dialog shows, no second one opens.
     */
    public void showSettingsAlert() {
        if (settingsAlert != null && settingsAlert.isShowing()) {
            return;
        }
        settingsAlert = new AlertDialog.Builder(context)
                .setTitle("Location is off")
                .setMessage("Turn on location in the settings to see the weather where you are.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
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
