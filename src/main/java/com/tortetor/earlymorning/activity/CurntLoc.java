/*
 * Has no layout. onCreate reads a cached location fix and writes it to the shared UrlConstant
 * coordinates, to the saved location and to the home screen's location text when that view exists.
 * It then finishes in the same call. No fresh updates are requested, so with no cached fix the
 * user only gets a toast.
 */
package com.tortetor.earlymorning.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.fragment.HomeFragment;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

/**
 * Takes the device's last known location, keeps it as the current location and closes.
 */
public class CurntLoc extends AppCompatActivity {

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Enabled providers are tried in the list's order and the first non-null fix wins; later
        // providers are still iterated but not queried.
        for (String provider : locationManager.getProviders(true)) {
            if (location == null) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }
        if (location == null) {
            Toast.makeText(this, "Current location not available", Toast.LENGTH_SHORT).show();
        } else {
            UrlConstant.latitude = String.valueOf(location.getLatitude());
            UrlConstant.longitude = String.valueOf(location.getLongitude());
            // Example: latitude 28.45 and longitude 77.02 give "28.45, 77.02", the same text that
            // is saved and shown.
            String loc = UrlConstant.latitude + ", " + UrlConstant.longitude;
            SharedPrefrences.getsharedprefInstance(this).setLoc(loc);
            // Skipped when the static view is null; the stored value is updated either way.
            if (HomeFragment.loctn != null) {
                HomeFragment.loctn.setText(loc);
            }
        }
        // Finishes in both branches, so control returns to the caller right away.
        finish();
    }
}
