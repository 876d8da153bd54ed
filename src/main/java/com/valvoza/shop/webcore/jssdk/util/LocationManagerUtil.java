package com.valvoza.shop.webcore.jssdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known location; the caller must hold the location permission.
 */
public class LocationManagerUtil {
    /**
     * Only the application context's LocationManager is held, so the singleton keeps no activity
     * alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile LocationManagerUtil instance;
    private LocationManager locationManager;

    private LocationManagerUtil(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The first caller's context creates the instance, and later contexts are ignored.
     */
    public static LocationManagerUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationManagerUtil.class) {
                if (instance == null) {
                    instance = new LocationManagerUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * The newest last known fix of the enabled providers, or null when there is none.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            // Only enabled providers are read. The cached fix with the newest time wins, and on a
            // tie the earlier provider's fix is kept.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without the permission, this returns whatever was found before the exception,
            // usually null.
            e.printStackTrace();
        }
        return best;
    }
}
