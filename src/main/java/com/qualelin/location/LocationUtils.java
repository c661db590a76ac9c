/*
 * Finds the device's position once and reports it with place names from the Geocoder.
 * startLocation checks the location permissions, then either uses a recent last-known fix or
 * listens to the first usable provider, with a timeout that falls back to the last fix. onLocated
 * looks up the address on a new thread, and deliver posts every outcome to the main looper. A
 * missing permission, or no fix at all, gives success false with null names and zero coordinates.
 */
package com.qualelin.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * One-shot location through Android's LocationManager, with province/city/district from the
 * Geocoder. The listener is called once, on the main thread.
 */
public class LocationUtils {

    /**
     * Two minutes, 120,000 ms. A last fix younger than this is used without asking any provider.
     */
    private static final long FRESH_MS = 2 * 60 * 1000;
    /**
     * After 15,000 ms without an update, the last-known fix (possibly stale or null) is reported
     * instead.
     */
    private static final long TIMEOUT_MS = 15 * 1000;

    private static final LocationUtils INSTANCE = new LocationUtils();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first startLocation call and reused after that. Locale.CHINA selects the
     * language of the address names.
     */
    private Geocoder mGeocoder;

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    public void startLocation(Context context, final OnLocationListener listener) {
        // The singleton keeps only the application context, so it holds no activity.
        final Context appContext = context.getApplicationContext();
        if (mGeocoder == null) {
            mGeocoder = new Geocoder(appContext, Locale.CHINA);
        }
        // Either location permission is enough to go on; only when both are missing does the call
        // fail at once.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(listener, false, null, null, null, 0, 0);
            return;
        }
        final LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        final Location last = getLastLocation(manager);
        String provider = null;
        // GPS is tried first, but only with the fine permission. With only the coarse permission
        // and both providers on, the network provider is chosen.
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(p) && (!LocationManager.GPS_PROVIDER.equals(p)
                    || ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                provider = p;
                break;
            }
        }
        // For example, a last fix 90 s old (90,000 < 120,000) is reported directly, while a fix 3
        // minutes old leads to listening. With no usable provider, the last fix is reported
        // whatever its age, and a null fix ends as a failure.
        if (provider == null || (last != null && System.currentTimeMillis() - last.getTime() < FRESH_MS)) {
            onLocated(last, listener);
            return;
        }
        // The one-element array lets the timeout, which is built before the listener, remove that
        // listener.
        final LocationListener[] holder = new LocationListener[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                manager.removeUpdates(holder[0]);
                onLocated(last, listener);
            }
        };
        holder[0] = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The update and the timeout both run on the main looper, so they cannot overlap.
                // Whichever runs first cancels the other, and the listener is called once.
                mHandler.removeCallbacks(timeout);
                manager.removeUpdates(this);
                onLocated(location, listener);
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
        };
        // A minimum time of 0 and a minimum distance of 0 ask for the first fix as soon as the
        // provider has one.
        manager.requestLocationUpdates(provider, 0, 0, holder[0], Looper.getMainLooper());
        mHandler.postDelayed(timeout, TIMEOUT_MS);
    }

    @SuppressWarnings("MissingPermission")
    private Location getLastLocation(LocationManager manager) {
        Location best = null;
        // Only enabled providers are checked, and the fix with the newest time wins.
        for (String p : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(p);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    private void onLocated(final Location location, final OnLocationListener listener) {
        if (location == null) {
            deliver(listener, false, null, null, null, 0, 0);
            return;
        }
        // the Geocoder may reach the network: off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Still reported as success with its coordinates when no Geocoder is present or
                // the lookup fails; the names are then null.
                Address address = null;
                if (Geocoder.isPresent()) {
                    try {
                        // Asks for at most one address for the point.
                        List<Address> list = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            address = list.get(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String province = address != null ? address.getAdminArea() : null;
                // City is the locality, or the sub-admin area when the locality is null.
                String city = address != null ? (address.getLocality() != null ? address.getLocality() : address.getSubAdminArea()) : null;
                String district = address != null ? address.getSubLocality() : null;
                deliver(listener, true, province, city, district, location.getLatitude(), location.getLongitude());
            }
        }).start();
    }

    private void deliver(final OnLocationListener listener, final boolean success, final String province, final String city,
                         final String district, final double latitude, final double longitude) {
        // Every outcome is posted to the main looper, including the one from the geocoding thread,
        // so the listener always runs there.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocation(success, province, city, district, latitude, longitude);
            }
        });
    }

    public interface OnLocationListener {
        void onLocation(boolean success, String province, String city, String district, double latitude, double longitude);
    }
}
