/*
 * Reads a location once, at construction, and never updates it.
 */
package vn.fenvenix.opv.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * The device's last known fix (GPS, else network). Without the location permission or a fix,
 * both coordinates are 0.
 */
public class LocationTrack {

    private Location location;

    public LocationTrack(Context context) {
        // Without the permission nothing is read and location stays null, so both getters return
        // 0.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            return;
        // getLastKnownLocation returns a cached fix or null; no update request is made.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // The GPS fix is preferred, and the network provider is asked only when GPS has none.
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
